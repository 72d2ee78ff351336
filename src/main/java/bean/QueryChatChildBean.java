/*
 * One chat message: the sender's user ID, the receiver's user ID and the text content, all
 * read-only.
 */
package bean;

public class QueryChatChildBean {

    private String SendUserID;
    private String ReceiveUserID;
    private String Content;

    public String getSendUserID() {
        return SendUserID;
    }

    public String getReceiveUserID() {
        return ReceiveUserID;
    }

    public String getContent() {
        return Content;
    }
}
