/*
 * Holds only the message code of a reply; it has no setter.
 */
package bean;

public class AddChatBean {

    private String MsgCode;

    public String getMsgCode() {
        return MsgCode;
    }
}
