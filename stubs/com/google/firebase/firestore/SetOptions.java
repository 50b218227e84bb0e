// Stand-in for Cloud Firestore's SetOptions (in-memory, for running the app here).
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    /** set merges the given fields into the document (nested maps merged) instead of replacing it. */
    public static SetOptions merge() {
        return MERGE;
    }
}
