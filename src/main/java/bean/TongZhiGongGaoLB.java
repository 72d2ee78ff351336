/*
 * Reply with a message code, a message text and a list of TongZhiGongGaoXL notices, each carrying
 * its type.
 */
package bean;

import java.util.List;

public class TongZhiGongGaoLB {

    private String MsgCode;
    private String Msg;
    private List<TongZhiGongGaoXL> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<TongZhiGongGaoXL> getData() {
        return Data;
    }
}
