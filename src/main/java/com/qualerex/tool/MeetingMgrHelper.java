/*
 * Manages an external meeting app from a lazily created singleton. init stores the target package
 * name, and on a cloud box it also bounces eth0, enables Bluetooth and sets ring volume; it then
 * preloads three sounds into a SoundPool. startMeetingActivity builds the start intent, either
 * reuses a running session or kills the meeting process, launches the activity and remembers the
 * intent. A later package or restart broadcast can then relaunch the meeting through a delayed
 * handler message, while MonitorReceiver forwards meeting-state broadcasts to native methods.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qualerex.tool.MeetingTool.LOG_LEVEL;

import java.io.IOException;
import java.util.List;

/**
 * Suppresses the lint warning for the anonymous Handler in mHandler, which holds an implicit
 * reference to this singleton.
 */
@SuppressLint("HandlerLeak")
public class MeetingMgrHelper extends BaseHelper {
	private static final String TAG = "MeetingMgrHelper";
	/**
	 * Created once by getInstance and kept for the life of the process.
	 */
	private static MeetingMgrHelper mInstance = null;

	private String mMeetingPackageName = null;
	private SoundPool mSoundPool = null;
	/**
	 * mSoundId is the sample id returned by load; mSoundPlayId is the playing stream id, where 0
	 * means nothing is playing and the stop methods return early.
	 */
	private int mSoundId = 0;
	private int mSoundPlayId = 0;

	/**
	 * Sample ids for the headset sounds; the play ids below follow the same 0-means-idle rule.
	 */
	private int mHeadsetConnectedId = 0;
	private int mHeadsetDisconnectedId = 0;
	private int mHeadsetConnectedPlayId = 0;
	private int mHeadsetDisconnectedPlayId = 0;

