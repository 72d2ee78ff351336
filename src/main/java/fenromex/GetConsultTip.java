/*
 * Holds an answer's MsgCode and its GetConsultTipChild Data, read through getters only.
 */
package fenromex;

public class GetConsultTip {

    private String MsgCode;
    private GetConsultTipChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public GetConsultTipChild getData() {
        return Data;
    }
}
