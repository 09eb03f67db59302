/*
 * Stand-in for Cloud Firestore (not served): a small working replacement that reads the documents
 * of a collection from JSON files, <folder>/<collection>/<document id>.json, in the folder that the
 * system property "firestore.dir" names (for runs here: stubs/firestore). Numbers read as Long.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
