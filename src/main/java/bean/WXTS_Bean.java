/*
 * Reply whose data is one WXTS_BeanChild holding a content text, beside the message code and text.
 */
package bean;

public class WXTS_Bean {

    private String MsgCode;
    private String Msg;
    private WXTS_BeanChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public WXTS_BeanChild getData() {
        return Data;
    }
}
