/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * Its log.
 */
package g.a.a;

import android.util.Log;

public final class k {
    public static final String TAG = "FFmpeg";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void a(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void b(String message) {
        Log.e(TAG, message);
    }
}
