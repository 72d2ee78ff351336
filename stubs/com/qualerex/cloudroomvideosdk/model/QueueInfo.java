// Stand-in for the video-call SDK's queue description (com.qualerex.cloudroomvideosdk.model).
package com.qualerex.cloudroomvideosdk.model;

public class QueueInfo {
    public int queID;
    public String name;

    public QueueInfo(int queID, String name) {
        this.queID = queID;
        this.name = name;
    }
}
