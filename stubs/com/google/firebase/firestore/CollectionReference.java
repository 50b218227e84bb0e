// Stand-in for Cloud Firestore's CollectionReference (in-memory, for running the app here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path + "/" + documentPath);
    }

    /** A reference to a new document with a random 20-character id. */
    public DocumentReference document() {
        return document(FirebaseFirestore.newId());
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.succeeded(db.query(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listenCollection(path, listener);
    }
}
