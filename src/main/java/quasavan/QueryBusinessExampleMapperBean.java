/*
 * Response of api/QueryBusinessExampleMapper: a status code, a message and a list of example
 * groups. It is Serializable, so it can travel in a Bundle or Intent, and setData lets callers
 * swap the list.
 */
package quasavan;

import java.io.Serializable;
import java.util.List;

public class QueryBusinessExampleMapperBean implements Serializable {

    private String MsgCode;
    private String Msg;
    private List<QueryBusinessExampleMapperBeanChild> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<QueryBusinessExampleMapperBeanChild> getData() {
        return Data;
    }

    public void setData(List<QueryBusinessExampleMapperBeanChild> data) {
        Data = data;
    }
}
