/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * The callback base that the app's listeners extend: every step does nothing unless overridden.
 */
package g.a.a;

import ffmpeg.CommandCallback;

public abstract class c_2 implements CommandCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void a(String output) {
    }

    @Override
    public void b(String line) {
    }

    @Override
    public void c(String output) {
    }
}
