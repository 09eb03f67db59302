/*
 * Logs ad lifecycle events through the shared AppHolder.app.analytics object. Both logAdEvent
 * overloads take where the ad came from, its type and its status, and reject any null string. They
 * then mark the SESSION_EVENT user property and log one AD_EVENT whose bundle holds a timestamp
 * plus those values, and in the second overload an int error code.
 */
package app.ads2;

import android.os.Bundle;

import app.common.AppHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers that send ad analytics through the app's FirebaseAnalytics. Every call makes two sends, in a fixed
 * order.
 */
public final class AdTracker {

    public static final String TIME_KEY = "time";
    public static final String AD_FROM_KEY = "ad_from";
    public static final String AD_TYPE_KEY = "ad_type";
    public static final String AD_STATUS_KEY = "ad_status";
    public static final String ERROR_CODE_KEY = "error_code";
    /**
     * Both overloads set this user property to AD_EVENT before logging.
     */
    public static final String SESSION_EVENT = "ABC";
    public static final String AD_EVENT = "AD";

    public static final void logAdEvent(String adFrom, String adType, String adStatus) {
        // checkNotNullParameter throws a NullPointerException here, so a null argument stops the
        // call before anything is sent.
        if (adFrom == null) {
            Intrinsics.checkNotNullParameter(null, "adFrom");
            throw null;
        }
        if (adType == null) {
            Intrinsics.checkNotNullParameter(null, "adType");
            throw null;
        }
        if (adStatus == null) {
            Intrinsics.checkNotNullParameter(null, "adStatus");
            throw null;
        }
        AppHolder.app.analytics.setUserProperty(SESSION_EVENT, AD_EVENT);
        Bundle bundle = new Bundle();
        // Each event carries the time of the call as a string from FileUtils.getTimestamp.
        bundle.putString(TIME_KEY, FileUtils.getTimestamp());
        bundle.putString(AD_FROM_KEY, adFrom);
        bundle.putString(AD_TYPE_KEY, adType);
        bundle.putString(AD_STATUS_KEY, adStatus);
        AppHolder.app.analytics.logEvent(AD_EVENT, bundle);
    }

    public static final void logAdEvent(String adFrom, String adType, String adStatus, int errorCode) {
        if (adFrom == null) {
            Intrinsics.checkNotNullParameter(null, "adFrom");
            throw null;
        }
        if (adType == null) {
            Intrinsics.checkNotNullParameter(null, "adType");
            throw null;
        }
        if (adStatus == null) {
            Intrinsics.checkNotNullParameter(null, "adStatus");
            throw null;
        }
        AppHolder.app.analytics.setUserProperty(SESSION_EVENT, AD_EVENT);
        Bundle bundle = new Bundle();
        bundle.putString(TIME_KEY, FileUtils.getTimestamp());
        bundle.putString(AD_FROM_KEY, adFrom);
        bundle.putString(AD_TYPE_KEY, adType);
        bundle.putString(AD_STATUS_KEY, adStatus);
        // The only value in the bundle stored as an int rather than a string.
        bundle.putInt(ERROR_CODE_KEY, errorCode);
        AppHolder.app.analytics.logEvent(AD_EVENT, bundle);
    }
}
