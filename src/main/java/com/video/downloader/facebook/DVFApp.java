/*
 * Sets up the application process when it starts. It registers itself in AppHolder, initializes
 * Firebase, analytics and Audience Network, and tracks foreground state through an inner lifecycle
 * tracker. It also copies a bundled ffmpeg binary for the device CPU out of the assets and marks
 * it executable, keeping a version number in preferences so the copy is only redone when needed.
 * The ad unit ids and status flags are held in public fields that have plain accessors.
 */
package com.video.downloader.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.common.AppHolder;
import app.ads2.FileUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.a.b_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import ffmpeg.CpuArch;
import ffmpeg.FFmpeg;
import ffmpeg.FFmpegLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DVFApp extends MultiDexApplication {
    public FirebaseAnalytics analytics;
    public FirebaseFirestore firestore;
    /**
     * The ad unit ids start null, and onCreate sets none of them; they change only through their
     * setters or direct field writes.
     */
    public String bannerAdId;
    public String interstitialGiftAdId;
    public String interstitialAdId;
    public String nativeAdId;

    /**
     * The tracker writes this on every pause and resume, so it is briefly true while one activity
     * pauses and the next resumes.
     */
    public boolean inBackground;
    public boolean giftPurchased;

    public void onCreate() {
        super.onCreate();

        // Set first, so the application is reachable through AppHolder for all the later steps.
        AppHolder.app = this;
        // Must run before the Firestore and analytics lookups below, which depend on the default
        // Firebase app.
        FirebaseApp.initializeApp(this);

        // Looks up the default Firestore database of the default Firebase app; startup stops
        // with IllegalStateException when the Firebase app is missing.
        this.firestore = FirebaseFirestore.getInstance();

        this.analytics = FirebaseAnalytics.getInstance(this);
        this.analytics.setAnalyticsCollectionEnabled(true);
        AudienceNetworkAds.initialize(this);
        // Registered once per process, and from then on it keeps inBackground current.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        FileUtils.resetFontScale();
        FileUtils.printKeyHashes();
        // Matches focused text fields against the app-events rules from the app settings
        b_2.b();

        // Installs the bundled ffmpeg binary matching the CPU and makes it executable
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        FFmpegLog.d("Build.CPU_ABI : " + Build.CPU_ABI);
        CpuArch arch;
        // Only two builds are bundled, so 64-bit ABIs use the 32-bit asset of the same family:
        // arm64-v8a gets ARMv7 and x86_64 gets x86. Any other ABI gives NONE, which skips
        // installation entirely.
        switch (Build.CPU_ABI) {
            case "x86_64":
            case "x86":
                arch = CpuArch.x86;
                break;
            case "armeabi-v7a":
            case "arm64-v8a":
                arch = CpuArch.ARMv7;
                break;
            default:
                arch = CpuArch.NONE;
                break;
        }
        boolean isReady = false;
        if (!(arch == CpuArch.NONE)) {
            File ffmpegFile = FFmpeg.file(ffmpeg.context);
            SharedPreferences sharedPreferences = ffmpeg.context.getSharedPreferences("ffmpeg_prefs", 0);
            // The stored version defaults to 0, so a first run always copies. For example, a
            // stored 16 is below 17 and forces a rewrite even when the file already exists.
            int i = sharedPreferences.getInt("ffmpeg_version", 0);
            if (!ffmpegFile.exists() || 17 > i) {
                // Chooses the asset folder, so the binary is read from "x86/ffmpeg" or
                // "arm/ffmpeg".
                String str = arch == CpuArch.x86 ? "x86/" : "arm/";
                FFmpegLog.d("file does not exist, creating it...");
                try {
                    InputStream open = ffmpeg.context.getAssets().open(str + "ffmpeg");
                    boolean z = false;
                    // Both streams close on every path, a failed read or write included.
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(open);
                         FileOutputStream fileOutputStream = new FileOutputStream(ffmpegFile)) {
                        // Copies in 1024-byte chunks and writes only the count each read returned;
                        // read returns -1 at end of stream, which ends the loop.
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int read = bufferedInputStream.read(bArr, 0, bArr.length);
                            if (read < 0) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        fileOutputStream.flush();
                        // Set only after the final flush succeeds, so a failed copy never records
                        // version 17 and the next launch tries again.
                        z = true;
                    } catch (IOException e) {
                        FFmpegLog.e("error while writing ff binary file", e);
                    }
                    if (z) {
                        FFmpegLog.d("successfully wrote ffmpeg file!");
                        sharedPreferences.edit().putInt("ffmpeg_version", 17).apply();
                    } else {
                        // A null file marks failure, and every step below then skips it, including
                        // the ready check.
                        ffmpegFile = null;
                    }
                } catch (IOException e) {
                    FFmpegLog.e("error while opening assets", e);
                    ffmpegFile = null;
                }
            }
            // Also runs when the current file was already in place but has lost its execute
            // permission.
            if (ffmpegFile != null && !ffmpegFile.canExecute()) {
                try {
                    String str2 = "io exception";
                    try {
                        // waitFor blocks onCreate until chmod exits, and its exit code is ignored,
                        // so canExecute is checked again below with setExecutable as the fallback.
                        Runtime.getRuntime().exec("chmod -R 777 " + ffmpegFile.getAbsolutePath()).waitFor();
                    } catch (InterruptedException e2) {
                        FFmpegLog.e("interrupted exception", e2);
                        ffmpegFile = null;
                    } catch (IOException e3) {
                        FFmpegLog.e(str2, e3);
                        ffmpegFile = null;
                    }
                    if (ffmpegFile != null && !ffmpegFile.canExecute() && !ffmpegFile.setExecutable(true)) {
                        FFmpegLog.e("unable to make executable");
                        ffmpegFile = null;
                    }
                } catch (SecurityException e4) {
                    FFmpegLog.e("security exception", e4);
                    ffmpegFile = null;
                }
            }
            if (ffmpegFile != null) {
                FFmpegLog.d("ffmpeg is ready!");
                isReady = true;
            }
        } else {
            FFmpegLog.e("arch not supported");
        }
        // Failure is only logged and startup carries on; isReady is local, so nothing outside this
        // method learns whether ffmpeg is usable.
        if (!isReady) {
            Log.e("TAG", "Android cpu arch not supported!");
        }
    }

    public final String getBannerAdId() {
        return this.bannerAdId;
    }

    public final void setBannerAdId(String str) {
        this.bannerAdId = str;
    }

    public final void setInBackground(boolean z) {
        this.inBackground = z;
    }

    public final String getInterstitialAdId() {
        return this.interstitialAdId;
    }

    public final void setInterstitialAdId(String str) {
        this.interstitialAdId = str;
    }

    public final String getNativeAdId() {
        return this.nativeAdId;
    }

    public final void setNativeAdId(String str) {
        this.nativeAdId = str;
    }

    public final String getInterstitialGiftAdId() {
        return this.interstitialGiftAdId;
    }

    public final void setInterstitialGiftAdId(String str) {
        this.interstitialGiftAdId = str;
    }

    /**
     * Return the instances stored in onCreate, which are null if read before onCreate has run.
     */
    public final FirebaseAnalytics getAnalytics$app_release() {
        return this.analytics;
    }

    public final FirebaseFirestore getFirestore$app_release() {
        return this.firestore;
    }

    /**
     * The gift is a purchase, and the app has no billing: it stays unpaid unless a test sets it.
     */
    public final boolean isGiftPurchased() {
        return this.giftPurchased;
    }

    public final boolean getInBackground() {
        return this.inBackground;
    }

    /**
     * Only pause and resume do anything; the other callbacks are empty.
     */
    public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * A resume that follows clears the flag again, so it stays true only when no activity has
         * resumed since the last pause.
         */
        public void onActivityPaused(Activity activity) {
            DVFApp.this.setInBackground(true);
        }

        public void onActivityResumed(Activity activity) {
            DVFApp.this.setInBackground(false);
            // Called after the flag is cleared, once for each resumed activity, which it receives.
            b_2.a(activity);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}
