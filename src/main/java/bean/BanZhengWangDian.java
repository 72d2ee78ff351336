/*
 * Read-only reply: a message code, a message text and a list of BanZhengWangDianChild entries.
 */
package bean;

import java.util.List;

public class BanZhengWangDian {

    private String MsgCode;
    private String Msg;
    private List<BanZhengWangDianChild> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<BanZhengWangDianChild> getData() {
        return Data;
    }
}
