/*
 * Signs a user in by phone number through FirebaseUI, then makes sure a matching staff record
 * exists before it opens the main screen. onCreate reads the manager flag from the intent and
 * launches the sign-in flow at once. onActivityResult handles the outcome, and on success
 * createDBStaffData asks ApiManager whether a staff record exists. An existing record goes
 * straight to navigateToMainPage with its own stored manager flag. A missing record goes through
 * createProfile, which asks for a name and creates the record with the flag this screen was opened
 * with. The progress dialog appears before the lookup and is dismissed in the callbacks of the
 * lookup or of the creation.
 */
package com.alsadex.staff.controllers.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.alsadex.core.models.Staff;
import com.alsadex.core.utils.SharedPreferenceUtils;
import com.alsadex.staff.MainActivity;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.staff.utils.Utils;

import java.util.Arrays;

public class PhoneAuthActivity extends AppCompatActivity {
	static final String TAG = PhoneAuthActivity.class.getSimpleName();
	public static final String ARG_IS_MANAGER = "ARG_IS_MANAGER";

	/**
	 * Request code that ties the result in onActivityResult back to this sign-in launch.
	 */
	private static final int RC_SIGN_IN = 123;

	ProgressDialog mProgressDialog;

	boolean isManager;

	/**
	 * isManager picks the sign-in theme, and it is the role given to any profile created from this
	 * screen.
	 */
	public static Intent newIntent(Context context,
	                               boolean isManager) {
		Intent intent = new Intent(context, PhoneAuthActivity.class);
		intent.putExtra(ARG_IS_MANAGER, isManager);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mProgressDialog = Utils.generateLoadingDialog(this);

		// Defaults to staff when the activity is started without extras.
		isManager = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isManager = bundle.getBoolean(ARG_IS_MANAGER, false);
		}

		// Only the phone provider is offered, and Smart Lock is disabled, so every sign-in goes
		// through phone verification.
		startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
				.setAvailableProviders(Arrays.asList(new AuthUI.IdpConfig.PhoneBuilder().build()))
				.setTosAndPrivacyPolicyUrls("http://203.0.113.5/tnc.php",
                        "http://203.0.113.5/tnc.php")
				.setIsSmartLockEnabled(false)
				.setTheme(isManager ? R.style.ManagerTheme : R.style.StaffTheme)
				.build(), RC_SIGN_IN);
	}

	@Override
	protected void onActivityResult(int requestCode,
	                                int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SIGN_IN) {
			// The response is null when the user backs out of the sign-in flow, which is the first
			// failure case checked below.
			IdpResponse response = IdpResponse.fromResultIntent(data);
			if (resultCode == RESULT_OK) {
				Log.d(TAG, "Login succeed.");
				createDBStaffData();
			} else {
				if (response == null) {
					Log.e(TAG, "Login canceled by User");
					finish();
					return;
				}

				// A network failure shows an alert before finishing; any other error is only
				// logged, and then the activity closes.
				if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
					Log.e(TAG, "No Internet Connection");
					Utils.showSimpleAlert(this, "Opsss...", "No Internet Connection.");
					finish();
					return;
				}

				Log.e(TAG, "Unknown Error: " + response.getError());
				finish();
			}
		}
	}

	private void createDBStaffData() {
		if (mProgressDialog != null) {mProgressDialog.show();}
		ApiManager.checkStaffExistence(new ApiManager.OnReturnListener() {
			@Override
			public void onSuccess(Object returningData) {
				Staff staff = (Staff) returningData;
				// A null result means this user has no staff record yet, so the name prompt opens
				// and the progress dialog stays up until creation ends.
				if (staff == null) {
					createProfile();
				} else {
					// The isManager stored on the existing record wins over the flag this screen
					// was opened with.
					navigateToMainPage(staff.getIsManager());
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			}

			@Override
			public void onFailed(String message) {
				Log.d(TAG, message);
				Utils.showSimpleAlert(PhoneAuthActivity.this, "Error", message);
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	private void createProfile() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Enter your name");

		final EditText txtName = new EditText(this);
		txtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		builder.setView(txtName);

		builder.setPositiveButton("Submit", (dialog, which) -> {
			String name = txtName.getText().toString();
			// Passes along a referrer saved earlier in preferences, or null when none was stored.
			String ref = SharedPreferenceUtils.getInstance(this).getStringValue(ApiManager.PREF_REFERRER, null);
			ApiManager.createNewStaff(name, isManager, ref, new ApiManager.OnReturnListener() {
				@Override
				public void onSuccess(Object returningData) {
					Log.d(TAG, (String) returningData);
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					navigateToMainPage(isManager);
				}

				@Override
				public void onFailed(String message) {
					Log.d(TAG, message);
					Utils.showSimpleAlert(PhoneAuthActivity.this, "Error", message);
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			});
		});

		// The prompt cannot be dismissed by back or an outside touch, so it leaves only through
		// Submit.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Saves the role in preferences, then starts MainActivity in a cleared new task so the login
	 * screens leave the back stack.
	 */
	final void navigateToMainPage(boolean isManager) {
		SharedPreferenceUtils.getInstance(this).setValue(ApiManager.PREF_IS_MANAGER, isManager);

		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
