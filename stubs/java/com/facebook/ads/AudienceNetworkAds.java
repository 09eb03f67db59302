/*
 * Stand-in for the Audience Network ad SDK (not served): called members only.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Nothing to set up here: loads answer as AdLoader says.
     */
    public static void initialize(Context context) {
    }
}
