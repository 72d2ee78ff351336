/*
 * Reply whose data is a single GongGaoType2, which in turn carries the list of GongGaoType3
 * notices.
 */
package bean;

public class GongGaoType1 {

    private String MsgCode;
    private String Msg;
    private GongGaoType2 Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public GongGaoType2 getData() {
        return Data;
    }
}
