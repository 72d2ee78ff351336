// Stand-in for the video-call SDK's error codes (com.qualerex.cloudroomvideosdk.model).
package com.qualerex.cloudroomvideosdk.model;

public enum CRVIDEOSDK_ERR_DEF {
    CRVIDEOSDK_NOERR(0),
    CRVIDEOSDK_ERR_DATA(1),
    CRVIDEOSDK_LOGINSTATE_ERROR(2),
    CRVIDEOSDK_NOT_LOGIN(3),
    CRVIDEOSDK_USER_NOT_ONLINE(4);

    private final int value;

    CRVIDEOSDK_ERR_DEF(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
