/*
 * Reply whose data is a YJFKBeanChild, which wraps the list of YJFKBeanChildC items.
 */
package bean;

public class YJFKBean {

    private String MsgCode;
    private String Msg;
    private YJFKBeanChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public YJFKBeanChild getData() {
        return Data;
    }
}
