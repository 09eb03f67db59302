/*
 * Stand-in for the store licence library (not served), under the names its callers use
 * (app.ui.license): called members only.
 * The licence checker. There is no licence server here: every check is refused as a server that
 * says "not licensed" would refuse it, answered on the main looper.
 */
package c.d.a.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d_2 {
    /**
     * The server's answer for an app that is not licensed.
     */
    public static final int NOT_LICENSED = 561;
    public final k e;
    public final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public d_2(Context context, k policy, String publicKey) {
        this.e = policy;
        this.publicKey = publicKey;
    }

    /**
     * Checks the licence.
     */
    public void a(e_2 callback) {
        handler.post(() -> {
            if (!released) {
                callback.c(NOT_LICENSED);
            }
        });
    }

    /**
     * Releases the checker: answers not yet given are dropped.
     */
    public void b() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
