/*
 * Runnable that, when run, asks the splash screen to request storage permission; it holds no other
 * state.
 */
package app.listeners;

import com.video.downloader.facebook.activity.SplashActivity;

public final class SplashPermissionTask implements Runnable {
    public final SplashActivity activity;

    public SplashPermissionTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.requestPermissionForStorage();
    }
}
