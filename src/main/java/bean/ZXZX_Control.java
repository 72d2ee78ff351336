/*
 * Reply with a message code, a message text and a list of ZXZX_ControlChild ID-and-value pairs.
 */
package bean;

import java.util.List;

public class ZXZX_Control {

    private String MsgCode;
    private String Msg;
    private List<ZXZX_ControlChild> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ZXZX_ControlChild> getData() {
        return Data;
    }
}
