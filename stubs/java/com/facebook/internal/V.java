/*
 * Stand-in for the Facebook SDK's utility class, under the name its callers use: logging and
 * map-to-JSON.
 */
package com.facebook.internal;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public final class V {
    public static void a(String tag, Exception e) {
        Log.w(tag, e);
    }

    public static String a(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }
}
