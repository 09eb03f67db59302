/*
 * Stand-in for the store licence library (not served), under the names its callers use
 * (app.ui.license): called members only.
 * The licence policy; g is the store URL the licence server gave, and there is none here.
 */
package c.d.a.f.a;

import android.content.Context;

public class k {
    public final a_2 obfuscator;
    public String g;

    public k(Context context, a_2 obfuscator) {
        this.obfuscator = obfuscator;
    }
}
