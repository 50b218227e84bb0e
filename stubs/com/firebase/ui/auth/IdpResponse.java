// Stand-in for FirebaseUI Auth's sign-in result (see AuthUI): the error, if any, of a sign-in.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_ERROR_CODE = "error_code";

    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new IdpResponse(data.hasExtra(EXTRA_ERROR_CODE)
                ? new FirebaseUiException(data.getIntExtra(EXTRA_ERROR_CODE, ErrorCodes.UNKNOWN_ERROR)) : null);
    }

    public FirebaseUiException getError() {
        return error;
    }
}
