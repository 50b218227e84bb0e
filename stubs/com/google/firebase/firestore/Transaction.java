// Stand-in for Cloud Firestore's Transaction (in-memory, for running the app here).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads the current data and buffers writes; they are applied together only if the function returns. */
public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore db;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore db) {
        this.db = db;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return db.snapshot(documentRef.path);
    }

    public Transaction update(DocumentReference documentRef, String field, Object value) {
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        writes.add(FirebaseFirestore.Write.update(documentRef.path, fields));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(FirebaseFirestore.Write.set(documentRef.path, data, options));
        return this;
    }
}
