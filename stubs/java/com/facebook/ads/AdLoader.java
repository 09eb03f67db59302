/*
 * Stand-in for the Audience Network ad SDK (not served): called members only.
 * The shared loading: a non-empty placement loads, an empty one fails with no fill; the answer
 * comes through the listener on the main looper, as the SDK answers after a network round trip.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoader {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean fills(String placementId) {
        return placementId != null && !placementId.isEmpty();
    }

    static AdError noFill() {
        return new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
    }
}
