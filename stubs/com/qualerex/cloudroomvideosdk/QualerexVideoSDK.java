// Stand-in for the video-call SDK's entry object (com.qualerex.cloudroomvideosdk.QualerexVideoSDK):
// keeps the init data and the server address in process. No audio or video.
package com.qualerex.cloudroomvideosdk;

import android.content.Context;

import com.qualerex.cloudroomvideosdk.model.SdkInitDat;

public class QualerexVideoSDK {
    private static final QualerexVideoSDK instance = new QualerexVideoSDK();
    private Context context;
    private SdkInitDat initDat;
    private String serverAddr;

    public static QualerexVideoSDK getInstance() {
        return instance;
    }

    public String GetQualerexVideoSDKVer() {
        return "1.0-standin";
    }

    public void init(Context context, SdkInitDat initDat) {
        this.context = context;
        this.initDat = initDat;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public void uninit() {
        QualerexVideoMgr.getInstance().logout();
        context = null;
        initDat = null;
    }
}
