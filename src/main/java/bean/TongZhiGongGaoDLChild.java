/*
 * One entry of TongZhiGongGaoDL's list: an ID and a name.
 */
package bean;

public class TongZhiGongGaoDLChild {

    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
