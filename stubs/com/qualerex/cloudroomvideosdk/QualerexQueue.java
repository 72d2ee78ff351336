// Stand-in for the video-call SDK's queue service (com.qualerex.cloudroomvideosdk.QualerexQueue):
// one queue; staff sessions serve it (startService), clients wait in it (enterQueue); a session
// leaves both when it logs out. getInstance() acts for this app's session.
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.QueueInfo;
import com.qualerex.cloudroomvideosdk.model.QueueStatus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class QualerexQueue {
    private static final QueueInfo QUEUE = new QueueInfo(1, "不动产咨询");
    private static final Set<String> agents = new LinkedHashSet<>();
    private static final Set<String> waiting = new LinkedHashSet<>();
    private static final QualerexQueue instance = new QualerexQueue(QualerexVideoMgr.getInstance());

    private final QualerexVideoMgr session;

    public QualerexQueue(QualerexVideoMgr session) {
        this.session = session;
    }

    public static QualerexQueue getInstance() {
        return instance;
    }

    public ArrayList<QueueInfo> getAllQueueInfo() {
        ArrayList<QueueInfo> list = new ArrayList<>();
        list.add(QUEUE);
        return list;
    }

    /** Status is kept current here; getQueueStatus reads it. */
    public void refreshAllQueueStatus() {
    }

    public QueueStatus getQueueStatus(int queID) {
        QueueStatus status = new QueueStatus();
        status.queID = queID;
        synchronized (QualerexQueue.class) {
            if (queID == QUEUE.queID) {
                status.agent_num = agents.size();
                status.wait_num = waiting.size();
            }
        }
        return status;
    }

    public void startService(int queID) {
        synchronized (QualerexQueue.class) {
            if (queID == QUEUE.queID && session.userID != null) {
                agents.add(session.userID);
            }
        }
    }

    public void enterQueue(int queID) {
        synchronized (QualerexQueue.class) {
            if (queID == QUEUE.queID && session.userID != null) {
                waiting.add(session.userID);
            }
        }
    }

    static void leave(String userID) {
        synchronized (QualerexQueue.class) {
            agents.remove(userID);
            waiting.remove(userID);
        }
    }
}
