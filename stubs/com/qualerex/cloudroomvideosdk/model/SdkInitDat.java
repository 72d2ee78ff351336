// Stand-in for the video-call SDK's init data (com.qualerex.cloudroomvideosdk.model).
package com.qualerex.cloudroomvideosdk.model;

public class SdkInitDat {
    public String sdkDatSavePath;
}
