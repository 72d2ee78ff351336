/*
 * A reply whose data is a single flag, read through isData; as a boolean field it reads false when
 * unset.
 */
package bean;

public class Commonbean {

    private String MsgCode;
    private String Msg;
    private boolean Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public boolean isData() {
        return Data;
    }
}
