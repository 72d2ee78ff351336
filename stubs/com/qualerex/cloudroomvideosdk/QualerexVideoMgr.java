// Stand-in for the video-call SDK's manager (com.qualerex.cloudroomvideosdk.QualerexVideoMgr).
// An in-process "server": every QualerexVideoMgr is one client session (getInstance() is this
// app's; another session, e.g. a staff member's, is made with new QualerexVideoMgr()). Login marks
// the user online, user status lists who is online, sendCmd/sendBuffer reach the callbacks of the
// target user's session. Results come back on the main thread through CRMgrCallback.
// No audio, video or meetings.
package com.qualerex.cloudroomvideosdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class QualerexVideoMgr {
    private static final QualerexVideoMgr instance = new QualerexVideoMgr();
    /** Logged-in sessions by user id. */
    private static final Map<String, QualerexVideoMgr> online = new LinkedHashMap<>();

    private final List<CRMgrCallback> callbacks = new ArrayList<>();
    String userID;

    public static QualerexVideoMgr getInstance() {
        return instance;
    }

    public void registerCallback(CRMgrCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(CRMgrCallback callback) {
        callbacks.remove(callback);
    }

    public void login(LoginDat loginDat, final String cookie) {
        if (userID != null) {
            post(new Call() { public void to(CRMgrCallback c) { c.loginFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR, cookie); } });
            return;
        }
        if (TextUtils.isEmpty(loginDat.privAcnt) || TextUtils.isEmpty(loginDat.authAcnt) || TextUtils.isEmpty(loginDat.authPswd)) {
            post(new Call() { public void to(CRMgrCallback c) { c.loginFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_ERR_DATA, cookie); } });
            return;
        }
        final String id = loginDat.privAcnt;
        synchronized (online) {
            QualerexVideoMgr old = online.get(id);
            if (old != null) {
                old.leave();
            }
            userID = id;
            online.put(id, this);
        }
        notifyOthers(UserStatus.STATUS.ONLINE);
        post(new Call() { public void to(CRMgrCallback c) { c.loginSuccess(id, cookie); } });
    }

    public void logout() {
        if (userID != null) {
            synchronized (online) {
                online.remove(userID);
            }
            notifyOthers(UserStatus.STATUS.OFFLINE);
            leave();
        }
    }

    private void leave() {
        QualerexQueue.leave(userID);
        userID = null;
    }

    /** Meetings are not part of this stand-in; nothing answers. */
    public void getMeetings() {
    }

    public void getUserStatus(final String cookie) {
        final ArrayList<UserStatus> list = new ArrayList<>();
        if (userID != null) {
            synchronized (online) {
                for (String id : online.keySet()) {
                    list.add(new UserStatus(id, UserStatus.STATUS.ONLINE));
                }
            }
        }
        final CRVIDEOSDK_ERR_DEF err = userID != null ? CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR : CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN;
        post(new Call() { public void to(CRMgrCallback c) { c.getUserStatusRslt(err, list, cookie); } });
    }

    public String sendCmd(String targetUserId, final String data) {
        final String sendId = UUID.randomUUID().toString();
        final CRVIDEOSDK_ERR_DEF err = deliver(targetUserId, data, false);
        post(new Call() { public void to(CRMgrCallback c) { c.sendCmdRlst(sendId, err, ""); } });
        return sendId;
    }

    public String sendBuffer(String targetUserId, final String data) {
        final String sendId = UUID.randomUUID().toString();
        final CRVIDEOSDK_ERR_DEF err = deliver(targetUserId, data, true);
        post(new Call() { public void to(CRMgrCallback c) { c.sendBufferRlst(sendId, err, ""); } });
        return sendId;
    }

    private CRVIDEOSDK_ERR_DEF deliver(String targetUserId, final String data, final boolean buffer) {
        if (userID == null) {
            return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOT_LOGIN;
        }
        QualerexVideoMgr target;
        synchronized (online) {
            target = online.get(targetUserId);
        }
        if (target == null) {
            return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_USER_NOT_ONLINE;
        }
        final String from = userID;
        target.post(new Call() {
            public void to(CRMgrCallback c) {
                if (buffer) {
                    c.notifyBufferData(from, data);
                } else {
                    c.notifyCmdData(from, data);
                }
            }
        });
        return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;
    }

    private void notifyOthers(UserStatus.STATUS status) {
        final UserStatus us = new UserStatus(userID, status);
        List<QualerexVideoMgr> others;
        synchronized (online) {
            others = new ArrayList<>(online.values());
        }
        for (QualerexVideoMgr s : others) {
            if (s != this) {
                s.post(new Call() { public void to(CRMgrCallback c) { c.notifyUserStatus(us); } });
            }
        }
    }

    private interface Call {
        void to(CRMgrCallback c);
    }

    private void post(final Call call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CRMgrCallback c : new ArrayList<>(callbacks)) {
                    call.to(c);
                }
            }
        });
    }
}
