/*
 * One day: its appoint date, a list of ZXYY_SubmitChildChild periods and a Check flag. Only Check
 * has a setter, and as a boolean field it reads false until set.
 */
package bean;

import java.util.List;

public class ZXYY_SubmitChild {

    private String AppointDate;
    private List<ZXYY_SubmitChildChild> PeriodList;
    private boolean Check;

    public String getAppointDate() {
        return AppointDate;
    }

    public List<ZXYY_SubmitChildChild> getPeriodList() {
        return PeriodList;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }
}
