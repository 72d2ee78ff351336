/*
 * Reply with a message code, a message text and a list of YeWuLBBean records.
 */
package bean;

import java.util.List;

public class YeWuLB {

    private String MsgCode;
    private String Msg;
    private List<YeWuLBBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<YeWuLBBean> getData() {
        return Data;
    }
}
