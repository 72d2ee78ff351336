/*
 * A mutable name paired with an int image value; ImageRes is a plain int, so it reads 0 until set.
 */
package bean;

public class ShiPinBean {

    private String Name;
    private int ImageRes;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImageRes() {
        return ImageRes;
    }

    public void setImageRes(int imageRes) {
        ImageRes = imageRes;
    }
}
