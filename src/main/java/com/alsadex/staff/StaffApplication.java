package com.alsadex.staff;

import android.app.Application;

import io.branch.referral.Branch;

public class StaffApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Branch makes the referral links of Share and earn and reads them back when they open the app.
        Branch.getAutoInstance(this);
    }
}
