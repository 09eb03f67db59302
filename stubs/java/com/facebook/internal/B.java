/*
 * Stand-in for the Facebook SDK's app settings, under the name its caller uses: j is the JSON of
 * the app-events matching rules, or null.
 */
package com.facebook.internal;

public final class B {
    public final String j;

    public B(String rules) {
        this.j = rules;
    }
}
