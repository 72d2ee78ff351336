/*
 * One item of GetGuaranteeBean's list: an ID, an image URL, a description and a Loca value. Only
 * the image URL and Loca have setters, so only they can be changed after the item is filled.
 */
package bean;

public class GetGuaranteeChildBean {

    private String ID;
    private String ImageURL;
    private String Describe;
    private String Loca;

    public String getID() {
        return ID;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getLoca() {
        return Loca;
    }

    public void setLoca(String loca) {
        Loca = loca;
    }
}
