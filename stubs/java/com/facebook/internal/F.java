/*
 * Stand-in for the Facebook SDK's app settings manager, under the name its caller uses. The
 * settings come from a local JSON file named by the system property "appevents.settings":
 * {"<application id>": {"rules": {...}}}. No file, or no entry for the id, gives no settings.
 */
package com.facebook.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class F {
    public static B a(String applicationId, boolean forceRequery) {
        String path = System.getProperty("appevents.settings");
        if (path == null || !Files.isRegularFile(Paths.get(path))) {
            return null;
        }
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            JSONObject settings = all.optJSONObject(applicationId);
            if (settings == null) {
                return null;
            }
            Object rules = settings.opt("rules");
            return new B(rules == null ? null : rules.toString());
        } catch (IOException | JSONException e) {
            V.a("F", e);
            return null;
        }
    }
}
