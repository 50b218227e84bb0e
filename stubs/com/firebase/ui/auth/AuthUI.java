// Stand-in for FirebaseUI Auth (a sign-in service, not served here): its sign-in Intent opens the
// plain PhoneSignInActivity, and signOut clears the stand-in FirebaseAuth's user.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/**
 * Unlike FirebaseUI, the builder ignores the provider, terms, privacy and Smart Lock settings and
 * keeps only the theme, and signOut only clears the in-memory FirebaseAuth user.
 */
public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static class IdpConfig {
        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            return new Intent(PhoneSignInActivity.ACTION).putExtra(PhoneSignInActivity.EXTRA_THEME, theme);
        }
    }
}
