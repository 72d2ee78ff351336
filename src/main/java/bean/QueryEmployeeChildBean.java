/*
 * One employee: a user name and a status; only the status has a setter, so it can be changed after
 * loading.
 */
package bean;

public class QueryEmployeeChildBean {

    private String UserName;
    private String UserStatus;

    public String getUserName() {
        return UserName;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }
}
