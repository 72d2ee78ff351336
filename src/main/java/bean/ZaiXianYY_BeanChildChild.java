package bean;

import java.io.Serializable;

/**
 * One entry of ZaiXianYY_BeanChild's list. It holds its own ID, a scheduling ID, the submitter and
 * telephone, the appoint date with start and end periods, a used flag and a business name. Every
 * field is text, the flag and the times included, and each has only a getter. The class is
 * Serializable while its wrappers are not.
 */
public class ZaiXianYY_BeanChildChild implements Serializable {

    private String ID;
    private String SchedulingID;
    private String Submitter;
    private String Telephone;
    private String AppointDate;
    private String StartPeriod;
    private String EndPeriod;
    private String UsedFlag;
    private String BusinessName;

    public String getID() {
        return ID;
    }

    public String getSchedulingID() {
        return SchedulingID;
    }

    public String getSubmitter() {
        return Submitter;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getAppointDate() {
        return AppointDate;
    }

    public String getStartPeriod() {
        return StartPeriod;
    }

    public String getEndPeriod() {
        return EndPeriod;
    }

    public String getUsedFlag() {
        return UsedFlag;
    }

    public String getBusinessName() {
        return BusinessName;
    }
}
