/*
 * The data of a WXTS_Bean reply: one content string.
 */
package bean;

public class WXTS_BeanChild {

    private String Content;

    public String getContent() {
        return Content;
    }
}
