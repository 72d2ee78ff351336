/*
 * Reply with just a message code and a message text.
 */
package bean;

public class LoginBean {

    private String MsgCode;
    private String Msg;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }
}
