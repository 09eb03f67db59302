/*
 * Stand-in for the FFmpeg runner library (not served), under the names its callers use.
 * The CPU families the bundled binary comes for.
 */
package g.a.a;

public enum b_2 {
    x86,
    ARMv7,
    NONE
}
