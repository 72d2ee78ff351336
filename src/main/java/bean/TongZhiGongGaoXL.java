package bean;

/** A notice as the grouped list gives it: with its type. */
public class TongZhiGongGaoXL extends GongGaoType3 {

    private String Type;

    public String getType() {
        return Type;
    }
}
