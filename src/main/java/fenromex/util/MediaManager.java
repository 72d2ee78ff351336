/*
 * Plays one audio file at a time through a single shared MediaPlayer, which is created on first
 * use and reset for each later file.
 */
package fenromex.util;

import android.media.MediaPlayer;
import android.util.Log;

//播放语音消息
public class MediaManager {
    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset stops any clip still playing and puts the player back in the idle state that
            // setDataSource requires.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e("warn", "播放失败:" + e);
        }
    }
}
