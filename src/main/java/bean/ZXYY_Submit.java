/*
 * Reply with a message code, a message text and a list of ZXYY_SubmitChild days, each holding its
 * periods.
 */
package bean;

import java.util.List;

public class ZXYY_Submit {

    private String MsgCode;
    private String Msg;
    private List<ZXYY_SubmitChild> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ZXYY_SubmitChild> getData() {
        return Data;
    }
}
