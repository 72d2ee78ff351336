/*
 * Reply whose data is one ZXJJ_BeanChild carrying a URL, beside the message code and text.
 */
package bean;

public class ZXJJ_Bean {

    private String MsgCode;
    private String Msg;
    private ZXJJ_BeanChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public ZXJJ_BeanChild getData() {
        return Data;
    }
}
