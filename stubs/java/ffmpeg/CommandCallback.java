/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * What a command reports, on the main looper: onStart, onProgress for each output line, then
 * onSuccess or onFailure with the whole output.
 */
package ffmpeg;

public interface CommandCallback {
    void onStart();

    void onFailure(String output);

    void onProgress(String line);

    void onSuccess(String output);
}
