/*
 * One image entry of ImageMapperBean's list, holding only its URL.
 */
package bean;

public class ImageAddress {

    private String ImageURL;

    public String getImageURL() {
        return ImageURL;
    }
}
