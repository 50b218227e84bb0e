// Stand-in for FirebaseUI Auth's phone sign-in screen: one phone-number field and a button. It signs
// that number in (no code is sent) and returns RESULT_OK; with no network it returns the NO_NETWORK
// error; back returns RESULT_CANCELED with no data.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Unlike FirebaseUI's phone sign-in, no verification code is sent: the typed number is signed in
 * directly, and success returns an Intent with no extras.
 */
public class PhoneSignInActivity extends Activity {
    static final String ACTION = "com.firebase.ui.auth.SIGN_IN";
    static final String EXTRA_THEME = "theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getIntent().getIntExtra(EXTRA_THEME, 0));
        super.onCreate(savedInstanceState);

        EditText phone = new EditText(this);
        phone.setHint("Phone number, e.g. +60123456789");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (number.isEmpty()) {
                phone.setError("Enter your phone number.");
                return;
            }
            NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                setResult(RESULT_CANCELED, new Intent().putExtra(IdpResponse.EXTRA_ERROR_CODE, ErrorCodes.NO_NETWORK));
            } else {
                FirebaseAuth.getInstance().signInWithPhoneNumber(number);
                setResult(RESULT_OK, new Intent());
            }
            finish();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phone);
        layout.addView(signIn);
        setContentView(layout);
    }
}
