/*
 * Stand-in for the Audience Network ad SDK (not served): called members only.
 */
package com.facebook.ads;

public enum AdSize {
    // Full width, 50 dp high.
    BANNER_HEIGHT_50(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
