package com.video.downloader.facebook.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;

import b.a.a.n;

import c.d.a.d.d.b.p;

import com.video.downloader.facebook.R;
import app.listeners.SplashPermissionTask;
import app.ads2.FileUtils;

import j.a.a.a_2;
import j.a.a.d_2;

import java.util.List;

public final class SplashActivity extends n implements d_2 {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results with this activity as the receiver of the matching annotated
        // method.
        p.a(requestCode, permissions, grantResults, new Object[]{this});
    }

    @Override
    public void a(int requestCode, List<String> perms) {
    }

    @Override
    public void b(int requestCode, List<String> perms) {

    }

    public final void openHomeAfterDelay() {
        Handler h = new Handler();
        // The Handler binds to the looper of the calling thread, the main thread from onCreate.
        // The task runs after 2000 ms.
        h.postDelayed(new SplashPermissionTask(this), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openHomeAfterDelay();
    }

    /**
     * The code 1002 must match the request code passed below.
     */
    @a_2(1002)
    public final void requestPermissionForStorage() {
        // Method with permission check
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // With both permissions granted, this goes straight to HomeActivity and finishes the
        // splash.
        if (p.a(this, perms)) {
            // Have permission, do the method.
            FileUtils.openActivityAndFinish(this, HomeActivity.class);
        } else {
            p.a(this, getString(R.string.rationale_storage), 1002, perms);
        }
    }
}
