/*
 * Reply with a message code, a message text and a Data value that is plain text here, not an
 * object.
 */
package bratator;

public class CancelAppoint {

    private String MsgCode;
    private String Msg;
    private String Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public String getData() {
        return Data;
    }
}
