package com.qualerex.tool;

/**
 * The manager app's "ADTool.ACTION_GET_ADPOLICY" and "ADTool.ACTION_CALL_EXPERT" broadcasts are
 * handed to the native meeting engine here, like MeetingMgrHelper's other receivers do.
 */
public class ADTool {
	public static native void getAdvPolicy();

	public static native void callExpert();
}
