/*
 * One record: an ID, a schedule ID, a reply content and a creation time, all read-only text. It is
 * Serializable, unlike its YeWuLB wrapper.
 */
package bean;

import java.io.Serializable;

public class YeWuLBBean implements Serializable {

    private String ID;
    private String ScheduleID;
    private String ReplyContent;
    private String CreateDateTime;

    public String getID() {
        return ID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }
}
