/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * The callback base that the app's listeners extend: every step does nothing unless overridden.
 */
package ffmpeg;

public abstract class CommandResponseHandler implements CommandCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String output) {
    }

    @Override
    public void onProgress(String line) {
    }

    @Override
    public void onSuccess(String output) {
    }
}
