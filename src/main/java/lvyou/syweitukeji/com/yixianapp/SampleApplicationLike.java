/*
 * Acts as the application delegate that DefaultApplicationLike runs in place of the Application.
 * The constructor publishes a static singleton and the Application for getInstance and
 * getInstance1. onBaseContextAttached installs MultiDex and Tinker before onCreate. onCreate sets
 * the hot-patch flags, a patch listener that only logs, crash reporting, the thread crash handler
 * and the video SDK. BaseActivity feeds the open-activity list through onActivityCreate and
 * onActivityDestroy. terminalApp uses that list to shut down the SDK, finish the activities and
 * kill the process.
 */
package lvyou.syweitukeji.com.yixianapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.SdkInitDat;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import fenromex.CrashHandler;
import fenromex.VideoSDKHelper;

/**
 * 代理Application,用以初始化以及配置。
 *
 */
public class SampleApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.SampleApplicationLike";
    /**
     * Assigned in the constructor, so getInstance returns null until the delegate has been
     * constructed.
     */
    private static SampleApplicationLike mInstance = null;

    /**
     * 应用程序上下文
     */
    private static Application Instance = null;
    /**
     * Bound to the thread that constructs this object; terminalApp posts the delayed process kill
     * on it.
     */
    private Handler mMainHandler = new Handler();// 主线程Handler，处理和主线程相关的任务
    /**
     * Holds only activities that call onActivityCreate, which BaseActivity does. IMLBActivity
     * extends AppCompatActivity and is not added.
     */
    private LinkedList<Activity> mActivitys = new LinkedList<Activity>();// 已打开的所有activity

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        mInstance = this;
        Instance= application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //是否开启所有Tinker功能(补丁应用功能，补丁加载功能)
        Beta.enableHotfix = true;
        //是否自动下載補丁
        Beta.canAutoDownloadPatch = true;
        //是否自动合成补丁
        Beta.canAutoPatch = true;
        //false:自动杀进程;true:不杀进程，需重启应用才能生效
        Beta.canNotifyUserRestart = false;
        /**
         * 补丁回调接口
         */
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                Log.e("warn", "补丁下载地址");
            }
            @Override
            public void onDownloadReceived(long l, long l1) {
            }
            @Override
            public void onDownloadSuccess(String s) {
                Log.e("warn","补丁下载成功");
            }
            @Override
            public void onDownloadFailure(String s) {
                Log.e("warn","补丁下载失败");
            }
            @Override
            public void onApplySuccess(String s) {
                Log.e("warn","补丁应用成功");
            }
            @Override
            public void onApplyFailure(String s) {
                Log.e("warn","补丁应用失败");
            }
            @Override
            public void onPatchRollback() {
            }
        };
        // Crash reporting starts first, then the thread crash handler. VideoSDKHelper gets the
        // Application before the video SDK is initialised.
        CrashReport_initCrashReport();
        /**
         * 初始化线程异常捕捉
         */
        CrashHandler.initThreadCrashHandler(true);
        //视频相关初始化
        VideoSDKHelper.getInstance().setContext(getApplication());
        initQualerexVideoSDK();
    }


    public static SampleApplicationLike getInstance() {
        return mInstance;
    }

    public static Application getInstance1() {
        return Instance;
    }

    public void onActivityCreate(Activity activity) {
        // Appends without checking, so adding the same activity twice stores it twice, and one
        // remove deletes only one copy.
        mActivitys.add(activity);
    }

    public void onActivityDestroy(Activity activity) {
        mActivitys.remove(activity);
    }

    /**
     * 结束程序的方法
     */
    public void terminalApp() {
        // The SDK is uninitialised before any activity is finished.
        QualerexVideoSDK.getInstance().uninit();
        for (Activity activity : mActivitys) {
            try {
                // finish() only requests destruction. The later onDestroy calls reach
                // onActivityDestroy after the clear below, where remove finds nothing.
                activity.finish();
            } catch (Exception e) {
                // Ignore any exceptions
            }
        }
        mActivitys.clear();
        // The kill runs 500 ms later on mMainHandler, after the finish calls have returned.
        mMainHandler.postDelayed(mKillRunnable, 500);
    }

    /**
     * you must override this method
     *
     * @param base
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // MultiDex must be installed before Tinker, and both before onCreate runs.
        super.onBaseContextAttached(base);
        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
        //安装tinker
        Beta.installTinker(this);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Shuts the Beta module down after the delegate's own onTerminate.
        Beta.unInit();
    }

    /**
     * 视频初始化
     */
    private void initQualerexVideoSDK() {
        String sdkVer = QualerexVideoSDK.getInstance().GetQualerexVideoSDKVer();
        Log.e("warn", "QualerexVideoSDKVer:" + sdkVer);

        SdkInitDat initDat = new SdkInitDat();
        // SDK data is stored in a "VideoCallDemo1" folder under the external storage root.
        initDat.sdkDatSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoCallDemo1";
        QualerexVideoSDK.getInstance().init(getApplication(), initDat);
    }
    /**
     * The whole setup is in one try block: any exception, such as getPackageInfo failing, is
     * swallowed and Bugly.init is never reached.
     */
    private void CrashReport_initCrashReport() {
        try {
            PackageManager pm = getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getApplication().getPackageName(), 0);
            Context context = getApplication();
            String packageName = context.getPackageName();
            String processName = getProcessName(android.os.Process.myPid());
            final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Uploads only from the process whose name equals the package name, or when the name
            // can't be read. A process named "pkg:remote" under package "pkg" gives false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setAppVersion(packageInfo.versionName);
            strategy.setAppPackageName("lvyou.syweitukeji.com.yixianapp");
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    String buildVersion = Build.VERSION.RELEASE;
                    String versionName = packageInfo.versionName;
                    String release = Build.VERSION.RELEASE;
                    String model = Build.MODEL;
                    map.put("versionName", versionName);
                    map.put("Build.VERSION", buildVersion);
                    map.put("Build.VERSION.RELEASE", release);
                    map.put("Build.MODEL", model);
                    return map;
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    try {
                        // UTF-8 is always supported, so the catch returning null is not reached in
                        // practice.
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            });

            Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false, strategy);
        } catch (Exception e) {

        }
    }
    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on both the success and the error path; a failure while closing
            // is only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Kills this app's own process, ending every remaining component at once.
     */
    private Runnable mKillRunnable = new Runnable() {
        @Override
        public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
}
