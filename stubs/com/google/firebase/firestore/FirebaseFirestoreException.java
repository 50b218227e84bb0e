// Stand-in for Cloud Firestore's FirebaseFirestoreException (in-memory, for running the app here).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /** The status codes that the app and this stand-in use. */
    public enum Code {
        NOT_FOUND, ABORTED
    }

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
    }
}
