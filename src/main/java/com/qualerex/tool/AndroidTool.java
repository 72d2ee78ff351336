package com.qualerex.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** Static Android helpers of the meeting library: shell commands, packages, screen, network. */
public class AndroidTool {
	private static final String TAG = "AndroidTool";

	// Runs a shell command and waits for it, so that commands given one after another run in order.
	public static void runCommand(String cmd) {
		try {
			Runtime.getRuntime().exec(cmd).waitFor();
		} catch (Exception e) {
			Log.w(TAG, "runCommand fail:" + cmd);
		}
	}

	// Runs a shell command and returns what it printed.
	public static String execCommand(String cmd) {
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			String out = readAll(p.getInputStream());
			p.waitFor();
			return out;
		} catch (Exception e) {
			Log.w(TAG, "execCommand fail:" + cmd);
			return "";
		}
	}

	// Runs the commands in one root shell; returns its exit code (0 success), -1 if su can't run.
	public static int suCommand(ArrayList<String> cmds) {
		try {
			Process p = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(p.getOutputStream());
			for (String cmd : cmds) {
				os.writeBytes(cmd + "\n");
			}
			os.writeBytes("exit\n");
			os.flush();
			return p.waitFor();
		} catch (Exception e) {
			Log.w(TAG, "suCommand fail");
			return -1;
		}
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toString();
	}

	// Whether an installed app has an activity for the intent.
	public static boolean checkApkExist(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	// Whether the package is installed.
	public static boolean checkApkExist(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// The app's own files directory.
	public static String getAppPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	public static float screenDpi(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.densityDpi;
	}

	public static float screenScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	// The active network's type name (WIFI, MOBILE, ETHERNET…), or NONE.
	public static String getNetworkTypeStr(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}

	// Starts the package's launcher activity in a new task.
	public static void StartApplicationWithPackageName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			Log.w(TAG, "StartApplicationWithPackageName no launcher:" + packageName);
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
