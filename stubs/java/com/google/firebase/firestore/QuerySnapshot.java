/*
 * Stand-in for Cloud Firestore (not served): a small working replacement that reads the documents
 * of a collection from JSON files, <folder>/<collection>/<document id>.json, in the folder that the
 * system property "firestore.dir" names (for runs here: stubs/firestore). Numbers read as Long.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
