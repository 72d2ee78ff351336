/*
 * Holds a reply's message code, message text and its GetNewBeanChild data, read only through
 * getters.
 */
package velmemex;

public class GetNewBean {

    private String MsgCode;
    private String Msg;
    private GetNewBeanChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public GetNewBeanChild getData() {
        return Data;
    }
}
