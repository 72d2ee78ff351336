/*
 * Reply with a message code and a message text; show joins both into one string, and a null field
 * appears as the word null.
 */
package bean;

public class RegisteBean {

    private String MsgCode;
    private String Msg;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public String show() {
        return "RegisteBean{MsgCode=" + MsgCode + ", Msg=" + Msg + "}";
    }
}
