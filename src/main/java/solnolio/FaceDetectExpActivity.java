package solnolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;

/**
 * Face liveness screen, started for a result with "person". It first runs the face SDK's licence
 * check: a refusal finishes at once with result 9002 and the SDK's message in "Msg", which the
 * callers show. The liveness capture itself, whose pass is result 9001, belongs to a licensed SDK
 * that isn't here, so nothing passes the check.
 */
public class FaceDetectExpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName,
                new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        finish();
                    }

                    @Override
                    public void initFailure(int errCode, String errMsg) {
                        Intent intent = new Intent();
                        intent.putExtra("Msg", errMsg);
                        setResult(9002, intent);
                        finish();
                    }
                });
    }
}
