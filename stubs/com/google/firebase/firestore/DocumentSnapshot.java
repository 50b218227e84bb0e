// Stand-in for Cloud Firestore's DocumentSnapshot (in-memory, for running the app here).
package com.google.firebase.firestore;

import java.util.Map;

/** A copy of one document taken at read time; data is null when the document does not exist. */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /** A fresh copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return Mapper.copy(data);
    }

    /** The fields mapped onto a new valueType object, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Mapper.toObject(data, valueType);
    }
}
