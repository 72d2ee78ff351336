/*
 * Reply with a message code, a message text and a list of YeWuType entries.
 */
package bean;

import java.util.List;

public class YeWuTypeD {

    private String MsgCode;
    private String Msg;
    private List<YeWuType> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<YeWuType> getData() {
        return Data;
    }
}
