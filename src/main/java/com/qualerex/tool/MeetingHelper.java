/*
 * Process-wide singleton on BaseHelper that watches for a restart broadcast about a manager
 * package and relaunches that app. init stores the package name, resets audio output and registers
 * mMeetingMgrReceiver; when the broadcast's URI names that package, the receiver posts a message
 * that mHandler handles 500 ms later by starting the app through AndroidTool.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
public class MeetingHelper extends BaseHelper {
	private final static String TAG = "MeetingHelper";
	private static MeetingHelper mInstance = null;

	private final static int MSG_RESTARTMEETINGMGRAPP = 3;

	/**
	 * The lock on the TAG string makes concurrent first calls build one instance.
	 */
	public static MeetingHelper getInstance() {
		synchronized (TAG) {
			if (null == mInstance)
				mInstance = new MeetingHelper();
		}
		return mInstance;
	}

	private String mMgrPackageName = null;
	private MeetingHelper() {
		try {
            System.loadLibrary("gnustl_shared");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call, while the inherited mBInit is false, stores the package and registers
	 * the receiver; later calls change nothing. Always returns true.
	 */
	public boolean init(Context ctx, String OemKey, String mgrPackageName) {
		Log.d(TAG, "init");
		if (!mBInit) {
			mMgrPackageName = mgrPackageName;
            super.init(ctx, OemKey);
			GetMeetingTool().resetAudioOutput();
			IntentFilter mMeetingMgr = new IntentFilter();
			mMeetingMgr.addAction("MeetingMgrHelper.ACTION_RESTART_MEETINGMGR");
			mMeetingMgr.addDataScheme("package");
			GetAppContext().registerReceiver(mMeetingMgrReceiver, mMeetingMgr);
			
			mBInit = true;
		}
		return true;
	}
	private BroadcastReceiver mMeetingMgrReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				Log.d(TAG, "MeetingMgrReceiver  action:" + action);
				if ("MeetingMgrHelper.ACTION_RESTART_MEETINGMGR".equals(action)) {
					// The data is a package: URI, so its scheme-specific part is the bare package
					// name. An intent without data throws here and the empty catch ignores it.
					String packageName = intent.getData()
							.getSchemeSpecificPart();
					Log.d(TAG, "MeetingMgrReceiver  packageName:" + packageName + "  MgrPackageName:" + mMgrPackageName);
					if (packageName != null && packageName.equals(mMgrPackageName)) {
						mHandler.sendEmptyMessageDelayed(MSG_RESTARTMEETINGMGRAPP, 500);
				    }
				}
			} catch (Exception e) {
				
			}
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the singleton, so
	 * relaunches run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESTARTMEETINGMGRAPP:
				AndroidTool.StartApplicationWithPackageName(GetAppContext(), mMgrPackageName);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void restartMeeting(){
		Log.d(TAG, "restartMeeting");
		Intent startIntent = new Intent(MeetingHelper.getInstance()
				.GetMeetingTool().ACTION_RESTART_MEETING);
		// Names this app's own package, in the same package: form the receiver parses.
		Uri uri = Uri.parse("package:" + GetAppContext().getPackageName());
		startIntent.setData(uri);
		GetAppContext().sendBroadcast(startIntent);

	}
	/**
	 * A null context is only logged; AndroidTool.screenScale still receives it.
	 */
	private float screenScale(){
		if (null == GetAppContext()){
			Log.w(TAG, "screenScale context is null");
		}
		return AndroidTool.screenScale(GetAppContext());
	}
}
