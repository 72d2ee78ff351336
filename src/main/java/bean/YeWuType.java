/*
 * One type entry with an ID, a name, a description and a CareMatter text. It is Serializable,
 * unlike the YeWuTypeD reply that lists these entries.
 */
package bean;

import java.io.Serializable;

public class YeWuType implements Serializable {

    private String ID;
    private String Name;
    private String Describe;
    private String CareMatter;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getCareMatter() {
        return CareMatter;
    }
}
