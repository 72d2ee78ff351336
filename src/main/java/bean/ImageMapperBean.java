/*
 * Reply with a message code, a message text and a list of ImageAddress entries, each just an image
 * URL.
 */
package bean;

import java.util.List;

public class ImageMapperBean {

    private String MsgCode;
    private String Msg;
    private List<ImageAddress> Data;

    public String getMsgCode() {
        return MsgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ImageAddress> getData() {
        return Data;
    }
}
