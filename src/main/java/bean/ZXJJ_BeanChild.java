/*
 * The data of a ZXJJ_Bean reply: a single URL string.
 */
package bean;

public class ZXJJ_BeanChild {

    private String URL;

    public String getURL() {
        return URL;
    }
}
