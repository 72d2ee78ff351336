/*
 * Response of api/GetGuarantee: a status code, a message and one GuaranteeChild payload, read
 * through getters only.
 */
package quasavan;

public class Guarantee {

    private String MsgCode;
    private String Msg;
    private GuaranteeChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public GuaranteeChild getData() {
        return Data;
    }
}
