// Stand-in for the video-call SDK's user status (com.qualerex.cloudroomvideosdk.model).
package com.qualerex.cloudroomvideosdk.model;

public class UserStatus {
    public enum STATUS { OFFLINE, ONLINE, BUSY, MEETING }

    public String userID;
    public STATUS userStatus;
    public int DNDType;

    public UserStatus(String userID, STATUS userStatus) {
        this.userID = userID;
        this.userStatus = userStatus;
    }
}
