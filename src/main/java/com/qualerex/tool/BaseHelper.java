package com.qualerex.tool;

import android.content.Context;

/**
 * Common base of MeetingHelper (meeting app) and MeetingMgrHelper (manager app): keeps the app
 * context and the OEM key, and owns the MeetingTool that builds the OEM's action names.
 */
public class BaseHelper {
	protected boolean mBInit = false;
	private Context mAppContext = null;
	private String mOemKey = null;
	private MeetingTool mMeetingTool = null;

	public boolean init(Context ctx, String oemKey) {
		mAppContext = ctx.getApplicationContext();
		mOemKey = oemKey;
		mMeetingTool = new MeetingTool(this);
		mMeetingTool.init();
		return true;
	}

	public MeetingTool GetMeetingTool() {
		return mMeetingTool;
	}

	public Context GetAppContext() {
		return mAppContext;
	}

	public String GetOemKey() {
		return mOemKey;
	}
}
