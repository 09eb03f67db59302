/*
 * Stand-in for the store licence library (not served), under the names its callers use
 * (app.ui.license): called members only.
 * The licence check callback: a allowed, b application error, c not allowed (with the reason).
 */
package c.d.a.f.a;

public interface e_2 {
    void a(int response);

    void b(int errorCode);

    void c(int response);
}
