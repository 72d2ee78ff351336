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

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getFaceCompareFlag() {
        return FaceCompareFlag;
    }
}
