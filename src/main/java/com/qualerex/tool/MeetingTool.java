/*
 * Connects Android system events and device settings to a native meeting engine. It is built with
 * a BaseHelper that supplies the application context, the OEM key and the shared MeetingTool
 * instance. init() must run first: it appends the OEM key to the public ACTION_ names and checks
 * for a cloud-box configuration, which picks the audio stream that all volume methods use. Each
 * watch method registers one receiver or listener, skipping registration when its field is already
 * set; the receivers forward USB, storage, screen, network, headset, Bluetooth and call-state
 * changes to native methods. Other helpers open system settings screens, copy assets, and install
 * a plugin APK into /system on a background thread through su commands.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

@SuppressLint({ "HandlerLeak", "InlinedApi" })
public class MeetingTool {
    // 日志TAG
    private static final String TAG = "MeetingTool";
    // Asset name of the plugin APK, also used as the file name of the staged copy under the app
    // path and of the target in /system/app.
    private static final String PLUGIN_NAME = "AudioPlugin.apk";
    public static final String MEETING_PERMISSION = "com.meeting";
    public static final String KEYCODE_QUALEREX_RECENT = "keycode_qualerex_recent";
    public static final String KEYCODE_QUALEREX_HOME = "keycode_qualerex_home";
    public static final String KEYCODE_QUALEREX_SWITCH_CAMERA = "keycode_qualerex_switch_camera";

    // Supplies the context, the OEM key and the helper's MeetingTool; every system-service lookup
    // here goes through it, so it must be non-null before init or any watch method runs.
    private BaseHelper mBaseHelper = null;
    // Stream that every volume method acts on: voice call by default, switched to music by
    // setBCloudBox when a cloud-box login ID is found.
    private int mAudioStreanType = AudioManager.STREAM_VOICE_CALL;
    // Written only by setBCloudBox, which keeps mAudioStreanType in step with it.
    private boolean mBCloudBox = false;
    // True while the headset profile last reported connected; an ACL disconnect is forwarded as a
    // headset disconnect only while this is false.
    private boolean mHasConnectedBT = false;
    // Handler() binds to the looper of the thread that constructs this object (and throws if that
    // thread has none), so watchPhoneCallState builds its listener on that thread.
    private Handler mMainHandler = new Handler();
    // Each receiver field also marks that its watch method has already registered it, so repeat
    // calls do nothing.
    private UsbReceiver mUsbReceiver = null;
    private HDInfoChangeReceiver mHDInfoChangeReceiver = null;
    private ScreenReceiver mScreenReceiver = null;
    private NetChangeReceiver mNetChangeReceiver = null;
    private BluetoothHeadsetReceiver mBluetoothHeadsetReceiver = null;
    private HeadsetReceiver mHeadsetReceiver = null;
    private PhoneCallStateListener mPhoneCallStateListener = null;
    // Static, so it is shared by all instances and readable from the static javaLog; while it is
    // false, the guarded receivers make no native call and javaLog writes to Logcat.
    private static boolean mMeetLibsLoad = false;

    // Only stores the helper; action names, audio stream and receivers are set up later by init
    // and the watch methods.
    protected MeetingTool(BaseHelper baseHelper) {
        this.mBaseHelper = baseHelper;
    }

    // Call before reading any ACTION_ field, because until then those fields hold only the bare
    // prefixes; with OEM key "X", for example, ACTION_STOP_MEETING becomes
    // "MeetingTool.ACTION_STOP_MEETING_X".
    void init() {
        ACTION_RESTART_MEETING = "MeetingTool.ACTION_RESTART_MEETING_" + mBaseHelper.GetOemKey();
        ACTION_START_MEETING = "MeetingTool.ACTION_START_MEETING_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_RSP = "MeetingTool.ACTION_START_MEETING_RSP_" + mBaseHelper.GetOemKey();
        ACTION_STOP_MEETING = "MeetingTool.ACTION_STOP_MEETING_" + mBaseHelper.GetOemKey();
        ACTION_MONITOR = "MeetingMonitor.ACTION_MONITOR_" + mBaseHelper.GetOemKey();
        ACTION_MONITOR_RSP = "MeetingMonitor.ACTION_MONITOR_RSP_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_LOGGING = "MeetingMonitor.ACTION_MEETING_LOGGING_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_RUNNING = "MeetingMonitor.ACTION_MEETING_RUNNING_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_END = "MeetingMonitor.ACTION_MEETIiNG_END_" + mBaseHelper.GetOemKey();

        // An empty ID means the device is not a cloud box; the ID stays empty when the file is
        // missing or unreadable or has no boxLoginID key, because the catch below swallows every
        // exception.
        String boxLoginID = "";
        try {
            String configpath = "/system/box.ini";
            FileInputStream fis = new FileInputStream(configpath);
            Properties pp = new Properties();
            pp.load(fis);
            boxLoginID = pp.getProperty("boxLoginID", "").trim();
            fis.close();
        } catch (Exception e) {
        }
        // Runs before any volume call so that the stream type is already chosen when those calls
        // read it.
        setBCloudBox(!TextUtils.isEmpty(boxLoginID));
        if (bCloudBox()) {
            // On a cloud box, turns on automatic network time through a settings shell command;
            // the command's result is not checked.
            AndroidTool.runCommand("settings put global auto_time 1");
        }
    }

    // Sets the static flag that gates the native callbacks and switches javaLog from Logcat to the
    // native logger.
    private void meetLibsLoad(boolean result) {
        Log.d(TAG, "meetLibsLoad:" + result);
        mMeetLibsLoad = result;
    }

    private void KillProcess(int processId, int signal) {
        android.os.Process.killProcess(processId);
    }

    private int GetCurrentProcessId() {
        return android.os.Process.myPid();
    }

    // True for the normal, cruiser and cruised-1v1 modes only; isMeeting(2), which is
    // MEET_CRUISED, and isMeeting(-1), which is MEET_NULL, both return false.
    public boolean isMeeting(int crmtFlag) {
        return crmtFlag == MeetingTool.MEET_CRUISER || crmtFlag == MeetingTool.MEET_NORMAL
                || crmtFlag == MeetingTool.MEET_CRUISED_1V1;
    }

    // NEW_TASK is required because the activity is started from the application context rather
    // than from an activity; returns false if startActivity throws, for example when no activity
    // handles the action.
    private boolean GoSysSeeting() {
        boolean bSuc = false;
        try {
            Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseHelper.GetAppContext().startActivity(i);
            bSuc = true;
        } catch (Exception ex) {
            bSuc = false;
        }
        return bSuc;
    }

    // Tries the sub-settings Wi-Fi action first and then the standard Wi-Fi settings action; if
    // both throw, it opens the general settings screen but still returns false.
    private boolean GoSysWifiSetting() {
        boolean bSuc = false;
        try {
            Intent i = new Intent("android.settings.sub.WIFI_SETTINGS");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseHelper.GetAppContext().startActivity(i);
            bSuc = true;
        } catch (Exception ex) {
            try {
                Intent i = new Intent("android.settings.WIFI_SETTINGS");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBaseHelper.GetAppContext().startActivity(i);
                bSuc = true;
            } catch (Exception ex1) {
                bSuc = false;
                GoSysSeeting();
            }
        }
        return bSuc;
    }

    // Follows the same fallback chain as the Wi-Fi variant, with the standard wireless settings
    // action as the second attempt.
    private boolean GoSysWiredSetting() {
        boolean bSuc = false;
        try {
            Intent i = new Intent("android.settings.sub.WIRED_SETTINGS");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseHelper.GetAppContext().startActivity(i);
            bSuc = true;
        } catch (Exception ex) {
            try {
                Intent i = new Intent("android.settings.WIRELESS_SETTINGS");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBaseHelper.GetAppContext().startActivity(i);
                bSuc = true;
            } catch (Exception ex1) {
                bSuc = false;
                GoSysSeeting();
            }
        }
        return bSuc;
    }

    // Sends the fixed ACTION_WEBSVR_CHANGED action with no extras; unlike the actions built in
    // init, this name has no OEM suffix.
    private void onWebSvrChanged() {
        Intent intent = new Intent(ACTION_WEBSVR_CHANGED);
        mBaseHelper.GetAppContext().sendBroadcast(intent);
    }

    // The body is empty, yet UsbReceiver and a successful plugin install both call it, so any code
    // placed here runs on every USB change and after each install.
    public void resetAudioOutput() {
    }

    // Streams the asset to an absolute path in 8 KB chunks, overwriting any existing file there,
    // and returns true only if the read/write loop finishes without an exception.
    private boolean copyAssert(Context context, String strAbsSrcFilePath, String strAssetsSubPath) {
        InputStream inStream = null;
        OutputStream fs = null;
        FileOutputStream fos = null;
        try {
            inStream = context.getResources().getAssets().open(strAssetsSubPath);
            fos = new FileOutputStream(strAbsSrcFilePath);
            fs = new BufferedOutputStream(fos);
            byte[] buffer = new byte[8 * 1024];
            int byteread;
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                inStream.close();
                fs.close();
                fos.close();
            } catch (Exception e) {
            }
        }
    }


    // 校验插件的版本，如果比较老，则更新该插件
    public boolean installAudioPlugin(final Context context) {
        Log.d(TAG, "installAudioPlugin");
        // All of the work runs on a new thread, so the true returned at the end only means the job
        // was started; the outcome shows up only in the log or in the resetAudioOutput call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 拷贝提示音
                    String tmpConnectedPath = AndroidTool.getAppPath(mBaseHelper.GetAppContext())
                            + "/HeadsetConnected.wav";
                    // The old copy is deleted before copying, and copyAssert's boolean result is
                    // not checked; the code only tests whether the file exists afterwards.
                    File tmpConnectedFile = new File(tmpConnectedPath);
                    if (tmpConnectedFile.exists()) {
                        tmpConnectedFile.delete();
                    }
                    copyAssert(context, tmpConnectedPath, "HeadsetConnected.wav");
                    String tmpDisconnectedPath = AndroidTool.getAppPath(mBaseHelper.GetAppContext())
                            + "/HeadsetDisconnected.wav";
                    File tmpDisconnectedFile = new File(tmpDisconnectedPath);
                    if (tmpDisconnectedFile.exists()) {
                        tmpDisconnectedFile.delete();
                    }
                    copyAssert(context, tmpDisconnectedPath, "HeadsetDisconnected.wav");

                    // 将assert 目录下的apk 释放到指定目录，并安装
                    // 更新audioplugin
                    String dstFilePath = "/system/app/" + PLUGIN_NAME;
                    // Staged copy in the app's own directory; whether it exists after the copy
                    // decides if an install is attempted at all.
                    String tmpPath = AndroidTool.getAppPath(mBaseHelper.GetAppContext()) + "/" + PLUGIN_NAME;
                    File tmpFile = new File(tmpPath);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    copyAssert(context, tmpPath, PLUGIN_NAME);
                    File dstFile = new File(dstFilePath);
                    // If a system copy already exists, the install goes ahead only when the staged
                    // versionCode is strictly higher: installed 5 against staged 5 returns early,
                    // while 5 against 6 installs.
                    if (tmpFile.exists()) {
                        if (dstFile.exists()) {
                            PackageManager pm = context.getPackageManager();
                            // getPackageArchiveInfo returns null for an APK it cannot parse; the
                            // exception that follows is caught below, so nothing is installed in
                            // that case.
                            PackageInfo dstInfo = pm.getPackageArchiveInfo(dstFilePath, 0);
                            PackageInfo tmpInfo = pm.getPackageArchiveInfo(tmpFile.getAbsolutePath(), 0);
                            if (dstInfo.versionCode >= tmpInfo.versionCode) {
                                return;
                            }
                        }

                        // Passed to suCommand in this order: make the staged APK world-readable,
                        // remount /system writable, copy it into /system/app, then reinstall it
                        // with pm from its new path.
                        ArrayList<String> cmds = new ArrayList<String>();
                        cmds.add("chmod 644 " + tmpPath);
                        cmds.add("mount -o rw,remount /system ");
                        cmds.add("cp " + tmpPath + " /system/app");
                        cmds.add("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r " + dstFilePath);
                        // Only an exit value of 0 counts as success; 1 and any other value are
                        // treated as the same failure.
                        int value = AndroidTool.suCommand(cmds);
                        boolean bSuccess = false;
                        // 成功的
                        if (value == 0) {
                            bSuccess = true;
                        } else if (value == 1) {
                            bSuccess = false;
                        } else {
                            bSuccess = false;
                        }

                        if (bSuccess) {
                            // Calls resetAudioOutput on the MeetingTool that the helper returns,
                            // not directly on this.
                            mBaseHelper.GetMeetingTool().resetAudioOutput();
                        } else {
                            Log.w(TAG, "installAudioPlugin  fail");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();

        return true;
    }

    // 获取管理进程存储信息的路径
    @SuppressLint("SdCardPath")
    private String getMgrPath() {
        // Resolves the manager app's storage directory in three tiers: a directory on external
        // storage, then a private directory of the manager package, then this app's own path.
        String mgrAppPath = "";
        try {
            String strMgrPkgName = MeetingPackageHelper.getMeetingMgrPackageName(mBaseHelper.GetOemKey());
            if (TextUtils.isEmpty(strMgrPkgName)) {
                // Fallback package name built from the OEM key; the last dot-separated segment
                // becomes the directory name, so "a.b.XMgr" gives "XMgr".
                strMgrPkgName = "com.qualerex." + mBaseHelper.GetOemKey() + "Mgr";
            }
            String[] strs = strMgrPkgName.split("\\.");
            String mgrAppName = strs[strs.length - 1];
            // 优先判断特定目录
            mgrAppPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mgrAppName;
            File file = new File(mgrAppPath);
            if (file.exists()) {
                return mgrAppPath;
            }
            // createPackageContext throws when the manager package is not installed; that lands in
            // the catch below and falls through to this app's path.
            mgrAppPath = mBaseHelper.GetAppContext().createPackageContext(strMgrPkgName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)
                    .getDir(mgrAppName, Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE).getAbsolutePath();
            if (!TextUtils.isEmpty(mgrAppPath)) {
                return mgrAppPath;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when neither candidate directory was found or any step above threw.
        mgrAppPath = AndroidTool.getAppPath(mBaseHelper.GetAppContext());
        return mgrAppPath;
    }

    public int getAudioStreanType() {
        return mAudioStreanType;
    }

    private void setAudioStreanType(int val) {
        this.mAudioStreanType = val;
    }

    public boolean bCloudBox() {
        return mBCloudBox;
    }

    // Locks on the static TAG string, so updates from all instances are serialized; the max and
    // current volumes are read only for the log line.
    private void setBCloudBox(boolean val) {
        synchronized (TAG) {
            this.mBCloudBox = val;
            int audioStreanType = val ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
            setAudioStreanType(audioStreanType);
            AudioManager am = (AudioManager) mBaseHelper.GetAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = am.getStreamMaxVolume(audioStreanType);
            int volume = am.getStreamVolume(audioStreanType);
            Log.d(TAG, "setBCloudBox audioStreanType:" + audioStreanType + "  maxVolume:" + maxVolume
                    + "  volume:" + volume);
        }
    }

    // Clamps the request to the range 0 to the stream's maximum before setting it: with a maximum
    // of 15, a request of 20 sets 15 and a request of -3 sets 0. Afterwards the native engine is
    // told to resync through updateEngVolume.
    public void setStreamVolume(int vol, boolean showUi) {
        AudioManager am = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(mAudioStreanType);
        if (vol > maxVolume) {
            vol = maxVolume;
        }
        if (vol < 0) {
            vol = 0;
        }
        int flag = 0;
        if (showUi) {
            flag = AudioManager.FLAG_SHOW_UI;
        }
        am.setStreamVolume(mAudioStreanType, vol, flag);
        Log.d(TAG, "setStreamVolume volume:" + vol + "  showUi:" + showUi);
        updateEngVolume();
    }

    // Reads the volume of the stream currently chosen by setBCloudBox.
    private int getStreamVolume() {
        AudioManager am = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
        int vol = am.getStreamVolume(mAudioStreanType);
        return vol;
    }

    private int getStreamMaxVolume() {
        AudioManager am = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(mAudioStreanType);
        return maxVolume;
    }

    public float screenDpi() {
        return AndroidTool.screenDpi(mBaseHelper.GetAppContext());
    }

    public float screenScale() {
        return AndroidTool.screenScale(mBaseHelper.GetAppContext());
    }

    // Runs one top snapshot, limited to 10 entries with one iteration, on a background thread and
    // logs it at WARN through javaLog.
    private void logTopProcess() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = AndroidTool.execCommand("top -m 10 -n 1 -d 1");
                MeetingTool.javaLog(LOG_LEVEL.WARN, "current top process:" + result);
            }
        }).start();
    }

    public boolean isMeetLibsLoad() {
        return mMeetLibsLoad;
    }


    // Registers on the application context; every attach or detach resets the audio output and,
    // once the native libraries are loaded, notifies the native side.
    private void watchUsb() {
        if (null == mUsbReceiver) {
            Context context = mBaseHelper.GetAppContext();
            mUsbReceiver = new UsbReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED);
            context.registerReceiver(mUsbReceiver, intentFilter);
        }
    }

    // Covers mount, unmount, removal and scan-finished events, all of which trigger the same
    // argument-free native call.
    private void watchHDInfo() {
        if (null == mHDInfoChangeReceiver) {
            Context context = mBaseHelper.GetAppContext();
            mHDInfoChangeReceiver = new HDInfoChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            context.registerReceiver(mHDInfoChangeReceiver, intentFilter);
        }
    }

    // Screen on/off broadcasts reach only receivers registered at runtime, which is why this is
    // registered in code.
    private void watchScreenState() {
        if (null == mScreenReceiver) {
            Context context = mBaseHelper.GetAppContext();
            mScreenReceiver = new ScreenReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(mScreenReceiver, intentFilter);
        }
    }

    // CONNECTIVITY_ACTION is sticky, so the receiver also fires once, right after it is
    // registered, with the last known state.
    private void watchNetwork() {
        if (null == mNetChangeReceiver) {
            Context context = mBaseHelper.GetAppContext();
            mNetChangeReceiver = new NetChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetChangeReceiver, intentFilter);
        }
    }

    // True only when an adapter exists, is enabled and reports the headset profile as connected;
    // any exception, for example a missing Bluetooth permission, yields false.
    @SuppressLint("NewApi")
    private boolean isBluetoothHeadsetConnect() {
        boolean result = false;
        try {
            // 判断手机是否存在蓝牙设备
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                // 判断蓝牙耳机是否已连接
                if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter
                        .getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    result = true;
                }
            }
        } catch (Exception ex) {

        }
        return result;
    }

    // Listens for headset profile state changes and ACL link events; registration errors are
    // swallowed.
    private void watchBluetoothHeadset() {
        if (null == mBluetoothHeadsetReceiver) {
            try {
                Log.d(TAG, "watchBluetoothHeadset " + " mBluetoothHeadsetReceiver");
                Context context = mBaseHelper.GetAppContext();
                mBluetoothHeadsetReceiver = new BluetoothHeadsetReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                intentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");

                intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                context.registerReceiver(mBluetoothHeadsetReceiver, intentFilter);
            } catch (Exception ex) {
            }
        }
    }

    // ACTION_HEADSET_PLUG is sticky, so the current plug state is delivered as soon as the
    // receiver is registered.
    private void watchHeadset() {
        if (null == mHeadsetReceiver) {
            Context context = mBaseHelper.GetAppContext();
            mHeadsetReceiver = new HeadsetReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.content.Intent.ACTION_HEADSET_PLUG);
            context.registerReceiver(mHeadsetReceiver, intentFilter);
        }
    }

    // The listener is created and registered inside the posted runnable, so the field stays null
    // until the handler's thread runs it.
    private void watchPhoneCallState() {
        if (null == mPhoneCallStateListener) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    TelephonyManager tm = (TelephonyManager) mBaseHelper.GetAppContext()
                            .getSystemService(android.content.Context.TELEPHONY_SERVICE);
                    mPhoneCallStateListener = new PhoneCallStateListener();
                    tm.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            });
        }
    }


    // Before the native libraries are marked loaded, the level is ignored and the text goes to
    // Logcat under the tag "javaLog"; after that, the enum ordinal is passed to the native
    // overload, so WARN becomes 2.
    public static void javaLog(LOG_LEVEL loglevel, String strLog) {
        if (!mMeetLibsLoad) {
            Log.d("javaLog", strLog);
        } else {
            javaLog(loglevel.ordinal(), strLog);
        }
    }

    // Meeting mode codes; isMeeting treats 0, 1 and 3 as in a meeting.
    public static final int MEET_NULL = -1;                     //空状态
    public static final int MEET_NORMAL = 0;                     //普通会议
    public static final int MEET_CRUISER = 1;
    public static final int MEET_CRUISED = 2;
    public static final int MEET_CRUISED_1V1 = 3;

    // The ordinals, DEBUG 0 through CRIT 4, are the level values the native logger receives, so
    // reordering these constants changes the levels it sees.
    public static enum LOG_LEVEL {
        DEBUG, INFO, WARN, ERR, CRIT
    }

/********************************** JNI声明 **********************************************************/

    public native void updateEngVolume();

    // Each of these callbacks is called only from its matching receiver or listener below.
    private native void usbDeviceChanged();

    private native void hdInfoChanged();

    private native void screenStateChanged(boolean on);

    private native void networkChanged();

    private native void bluetoothHeadsetChanged(boolean connected);

    private native void headsetChanged(boolean insert, boolean hasMic);

    private native void phoneCallStateChanged(int state, String incomingPhoneNumber);

    // Reached only through the public javaLog, and only after mMeetLibsLoad is true.
    private native static void javaLog(int loglevel, String strLog);

