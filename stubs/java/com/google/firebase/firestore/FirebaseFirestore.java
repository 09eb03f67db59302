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
    private final File folder;

    private FirebaseFirestore(File folder) {
        this.folder = folder;
    }

    /**
     * The database of the default Firebase app; throws IllegalStateException when that app is
     * missing.
     */
    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            String dir = System.getProperty("firestore.dir");
            instance = new FirebaseFirestore(dir == null ? null : new File(dir));
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(folder == null ? null : new File(folder, collectionPath));
    }
}
