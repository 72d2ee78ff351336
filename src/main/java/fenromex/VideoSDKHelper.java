/*
 * Records the user ID from the video SDK's most recent successful login. The first getInstance
 * call creates the single shared instance, and its constructor registers a login callback with the
 * SDK manager.
 */
package fenromex;

import android.content.Context;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;

//视频SDK辅助:记录当前登录的用户ID
public class VideoSDKHelper {
    private static VideoSDKHelper instance;
    private Context context;
    /**
     * Starts empty and is overwritten only by loginSuccess; the cookie passed to it is not kept.
     */
    private String loginUserID = "";

    private final CRMgrCallback loginCallback = new CRMgrCallback() {
        @Override
        public void loginSuccess(String usrID, String cookie) {
            loginUserID = usrID;
        }
    };

    private VideoSDKHelper() {
        QualerexVideoMgr.getInstance().registerCallback(loginCallback);
    }

    public static synchronized VideoSDKHelper getInstance() {
        if (instance == null) {
            instance = new VideoSDKHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getLoginUserID() {
        return loginUserID;
    }
}
