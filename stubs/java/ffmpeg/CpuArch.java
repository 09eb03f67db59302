/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * The CPU families the bundled binary comes for.
 */
package ffmpeg;

public enum CpuArch {
    x86,
    ARMv7,
    NONE
}
