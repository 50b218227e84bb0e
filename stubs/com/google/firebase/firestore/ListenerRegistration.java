// Stand-in for Cloud Firestore's ListenerRegistration (in-memory, for running the app here).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no call reaches it afterwards. */
    void remove();
}
