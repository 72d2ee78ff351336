// Stand-in for the video-call SDK's queue status (com.qualerex.cloudroomvideosdk.model).
package com.qualerex.cloudroomvideosdk.model;

public class QueueStatus {
    public int queID;
    public int agent_num;
    public int wait_num;
}
