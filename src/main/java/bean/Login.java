/*
 * Login reply: message code, message text and the signed-in person's details as a Data object.
 */
package bean;

public class Login {

    private String MsgCode;
    private String Msg;
    private Data Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public Data getData() {
        return Data;
    }
}
