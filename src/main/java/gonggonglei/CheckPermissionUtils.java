package gonggonglei;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionUtils {
    /** Returns those of the given permissions that are not granted yet (empty when all are). */
    public static String[] checkPermission(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Whether the permissions still missing may be asked for again: false when each was refused for
     * good (do-not-ask-again), where a request would be refused at once without a prompt.
     */
    public static boolean canAskAgain(Activity activity, String[] permissions) {
        for (String p : checkPermission(activity, permissions)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }
}
