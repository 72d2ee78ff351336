/*
 * One item: an ID, a title, content, a creation time, a state and a reply content, all read-only
 * text. It is Serializable while its YJFKBean and YJFKBeanChild wrappers are not, so a single item
 * can be serialized on its own.
 */
package bean;

import java.io.Serializable;

public class YJFKBeanChildC implements Serializable {

    private String ID;
    private String Title;
    private String Content;
    private String CreateDateTime;
    private String State;
    private String ReplyContent;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getState() {
        return State;
    }

    public String getReplyContent() {
        return ReplyContent;
    }
}
