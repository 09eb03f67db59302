/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * What a command reports, on the main looper: onStart, b for each output line, then c (success)
 * or a (failure) with the whole output.
 */
package ffmpeg;

public interface CommandCallback {
    void onStart();

    void a(String output);

    void b(String line);

    void c(String output);
}
