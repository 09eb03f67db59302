/*
 * Stand-in for the Audience Network ad SDK (not served): called members only.
 */
package com.facebook.ads;

public enum AdSize {
    // Full width (-1), 50 dp high.
    BANNER_HEIGHT_50(-1, 50);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
