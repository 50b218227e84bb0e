// Stand-in for Cloud Firestore's DocumentReference (in-memory, for running the app here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.succeeded(db.snapshot(path));
    }

    /** Replaces the whole document with the object's fields. */
    public Task<Void> set(Object data) {
        return db.write(FirebaseFirestore.Write.set(path, data, null));
    }

    /** Changes only the given fields; fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        return db.write(FirebaseFirestore.Write.update(path, data));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listenDocument(path, listener);
    }
}
