/*
 * A named group with an ID and a list of TongZhiGongGaoXL notices. All three fields have setters,
 * so a group can be built in code. It is Serializable, and its list elements are Serializable too,
 * through GongGaoType3.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class TongZhiGongGaoBean implements Serializable {

    private String ID;
    private String Name;
    private List<TongZhiGongGaoXL> List_xl;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<TongZhiGongGaoXL> getList_xl() {
        return List_xl;
    }

    public void setList_xl(List<TongZhiGongGaoXL> list_xl) {
        List_xl = list_xl;
    }
}
