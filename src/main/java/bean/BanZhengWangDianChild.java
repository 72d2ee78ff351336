/*
 * One entry of BanZhengWangDian's list: a name, a description and a telephone number, all
 * read-only text.
 */
package bean;

public class BanZhengWangDianChild {

    private String Name;
    private String Describe;
    private String Telephone;

    public String getName() {
        return Name;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getTelephone() {
        return Telephone;
    }
}
