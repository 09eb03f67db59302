/*
 * Stand-in for the Facebook SDK's settings holder, under the name its caller uses
 * (com.facebook.appevents.a.b_2): the application id and the SDK's background executor.
 */
package c.c;

import app.common.AppHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class x {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The application id: here the app's package name.
     */
    public static String d() {
        return AppHolder.getContext().getPackageName();
    }

    public static Executor j() {
        return executor;
    }
}
