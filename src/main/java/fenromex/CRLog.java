/*
 * Forwards debug messages unchanged to Android's Log.d under the caller's tag.
 */
package fenromex;

import android.util.Log;

//视频SDK相关日志
public class CRLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
