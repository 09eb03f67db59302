/*
 * Stand-in for Cloud Firestore (not served): a small working replacement that reads the documents
 * of a collection from JSON files, <folder>/<collection>/<document id>.json, in the folder that the
 * system property "firestore.dir" names (for runs here: stubs/firestore). Numbers read as Long.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /**
     * The database of the default Firebase app; throws IllegalStateException when that app is
     * missing.
     */
    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * The collection in the folder that "firestore.dir" names at the time of the call.
     */
    public CollectionReference collection(String collectionPath) {
        String dir = System.getProperty("firestore.dir");
        return new CollectionReference(dir == null ? null : new File(dir, collectionPath));
    }
}
