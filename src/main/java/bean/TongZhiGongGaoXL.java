package bean;

import java.io.Serializable;

public class TongZhiGongGaoXL implements Serializable {

    private String Type;
    private String Title;
    private String Content;
    private String CreateDateTime;

    public String getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }
}
