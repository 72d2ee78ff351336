/*
 * Stand-in for com.baidu.idl.face.platform.FaceSDKManager of the Baidu face liveness SDK, which no
 * registry serves. Only the members the app calls. It keeps the FaceConfig the callers set; its
 * licence check stays in force and always refuses: this stand-in has no licence and none is made,
 * so every initialize(...) fails whatever licence id and file it is given.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        initialize(context, licenseId, licenseFileName, null);
    }

    public void initialize(Context context, String licenseId, String licenseFileName,
                           IInitCallback callback) {
        if (callback != null) {
            callback.initFailure(-1, "人脸识别授权失败，无法进行人脸检测");
        }
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }
}
