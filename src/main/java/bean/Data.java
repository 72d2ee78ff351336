package bean;

import java.io.Serializable;

/**
 * The signed-in person as the login answer carries it (the "data" of bean.Login); passed between
 * screens as the "person" extra and kept in gonggonglei.Singleton.
 */
public class Data implements Serializable {
    private String IDCard;
    private String Name;
    private String Sex;
    private String BirthDate;
    private String PhoneNumber;
    private String Password;
    private String FaceCompareFlag;

    public String getIDCard() {
        return IDCard;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPassword() {
        return Password;
    }

    public String getFaceCompareFlag() {
        return FaceCompareFlag;
    }
}
