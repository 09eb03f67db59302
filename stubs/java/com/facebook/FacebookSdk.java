/*
 * Stand-in for the Facebook SDK's settings holder that com.facebook.appevents.a.b_2 calls: the
 * application id and the SDK's background executor.
 */
package com.facebook;

import app.common.AppHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The application id: here the app's package name.
     */
    public static String getApplicationId() {
        return AppHolder.getContext().getPackageName();
    }

    public static Executor getExecutor() {
        return executor;
    }
}
