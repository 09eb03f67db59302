/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * Its context holder, and where the binary is installed.
 */
package g.a.a;

import android.content.Context;

import java.io.File;

public final class h_2 {
    public final Context a;

    public h_2(Context context) {
        this.a = context;
    }

    /**
     * The installed binary: files/ffmpeg in the app's private folder.
     */
    public static File file(Context context) {
        return new File(context.getFilesDir(), "ffmpeg");
    }
}
