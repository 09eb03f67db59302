/*
 * Keeps a static list of rules parsed from a JSON object. Each key becomes a rule's b, the
 * comma-split "k" string its c, and the "v" string its d. a(String) replaces the whole list and
 * then calls b(), which drops entries of G.e whose key is no longer a rule name and stores what
 * remains. Readers such as f_2 take a copy through a().
 */
package com.facebook.appevents.a;

import com.facebook.appevents.G;
import com.facebook.internal.V;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {
    /**
     * Shared static list; a(String) clears it before refilling, so it is empty during a parse.
     */
    public static List<d_2> a;
    public String b;
    public List<String> c;
    public String d;

    static {
        d_2.class.getCanonicalName();
        a = new ArrayList<>();
    }

    // Removes stored user data whose key no longer has a rule.
    public static void b() {
        // Lets G.a() load the store when G.c_4 is false, before G.e is read.
        if (!G.c_4.get()) {
            G.a();
        }
        // Iterates over a snapshot so that removing keys from G.e below does not disturb the loop.
        Map userData = new HashMap<>(G.e);
        if (userData.isEmpty()) {
            return;
        }
        Set<String> currentEvents = new HashSet<>();
        for (d_2 rule : a) {
            currentEvents.add(rule.b);
        }
        List<String> staleKeys = new ArrayList<>();
        for (String key : (Set<String>) userData.keySet()) {
            if (!currentEvents.contains(key)) {
                staleKeys.add(key);
            }
        }
        // Writes back only when at least one key was dropped; the pruned map is serialized with
        // V.a and stored under that key.
        if (!staleKeys.isEmpty()) {
            if (!G.c_4.get()) {
                G.a();
            }
            for (String key : staleKeys) {
                if (G.e.containsKey(key)) {
                    G.e.remove(key);
                }
            }
            G.a("com.facebook.appevents.UserDataStore.internalUserData", V.a(G.e));
        }
    }

    public d_2(String b, List<String> c, String d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Returns a copy, so a caller's iteration is not affected by a later clear or refill.
     */
    public static List<d_2> a() {
        return new ArrayList<>(a);
    }

    public static void a(String json) {
        try {
            // On a JSONException b() is skipped, so stored user data is not pruned for bad input.
            a.clear();
            a(new JSONObject(json));
            b();
        } catch (JSONException e) {
            // Invalid JSON leaves the rules empty.
        }
    }

    // Each entry needs non-empty "k" (comma-separated keys) and "v" values.
    public static void a(JSONObject rules) {
        try {
            Iterator<String> iterator = rules.keys();
            while (iterator.hasNext()) {
                String eventName = iterator.next();
                // Non-object values are skipped rather than failing the parse.
                if (!(rules.get(eventName) instanceof JSONObject)) {
                    continue;
                }
                JSONObject ruleObject = rules.getJSONObject(eventName);
                if (ruleObject.has("k") && ruleObject.has("v") && !ruleObject.getString("k").isEmpty()
                        && !ruleObject.getString("v").isEmpty()) {
                    // Example: {"em":{"k":"email,mail","v":"x"}} adds a rule with b "em", c
                    // ["email","mail"] and d "x". Rules added before a malformed entry stay in the
                    // list.
                    a.add(new d_2(eventName, Arrays.asList(ruleObject.getString("k").split(",")), ruleObject.getString("v")));
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first malformed entry.
        }
    }
}
