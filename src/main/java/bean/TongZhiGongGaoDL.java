/*
 * Reply with a message code, a message text and a list of TongZhiGongGaoDLChild entries, each an
 * ID and a name.
 */
package bean;

import java.util.List;

public class TongZhiGongGaoDL {

    private String MsgCode;
    private String Msg;
    private List<TongZhiGongGaoDLChild> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<TongZhiGongGaoDLChild> getData() {
        return Data;
    }
}
