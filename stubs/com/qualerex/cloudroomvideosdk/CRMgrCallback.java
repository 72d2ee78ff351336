// Stand-in for the video-call SDK's manager callback class (com.qualerex.cloudroomvideosdk):
// QualerexVideoMgr calls these on the main thread; subclasses override what they need.
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;

public class CRMgrCallback {
    public void loginSuccess(String usrID, String cookie) {}
    public void loginFail(CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {}
    public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF sdkErr, ArrayList<UserStatus> userStatus, String cookie) {}
    public void notifyUserStatus(UserStatus uStatus) {}
    public void sendProgress(String sendId, int sendedLen, int totalLen, String cookie) {}
    public void sendCmdRlst(String sendId, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {}
    public void sendBufferRlst(String sendId, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {}
    public void sendFileRlst(String sendId, String fileName, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {}
    public void cancelSendRlst(String sendId, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {}
    public void notifyCmdData(String sourceUserId, String data) {}
    public void notifyBufferData(String sourceUserId, String data) {}
    public void notifyFileData(String sourceUserId, String tmpFile, String orgFileName) {}
    public void notifyCancelSend(String sendId) {}
}
