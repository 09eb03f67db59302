package app.common;

import android.content.Context;

import com.video.downloader.facebook.DVFApp;

import java.io.File;

/**
 * Holds the running application, set first thing in DVFApp.onCreate, for code that has no context
 * of its own.
 */
public final class AppHolder {
    public static DVFApp app;

    public static Context getContext() {
        return app;
    }

    /**
     * Density-independent pixels to pixels on this screen, truncated.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * app.getResources().getDisplayMetrics().density);
    }

    /**
     * The file's name without its extension, e.g. "clip" for "/x/clip.mp4".
     */
    public static String getFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
