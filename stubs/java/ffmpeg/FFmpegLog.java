/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * Its log.
 */
package ffmpeg;

import android.util.Log;

public final class FFmpegLog {
    public static final String TAG = "FFmpeg";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
