package com.video.downloader.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import app.common.AppHolder;

import com.video.downloader.facebook.activity.HomeActivity;
import com.video.downloader.facebook.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final DVFApp app = (DVFApp) RuntimeEnvironment.getApplication();
    private final File ffmpeg = new File(app.getFilesDir(), "ffmpeg");

    @Test
    public void startsThroughSplashToHome() {
        assertSame(app, AppHolder.app);
        assertNotNull(app.firestore);
        shadowOf(app).grantPermissions(STORAGE);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.findViewById(R.id.webView));
    }

    @Test
    public void splashWithoutPermissionAsksAndOpensHomeOnceGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());

        shadowOf(app).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(1002, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startInstallsTheFfmpegBinaryOnce() throws Exception {
        assertTrue(ffmpeg.canExecute());
        assertEquals(17, app.getSharedPreferences("ffmpeg_prefs", 0).getInt("ffmpeg_version", 0));
        Process version = new ProcessBuilder(ffmpeg.getAbsolutePath(), "-version").start();
        assertEquals(0, version.waitFor());

        // With version 17 stored and the file present, a later start leaves the file alone.
        Files.write(ffmpeg.toPath(), "installed".getBytes(StandardCharsets.UTF_8));
        app.onCreate();
        assertEquals("installed", new String(Files.readAllBytes(ffmpeg.toPath()), StandardCharsets.UTF_8));

        // An older stored version copies the asset again.
        app.getSharedPreferences("ffmpeg_prefs", 0).edit().putInt("ffmpeg_version", 16).commit();
        app.onCreate();
        assertTrue(new String(Files.readAllBytes(ffmpeg.toPath()), StandardCharsets.UTF_8).contains("exec ffmpeg"));
        assertEquals(17, app.getSharedPreferences("ffmpeg_prefs", 0).getInt("ffmpeg_version", 0));
    }

    @Test
    public void unsupportedAbiInstallsNothing() {
        assertTrue(ffmpeg.delete());
        app.getSharedPreferences("ffmpeg_prefs", 0).edit().clear().commit();
        String abi = Build.CPU_ABI;
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        try {
            app.onCreate();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }

        assertFalse(ffmpeg.exists());
        assertEquals(0, app.getSharedPreferences("ffmpeg_prefs", 0).getInt("ffmpeg_version", 0));
    }
}
