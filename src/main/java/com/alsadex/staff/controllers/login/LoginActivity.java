package com.alsadex.staff.controllers.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alsadex.core.utils.SharedPreferenceUtils;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;

import io.branch.referral.Branch;

/**
 * The app's start: the user says whether they sign in as a manager or as staff.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A referral link that opened the app names the staff member who shared it; a new staff
        // member signed up from here records them as referrer.
        Branch.sessionBuilder(this).withCallback((referringParams, error) -> {
            if (error == null && referringParams != null && referringParams.has("referrer_id")) {
                SharedPreferenceUtils.getInstance(this)
                        .setValue(ApiManager.PREF_REFERRER, referringParams.optString("referrer_id"));
            }
        }).withData(getIntent().getData()).init();
    }

    public void onManagerClicked() {
        startActivity(PhoneAuthActivity.newIntent(this, true));
    }

    public void onStaffClicked() {
        startActivity(PhoneAuthActivity.newIntent(this, false));
    }
}
