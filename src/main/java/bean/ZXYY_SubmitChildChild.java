/*
 * One period of a ZXYY_SubmitChild day: an ID, start and end times, a residue number kept as text,
 * and a Check flag. Check alone is writable, and it reads false until set.
 */
package bean;

public class ZXYY_SubmitChildChild {

    private String ID;
    private String StartPeriod;
    private String EndPeriod;
    private String ResidueNumber;
    private boolean Check;

    public String getID() {
        return ID;
    }

    public String getStartPeriod() {
        return StartPeriod;
    }

    public String getEndPeriod() {
        return EndPeriod;
    }

    public String getResidueNumber() {
        return ResidueNumber;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }
}
