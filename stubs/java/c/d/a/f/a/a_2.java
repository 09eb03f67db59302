/*
 * Stand-in for the store licence library (not served), under the names its callers use
 * (app.ui.license): called members only.
 * The obfuscator of the cached licence response: keeps its salt, package and device id.
 */
package c.d.a.f.a;

public class a_2 {
    public final byte[] salt;
    public final String packageName;
    public final String deviceId;

    public a_2(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
