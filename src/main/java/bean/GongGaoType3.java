/*
 * One notice: title, content and creation time, all kept as text. It is Serializable, unlike its
 * reply wrappers, and TongZhiGongGaoXL extends it with a type.
 */
package bean;

import java.io.Serializable;

public class GongGaoType3 implements Serializable {

    private String Title;
    private String Content;
    private String CreateDateTime;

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
