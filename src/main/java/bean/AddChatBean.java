package bean;

public class AddChatBean {

    private String MsgCode;
    private String Msg;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }
}
