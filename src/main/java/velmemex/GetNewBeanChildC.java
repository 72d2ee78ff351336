/*
 * Read-only holder for one item's title, description, creation time and HTML URL, all kept as
 * strings without parsing or checks.
 */
package velmemex;

public class GetNewBeanChildC {

    private String Title;
    private String Describe;
    private String CreateDateTime;
    private String HTML_URL;

    public String getTitle() {
        return Title;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getHTML_URL() {
        return HTML_URL;
    }
}
