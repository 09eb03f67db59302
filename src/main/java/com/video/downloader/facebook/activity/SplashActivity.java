/*
 * Shows the splash layout, then two seconds later runs a SplashPermissionTask built with this
 * activity. requestPermissionForStorage opens HomeActivity and finishes this screen once both
 * storage permissions are held, and asks for them with request code 1002 otherwise.
 * EasyPermissions receives the result, so the annotated method runs again after a grant.
 */
package com.video.downloader.facebook.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.video.downloader.facebook.R;
import app.listeners.SplashPermissionTask;
import app.ads2.FileUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public final class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the callbacks below and the method
        // annotated with the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public final void openHomeAfterDelay() {
        Handler h = new Handler();
        // The task runs 2000 ms after onCreate on this thread's looper.
        h.postDelayed(new SplashPermissionTask(this), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openHomeAfterDelay();
    }

    /**
     * This code must match the one passed to requestPermissions below for the rerun to happen.
     */
    @AfterPermissionGranted(1002)
    public final void requestPermissionForStorage() {
        // Method with permission check
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the method.
            FileUtils.openActivityAndFinish(this, HomeActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), 1002, perms);
        }
    }
}
