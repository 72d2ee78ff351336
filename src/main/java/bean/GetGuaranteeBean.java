/*
 * A reply holding a message code and a list of GetGuaranteeChildBean items, without a message
 * text.
 */
package bean;

import java.util.List;

public class GetGuaranteeBean {

    private String MsgCode;
    private List<GetGuaranteeChildBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public List<GetGuaranteeChildBean> getData() {
        return Data;
    }
}
