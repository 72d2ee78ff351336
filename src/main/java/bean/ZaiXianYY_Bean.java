/*
 * Reply whose data is a ZaiXianYY_BeanChild wrapping a list of ZaiXianYY_BeanChildChild items,
 * plus a message code and text.
 */
package bean;

public class ZaiXianYY_Bean {

    private String MsgCode;
    private String Msg;
    private ZaiXianYY_BeanChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public ZaiXianYY_BeanChild getData() {
        return Data;
    }
}
