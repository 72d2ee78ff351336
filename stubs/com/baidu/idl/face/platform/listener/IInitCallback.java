/*
 * Stand-in for com.baidu.idl.face.platform.listener.IInitCallback of the Baidu face liveness SDK:
 * how FaceSDKManager.initialize reports its licence check.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {

    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
