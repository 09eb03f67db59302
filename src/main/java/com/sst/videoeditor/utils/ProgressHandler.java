/*
 * Repeats a callback on the main thread every 100 ms. start marks the loop as running and posts
 * message 0, and each handled message calls the callback and posts the next one.
 */
package com.sst.videoeditor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread loop: while running, message 0 calls the callback and comes back every 100 ms.
 */
public class ProgressHandler extends Handler {
    public boolean isRunning;
    public Callback callback;

    public ProgressHandler() {
        super(Looper.getMainLooper());
    }

    public void start() {
        isRunning = true;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once isRunning is false, the pending message returns without reposting, which ends the
        // loop.
        if (msg.what != 0 || !isRunning) {
            return;
        }
        if (callback != null) {
            callback.onProgress();
        }
        sendEmptyMessageDelayed(0, 100);
    }

    public interface Callback {
        void onProgress();
    }
}
