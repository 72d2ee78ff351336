/*
 * One record with a seat name, a creation time and a talk time, all held as text and read-only.
 */
package bean;

public class ShiPinZiXunBeanChild {

    private String SeatName;
    private String CreateDateTime;
    private String TalkTime;

    public String getSeatName() {
        return SeatName;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public String getTalkTime() {
        return TalkTime;
    }
}
