/*
 * Reply to Project_Interface.QueryEmployee as MgrActivity reads it: a message code, where "1"
 * means success there, a message text and the employee list.
 */
package bean;

import java.util.List;

public class QueryEmployeeBean {

    private String MsgCode;
    private String Msg;
    private List<QueryEmployeeChildBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<QueryEmployeeChildBean> getData() {
        return Data;
    }
}
