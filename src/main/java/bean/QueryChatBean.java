/*
 * Reply with a message code and a list of QueryChatChildBean messages; it has no message text.
 */
package bean;

import java.util.List;

public class QueryChatBean {

    private String MsgCode;
    private List<QueryChatChildBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public List<QueryChatChildBean> getData() {
        return Data;
    }
}
