/*
 * Opens the signed-in home: it picks the manager or the staff theme from the saved flag, shows
 * HomeFragment in the container, and routes the menu items to the sales, rewards and share screens
 * or to log out. Log out goes through ApiManager and, once it succeeds, restarts the app at the
 * login screen.
 */
package com.alsadex.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alsadex.core.utils.SharedPreferenceUtils;
import com.alsadex.staff.controllers.home.HomeFragment;
import com.alsadex.staff.controllers.incentive.SalesContainerActivity;
import com.alsadex.staff.controllers.login.LoginActivity;
import com.alsadex.staff.controllers.reward.RewardsActivity;
import com.alsadex.staff.controllers.share.ShareAndEarnActivity;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.staff.utils.Utils;

/**
 * The signed-in home: HomeFragment, in the manager's or the staff theme, with the menu to the
 * other screens and log out.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag defaults to false, so a missing value gives the staff theme.
        boolean isManager = SharedPreferenceUtils.getInstance(this).getBooleanValue(ApiManager.PREF_IS_MANAGER, false);
        // The theme has to be set before super.onCreate and setContentView, or the views are
        // inflated with the theme from the manifest.
        setTheme(isManager ? R.style.ManagerTheme : R.style.StaffTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a recreation such as rotation the fragment manager restores HomeFragment itself;
        // showing it again here would replace that restored fragment with a fresh one.
        if (savedInstanceState == null) {
            Utils.showFragment(this, new HomeFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sales:
                startActivity(new Intent(this, SalesContainerActivity.class));
                return true;
            case R.id.action_rewards:
                startActivity(new Intent(this, RewardsActivity.class));
                return true;
            case R.id.action_share:
                startActivity(new Intent(this, ShareAndEarnActivity.class));
                return true;
            case R.id.action_logout:
                ApiManager.logout(this, new ApiManager.OnReturnListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        // Clearing the task removes this screen and everything under it, so back
                        // from the login screen leaves the app instead of returning here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
