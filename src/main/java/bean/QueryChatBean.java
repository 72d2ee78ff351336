package bean;

import java.util.List;

public class QueryChatBean {

    private String MsgCode;
    private String Msg;
    private List<QueryChatChildBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<QueryChatChildBean> getData() {
        return Data;
    }
}
