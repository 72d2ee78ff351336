/*
 * One ID-and-value pair of a ZXZX_Control reply.
 */
package bean;

public class ZXZX_ControlChild {

    private String ID;
    private String Value;

    public String getID() {
        return ID;
    }

    public String getValue() {
        return Value;
    }
}
