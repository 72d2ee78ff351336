package bean;

import java.util.List;

public class GetGuaranteeBean {

    private String MsgCode;
    private String Msg;
    private List<GetGuaranteeChildBean> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<GetGuaranteeChildBean> getData() {
        return Data;
    }
}
