package fenromex;

public class GetConsultTip {

    private String MsgCode;
    private String Msg;
    private GetConsultTipChild Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public GetConsultTipChild getData() {
        return Data;
    }
}
