/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * The FFmpeg entry: b holds the context (an h_2).
 */
package g.a.a;

import android.content.Context;

public final class i_2 {
    private static i_2 instance;
    public final Object b;

    private i_2(Context context) {
        this.b = new h_2(context.getApplicationContext());
    }

    public static synchronized i_2 a(Context context) {
        // One entry per application (tests start a new one each time).
        if (instance == null || ((h_2) instance.b).a != context.getApplicationContext()) {
            instance = new i_2(context);
        }
        return instance;
    }
}
