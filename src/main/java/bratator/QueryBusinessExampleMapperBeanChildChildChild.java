/*
 * One Serializable entry holding an image URL and a remark, both read-only text.
 */
package bratator;

import java.io.Serializable;

public class QueryBusinessExampleMapperBeanChildChildChild implements Serializable {

    private String ImageURL;
    private String Remark;

    public String getImageURL() {
        return ImageURL;
    }

    public String getRemark() {
        return Remark;
    }
}
