// Stand-in for Cloud Firestore's EventListener (in-memory, for running the app here).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
