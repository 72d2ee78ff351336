/*
 * Plain data holder for one chat message: its kind, text, file path, send state, image address,
 * header value, message ID and original file name. Each has a getter and setter pair, so a caller
 * fills the object field by field and readers pull values back the same way.
 */
package fenromex.enity;

//聊天消息:类型1左边(收到),2右边(发出);发送状态3发送中,4失败,5成功
public class MessageInfo {
    /**
     * Stays 0 until set, which is neither kind listed above; EmotionInputDetector posts messages
     * without setting it.
     */
    private int type;
    private String content;
    private String filepath;
    /**
     * Also 0 until set, so it is outside the 3 to 5 range until a sender assigns it.
     */
    private int sendState;
    private String imageUrl;
    private int header;
    private String msgId;
    private String orgFileName;
    private String loca;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrgFileName() {
        return orgFileName;
    }

    public void setOrgFileName(String orgFileName) {
        this.orgFileName = orgFileName;
    }

    public void setLoca(String loca) {
        this.loca = loca;
    }
}
