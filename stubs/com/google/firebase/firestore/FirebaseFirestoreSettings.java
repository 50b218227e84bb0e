// Stand-in for Cloud Firestore's FirebaseFirestoreSettings (in-memory, for running the app here).
// The in-memory store has no offline cache, so there is nothing to set.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    public static final class Builder {
        public Builder setPersistenceEnabled(boolean value) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
