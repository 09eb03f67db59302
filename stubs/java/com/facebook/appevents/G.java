/*
 * Stand-in for the Facebook SDK's user data store, under the name its callers use: the matched
 * values are kept in e and in the app's SharedPreferences.
 */
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppHolder;

import com.facebook.internal.V;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class G {
    public static final String STORE = "com.facebook.appevents.UserDataStore";
    public static final String KEY = "com.facebook.appevents.UserDataStore.internalUserData";
    /**
     * Whether e has been loaded from the store.
     */
    public static final AtomicBoolean c_4 = new AtomicBoolean(false);
    public static final Map<String, String> e = new ConcurrentHashMap<>();

    private static SharedPreferences prefs() {
        return AppHolder.getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored user data into e.
     */
    public static synchronized void a() {
        if (c_4.get()) {
            return;
        }
        e.clear();
        try {
            JSONObject json = new JSONObject(prefs().getString(KEY, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                e.put(key, json.getString(key));
            }
        } catch (JSONException ex) {
            V.a(STORE, ex);
        }
        c_4.set(true);
    }

    public static void a(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Adds matched values to the user data and stores the whole.
     */
    public static void a(Map<String, String> data) {
        if (!c_4.get()) {
            a();
        }
        if (data.isEmpty()) {
            return;
        }
        e.putAll(data);
        a(KEY, V.a(e));
    }
}
