// Stand-in for the video-call SDK's login data (com.qualerex.cloudroomvideosdk.model).
package com.qualerex.cloudroomvideosdk.model;

public class LoginDat {
    public String nickName;
    public String privAcnt;
    public String authAcnt;
    public String authPswd;
}
