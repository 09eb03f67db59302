package com.facebook.appevents.a;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.internal.B;
import com.facebook.internal.F;
import com.facebook.internal.V;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public static final String a;
    /**
     * Gate for a(Activity): the focus listener is attached only while this is true.
     */
    public static final AtomicBoolean b;

    static {
        a = "com.facebook.appevents.a.b";
        b = new AtomicBoolean(false);
    }

    // Hands the rules JSON, if present, to d_2.
    public static void a() {
        B settings = F.a(FacebookSdk.getApplicationId(), false);
        if (settings != null) {
            String rules = settings.j;
            if (rules != null) {
                d_2.a(rules);
            }
        }
    }

    public static void a(Activity activity) {
        try {
            // Both the flag and at least one rule are required; d_2.a() returns a copy, so isEmpty
            // checks a snapshot.
            if (b.get() && !d_2.a().isEmpty()) {
                f_2.a(activity);
            }
        } catch (Exception e) {
            // Failures are ignored.
        }
    }

    public static void b() {
        try {
            // Runs a_2 on the SDK's executor; a failure to submit is logged, not thrown.
            FacebookSdk.getExecutor().execute(new a_2());
        } catch (Exception e) {
            V.a(a, e);
        }
    }
}