/********************************** JNI声明 **********************************************************/

    public static final String ACTION_WEBSVR_CHANGED = "MeetingTool.ACTION_WEBSVR_CHANGED";
    public static final String ACTION_SUBMEETINGMODE_CHANFED = "MeetingTool.ACTION_SUBMEETINGMODE_CHANFED";
    public static final String PARAM_CRMT = "crmt";
    public static final String PARAM_OLDCRUISE = "OLDCRUISE";
    public static final String PARAM_PACKAGENAME = "PACKAGENAME";


    // Public and non-final: init overwrites each of these with the OEM key appended, so read them
    // only after init.
    public String ACTION_RESTART_MEETING = "MeetingTool.ACTION_RESTART_MEETING_";
    public String ACTION_START_MEETING = "MeetingTool.ACTION_START_MEETING_";
    // 会议响应确认
    public String ACTION_MEETING_RSP = "MeetingTool.ACTION_START_MEETING_RSP_";
    public String ACTION_STOP_MEETING = "MeetingTool.ACTION_STOP_MEETING_";
    public String ACTION_MONITOR = "MeetingMonitor.ACTION_MONITOR_";
    public String ACTION_MONITOR_RSP = "MeetingMonitor.ACTION_MONITOR_RSP_";
    public String ACTION_MEETING_LOGGING = "MeetingMonitor.ACTION_MEETING_LOGGING_";
    public String ACTION_MEETING_RUNNING = "MeetingMonitor.ACTION_MEETING_RUNNING_";
    public String ACTION_MEETING_END = "MeetingMonitor.ACTION_MEETIiNG_END_";
    public static final String PARAM_CRUISE = "CRUISE";


    // Handles attach and detach the same way, without reading the device from the intent.
    private class UsbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resetAudioOutput();
            if (isMeetLibsLoad()) {
                usbDeviceChanged();
            }
        }

    }

    private class HDInfoChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isMeetLibsLoad()) {
                hdInfoChanged();
            }
        }

    }

    // Forwards the screen state only on a cloud box with the native libraries loaded; other
    // devices ignore these events.
    private class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isMeetLibsLoad() && bCloudBox()) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenStateChanged(false);
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenStateChanged(true);
                }
            }
        }

    }

    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String setworkTypeStr = AndroidTool.getNetworkTypeStr(mBaseHelper.GetAppContext());
            Log.d(TAG, "NetChangeReceiver " + " " + setworkTypeStr);
            if (isMeetLibsLoad()) {
                networkChanged();
            }
        }

    }

    // Unlike the other receivers, this one does not check isMeetLibsLoad before calling the native
    // method.
    private class BluetoothHeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BluetoothHeadsetReceiver : " + action);
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // Defaults to DISCONNECTED, so an intent without the state extra is treated as a
                // disconnect; CONNECTING and DISCONNECTING states fall through with no call.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                        BluetoothHeadset.STATE_DISCONNECTED);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    mHasConnectedBT = true;
                    bluetoothHeadsetChanged(true);
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    mHasConnectedBT = false;
                    bluetoothHeadsetChanged(false);
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // After the profile has reported CONNECTED, an ACL drop is ignored and the
                // profile's own DISCONNECTED event carries the change; without a profile
                // connection, the ACL drop alone reports the disconnect.
                if (!mHasConnectedBT) {
                    bluetoothHeadsetChanged(false);
                }
            }
        }

    }

    // Needs the state extra and loaded native libraries; a state of 1 means plugged in and any
    // other value means removed, and hasMicrophone defaults to false when the extra is absent.
    private class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state") && isMeetLibsLoad()) {
                javaLog(LOG_LEVEL.DEBUG, "HeadsetReceiver :" + intent.getIntExtra("state", 0));
                boolean hasMicrophone = false;
                if (intent.hasExtra("hasMicrophone")) {
                    hasMicrophone = intent.getBooleanExtra("hasMicrophone", false);
                }
                headsetChanged(
                        intent.getIntExtra("state", 0) == 1 ? true : false, hasMicrophone);
            }
        }

    }

    // Maps the three call states to the native callback; the incoming number is passed only while
    // ringing, and an empty string is passed otherwise.
    private class PhoneCallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 电话接听
                    phoneCallStateChanged(state, "");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 电话等待接听
                    phoneCallStateChanged(state, incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // 电话挂断
                    phoneCallStateChanged(state, "");
                    break;
                // Any other state value is dropped without a native call.
                default:
                    break;
            }
        }
    }

}
