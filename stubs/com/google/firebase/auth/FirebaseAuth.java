// Stand-in for Firebase Auth (a sign-in service, not served here): keeps the signed-in phone user
// in memory. The stand-in sign-in screen (com.firebase.ui.auth.PhoneSignInActivity) signs users in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signInWithPhoneNumber(String phoneNumber) {
        currentUser = new FirebaseUser(phoneNumber);
    }

    public void signOut() {
        currentUser = null;
    }
}