	/**
	 * Locks on the interned TAG literal and checks for null inside the lock, so concurrent first
	 * calls create only one instance.
	 */
	public static MeetingMgrHelper getInstance() {
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new MeetingMgrHelper();
			}
		}
		return mInstance;
	}

	/**
	 * Holds the last start intent that carried a non-empty crmt; it is set by onMeetingStart and
	 * cleared on relaunch or meeting end.
	 */
	private Intent mLastMeetingIntent = null;

	private MeetingMgrHelper() {
		try {
			System.loadLibrary("gnustl_shared");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setup runs once, guarded by the inherited mBInit, so a second call keeps the first package
	 * name; resetAudioOutput runs on every call and the result is always true.
	 */
	public boolean init(Context context, String oemKey,
			String meetingPackageName) {
		Log.d(TAG, "init");
		if (!mBInit) {
			super.init(context, oemKey);

			mMeetingPackageName = meetingPackageName;

			// Cloud-box only: takes eth0 down and up through shell commands, then turns Bluetooth
			// on, ignoring a SecurityException.
			if (GetMeetingTool().bCloudBox()) {
				AndroidTool.runCommand("ifconfig eth0 down");
				AndroidTool.runCommand("ifconfig eth0 up");

				// open bluetooth
				try {
					BluetoothAdapter adpter = BluetoothAdapter.getDefaultAdapter();
					adpter.enable();
				} catch (Exception e) {
					// :SecurityException
					e.printStackTrace();
				}
			}

			// The same ring stream is used for the volume preset and for the SoundPool, so the
			// loaded sounds follow ring volume.
			int streamType = AudioManager.STREAM_RING;

			try {
				// set org volume

				if (GetMeetingTool().bCloudBox()) // box default setting
				{
					AudioManager am = (AudioManager) GetAppContext()
							.getSystemService(Context.AUDIO_SERVICE);

					int MaxVolume = am.getStreamMaxVolume(streamType);
					// Integer division, e.g. a maximum of 15 gives 7; flag 0 shows no volume UI.
					am.setStreamVolume(streamType, MaxVolume / 2, 0);
				}

				// Allows up to 5 simultaneous streams of ring type.
				mSoundPool = new SoundPool(5, streamType, 0);
				String bgMusic = "Ringtone.ogg";
				String connected = "HeadsetConnected.ogg";
				String disconnected = "HeadsetDisconnected.ogg";

				AssetFileDescriptor fd = GetAppContext().getAssets().openFd(bgMusic);
				AssetFileDescriptor fdc = GetAppContext().getAssets().openFd(connected);
				AssetFileDescriptor fdd = GetAppContext().getAssets().openFd(
						disconnected);

				// If any of the three assets fails to open, the IOException skips every load and
				// all sample ids stay 0.
				mSoundId = mSoundPool.load(fd, 1);
				mHeadsetConnectedId = mSoundPool.load(fdc, 1);
				mHeadsetDisconnectedId = mSoundPool.load(fdd, 1);
				fd.close();
				fdc.close();
				fdd.close();
			} catch (IOException ioex) {

			}

			// Set even after an IOException, so the setup is not retried on later calls.
			mBInit = true;
		}

		GetMeetingTool().resetAudioOutput();

		Log.d(TAG, "init meetingPackageName:" + mMeetingPackageName);

		return true;
	}

	private String getMeetingPackagename() {
		return mMeetingPackageName;
	}

	/**
	 * Registers the package receiver at most once. The "package" data scheme means only intents
	 * carrying a package: URI match, and this includes the restart action.
	 */
	private void watchPackage() {
		Log.d(TAG, "watchPackage PackageReceiver ");
		if (mPackageReceiver == null) {
			try {
				mPackageReceiver = new PackageReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_PACKAGE_ADDED);
				filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
				filter.addAction(GetMeetingTool().ACTION_RESTART_MEETING);
				filter.addDataScheme("package");
				GetAppContext().registerReceiver(mPackageReceiver, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void diswatchPackage() {
		if (mPackageReceiver != null) {
			try {
				GetAppContext().unregisterReceiver(mPackageReceiver);
			} catch (Exception e) {
				// :IllegalArgumentException,SecurityException
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registers the receiver for the two ADTool actions at most once, with no data scheme.
	 */
	private void watchWDT() {
		Log.d(TAG, "watchWDT ADReceiver ");
		if (mADReceiver == null) {
			try {
				mADReceiver = new ADReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("ADTool.ACTION_CALL_EXPERT");
				filter.addAction("ADTool.ACTION_GET_ADPOLICY");
				GetAppContext().registerReceiver(mADReceiver, filter);
			} catch (Exception e) {
				// :IllegalArgumentException,SecurityException
				e.printStackTrace();
			}
		}

	}

	private void diswatchWDT() {
		if (mADReceiver != null) {
			try {
				GetAppContext().unregisterReceiver(mADReceiver);
			} catch (Exception e) {
				// :IllegalArgumentException,SecurityException
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the other watch methods, a registration failure here is not caught and reaches the
	 * caller.
	 */
	private void watchMonitor() {
		Log.d(TAG, "watchMonitor MonitorReceiver ");
		if (mMonitorReceiver == null) {
			mMonitorReceiver = new MonitorReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(GetMeetingTool().ACTION_MONITOR_RSP);
			filter.addAction(GetMeetingTool().ACTION_MEETING_END);
			filter.addAction(GetMeetingTool().ACTION_MEETING_RUNNING);
			filter.addAction(GetMeetingTool().ACTION_MEETING_LOGGING);
			filter.addAction(GetMeetingTool().ACTION_MEETING_RSP);
			// Matched as an exact string, so the sender must use this same spelling.
			filter.addAction("MeetingTool.ACTION_SUBMEETINGMODE_CHANFED");

			Context context = GetAppContext();
			context.registerReceiver(mMonitorReceiver, filter);

		}
	}

	private void diswatchMonitor() {
		if (mMonitorReceiver != null) {
			try {
				GetAppContext().unregisterReceiver(mMonitorReceiver);
			} catch (Exception e) {
				// :IllegalArgumentException,SecurityException
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records only intents with a non-empty crmt; an in-meeting reuse (crmt cleared) leaves the
	 * previously stored intent untouched.
	 */
	private void onMeetingStart(Intent intent) {
		String crmt = intent.getStringExtra("crmt");
		if (!TextUtils.isEmpty(crmt)) {
			// general meeting
			int cruise = intent.getIntExtra("CRUISE", 0);// get current cruise
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "onMeetingStarted cruise:"
					+ cruise);
			mLastMeetingIntent = intent;
		}
	}

	/**
	 * Clears the stored intent before relaunching with oldCruise -1, so a failed relaunch is not
	 * repeated; onMeetingStart stores it again if the launch succeeds.
	 */
	private void restartMeetingApp() {
		if (mLastMeetingIntent != null) {
			Log.d(TAG, "restartMeetingApp");

			String crmt = mLastMeetingIntent.getStringExtra("crmt");
			int cruise = mLastMeetingIntent.getIntExtra("CRUISE", 0);// get current cruise
			mLastMeetingIntent = null;
			if (TextUtils.isEmpty(crmt)) {
				MeetingTool.javaLog(LOG_LEVEL.WARN,
						"restartMeetingApp crmt is null");
				return;
			}
			startMeetingActivity(crmt, cruise, -1);
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
	 * that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_RESTARTMEETINGAPP:
				restartMeetingApp();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private static final int MSG_RESTARTMEETINGAPP = 3;

	private class PackageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "PackageReceiver  action:" + action);
			// getData can be null for an intent without a URI; the resulting exception is caught
			// below.
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)
					|| Intent.ACTION_PACKAGE_REPLACED.equals(action)
					|| GetMeetingTool().ACTION_RESTART_MEETING.equals(action)) {
				try {
					String packageName = intent.getData()
							.getSchemeSpecificPart();
					Log.d(TAG, "PackageReceiver  packageName:" + packageName
							+ "  MeetingPackageName"
							+ mMeetingPackageName);
					if (packageName != null
							&& packageName.equals(mMeetingPackageName)) {
						// Coalesces bursts, e.g. ADDED followed by REPLACED during an update
						// within 500 ms, into a single restart.
						if (!mHandler
								.hasMessages(MSG_RESTARTMEETINGAPP)) {
							mHandler.sendEmptyMessageDelayed(
									MSG_RESTARTMEETINGAPP, 500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	private class MonitorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// MONITOR_RSP and sub-meeting-mode changes default a missing CRUISE to -1, while
			// LOGGING and RUNNING default to 0.
			if (GetMeetingTool().ACTION_MONITOR_RSP.equals(action)) {
				// Serializes onMonitorRsp with any other code that locks the same action string
				// object.
				synchronized (GetMeetingTool().ACTION_MONITOR_RSP) {
					int cuirse = intent.getIntExtra("CRUISE", -1);
					onMonitorRsp(cuirse);
				}
			} else if (GetMeetingTool().ACTION_MEETING_END.equals(action)) {
				Log.d(TAG, "MonitorReceiver action:" + action);
				// Cleared so that a later package replace does not relaunch a meeting that has
				// already ended.
				mLastMeetingIntent = null;
				onMeetingEnd();

			} else if (GetMeetingTool().ACTION_MEETING_LOGGING.equals(action)) {
				Log.d(TAG, "MonitorReceiver action:" + action);
				int cuirse = intent.getIntExtra("CRUISE", 0);
				onMeetingLogging(cuirse);
			} else if (GetMeetingTool().ACTION_MEETING_RUNNING.equals(action)) {
				Log.d(TAG, "MonitorReceiver action:" + action);
				int cuirse = intent.getIntExtra("CRUISE", 0);
				onMeetingRunning(cuirse);
			} else if ("MeetingTool.ACTION_SUBMEETINGMODE_CHANFED"
					.equals(action)) {
				Log.d(TAG, "mMonitorReceiver  " + action);
				int cuirse = intent.getIntExtra("CRUISE", -1);

				onSubMeetingMode(cuirse);
			} else if (GetMeetingTool().ACTION_MEETING_RSP.equals(action)) {
				MeetingTool.javaLog(LOG_LEVEL.DEBUG,
						"MeetingReceiver  action:" + action);
				// OLDCRUISE is passed as oldCruise, which decides whether the running session is
				// reused.
				int result = intent.getIntExtra("OLDCRUISE", -1);
				String crmt = intent.getStringExtra("crmt");
				int cruise = intent.getIntExtra("CRUISE", 0);
				startMeetingActivity(crmt, cruise, result);
			}

		}
	}

	private native void onMeetingEnd();

	private native void onMeetingRunning(int cruise);

	private native void onMeetingLogging(int cruise);

	private native void onMonitorRsp(int cruise);

	private native void onSubMeetingMode(int cruise);

	/**
	 * Stops any earlier ringtone stream first, so at most one plays; a loop value of -1 repeats
	 * until stopped. If init never created the pool, the exception is swallowed.
	 */
	private void playBackgroundMusic() {
		try {
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "playBackgroundMusic");
			stopBackgroundMusic();
			mSoundPlayId = mSoundPool.play(mSoundId, 1, 1, 1, -1, 1);
		} catch (Exception e) {
		}
	}

	/**
	 * SoundPool.play returns 0 on failure, so a failed play is treated as already stopped.
	 */
	private void stopBackgroundMusic() {
		if (0 == mSoundPlayId) {
			return;
		}
		try {
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "stopBackgroundMusic");
			mSoundPool.stop(mSoundPlayId);
			mSoundPlayId = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * Plays once (loop 0) after stopping the previous connected-sound stream.
	 */
	private void playConnectedMusic() {
		try {
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "playConnectedMusic");
			stopConnectedMusic();
			mHeadsetConnectedPlayId = mSoundPool.play(mHeadsetConnectedId, 1,
					1, 1, 0, 1);
		} catch (Exception e) {
		}
	}

	private void stopConnectedMusic() {
		if (0 == mHeadsetConnectedPlayId) {
			return;
		}
		try {
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "stopConnectedMusic");
			mSoundPool.stop(mHeadsetConnectedPlayId);
			mHeadsetConnectedPlayId = 0;
		} catch (Exception e) {
		}
	}

	private void playDisconnectedMusic() {
		try {
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "playDisconnectedMusic");
			stopDisconnectedMusic();
			mHeadsetDisconnectedPlayId = mSoundPool.play(mHeadsetDisconnectedId,
					1, 1, 1, 0, 1);
		} catch (Exception e) {
		}
	}

	private void stopDisconnectedMusic() {
		if (0 == mHeadsetDisconnectedPlayId) {
			return;
		}
		try {
			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "stopDisconnectedMusic");
			mSoundPool.stop(mHeadsetDisconnectedPlayId);
			mHeadsetDisconnectedPlayId = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * Fresh start: cruise 0 and oldCruise -1.
	 */
	public boolean startMeeting(String crmt) {
		return startMeetingActivity(crmt, 0, -1);
	}

	/**
	 * Returns true only after startActivity succeeds. It returns false when no matching app is
	 * found or any step throws.
	 */
	private boolean startMeetingActivity(String crmt, int cuirse, int oldCruise) {

		boolean btRet = false;
		try {
			Context context = GetAppContext();
			Intent in = new Intent(GetMeetingTool().ACTION_START_MEETING);
			in.setPackage(mMeetingPackageName);
			in.putExtra("crmt", crmt);
			in.putExtra("CRUISE", cuirse);
			//判断app应用包是否存在
			if(!AndroidTool.checkApkExist(GetAppContext(), in)){
				MeetingTool.javaLog(LOG_LEVEL.WARN,"startMeeting apk not exist!");
				return false;
			}
			
			// When reusing a session, crmt becomes null and cruise takes oldCruise. For example,
			// OLDCRUISE 3 sends CRUISE 3 with no crmt, and onMeetingStart then does not record
			// that intent.
			boolean bMeeting = GetMeetingTool().isMeeting(oldCruise); // if OK

			if (bMeeting) {
				// in meeting , reset crmt
				crmt = null;
				cuirse = oldCruise;
				in.putExtra("crmt", crmt);
				in.putExtra("CRUISE", cuirse);
			} else // restart
			{
				killMeetingProcess();
			}

			MeetingTool.javaLog(LOG_LEVEL.DEBUG,
					"startMeeting startActivity cruise: "+cuirse+" oldCruise: "+ oldCruise+" crmtStr:"+crmt);
			// Needed because the activity is started from the application context rather than from
			// an activity.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(in);

			onMeetingStart(in);

			btRet = true;
		} catch (Exception e) {
			MeetingTool.javaLog(LOG_LEVEL.WARN, "startMeeting fail");
			e.printStackTrace();
		}

		return btRet;
	}

	/**
	 * Skips the kill when the meeting package is this app itself. Otherwise it kills the first
	 * running process whose name equals the package; killProcess only affects processes the caller
	 * is allowed to kill.
	 */
	private void killMeetingProcess() {
		Context context = GetAppContext();
		if (context.getPackageName().equals(mMeetingPackageName)) {
			return;
		} else {
			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> mRunningProcess = mActivityManager
					.getRunningAppProcesses();
			for (RunningAppProcessInfo amProcess : mRunningProcess) {
				if (mMeetingPackageName.equals(amProcess.processName)) {
					MeetingTool.javaLog(LOG_LEVEL.INFO,
							"startMeetingActivity  killProcess PID: "
									+ amProcess.pid + "  processName="
									+ amProcess.processName);
					// kill by pid
					android.os.Process.killProcess(amProcess.pid);
					break;
				}
			}
		}
	}

	/**
	 * Sends the stop broadcast only to the meeting package, and only if that package is found.
	 */
	private boolean stopMeeting() {
		boolean btRet = false;
		try {
			Context context = GetAppContext();
			Intent intent = new Intent(GetMeetingTool().ACTION_STOP_MEETING);
			intent.setPackage(mMeetingPackageName);
			//判断app应用包是否存在
			if(!AndroidTool.checkApkExist(GetAppContext(), mMeetingPackageName)){
				MeetingTool.javaLog(LOG_LEVEL.WARN,"stopMeeting apk not exist!");
				return false;
			}
			
			context.sendBroadcast(intent);

			btRet = true;

			MeetingTool.javaLog(LOG_LEVEL.DEBUG, "stopMeeting");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return btRet;
	}

	/**
	 * Returns the meeting app's versionName, or null when the package is not installed.
	 */
	private String getMeetAppVer() {
		try {
			PackageInfo yourPackageInfo = GetAppContext()
					.getPackageManager()
					.getPackageInfo(mMeetingPackageName, 0);
			if (yourPackageInfo != null) {
				return yourPackageInfo.versionName;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Broadcasts the restart action with a package: URI naming this app, so receivers filtering on
	 * the package scheme can match it.
	 */
	private void restartMeetingMgr() {
		Intent intent = new Intent(
				"MeetingMgrHelper.ACTION_RESTART_MEETINGMGR");

		Uri uri = Uri.parse("package:" + GetAppContext().getPackageName());
		intent.setData(uri);

		GetAppContext().sendBroadcast(intent);
	}

	/**
	 * A non-null value means the matching watch method has already registered that receiver.
	 */
	private PackageReceiver mPackageReceiver = null;
	private ADReceiver mADReceiver = null;
	private MonitorReceiver mMonitorReceiver = null;

	/**
	 * Forwards the two ADTool actions to ADTool's static methods; other actions are ignored.
	 */
	private class ADReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("ADTool.ACTION_GET_ADPOLICY".equals(action)) {
				ADTool.getAdvPolicy();

			} else if ("ADTool.ACTION_CALL_EXPERT".equals(action)) {
				ADTool.callExpert();
			}
		}
	}

	/**
	 * Same string as the literal used in restartMeetingMgr.
	 */
	public static final String ACTION_RESTART_MEETINGMGR = "MeetingMgrHelper.ACTION_RESTART_MEETINGMGR";

}
