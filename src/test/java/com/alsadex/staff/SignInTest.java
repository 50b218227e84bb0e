/*
 * Covers the launcher's sign-in paths: a new phone signs up with a name and role, a known phone
 * goes straight home, log out returns to LoginActivity, and sign-in without a network stops.
 * signInEndsWith builds PhoneAuthActivity directly and ends the sign-in it starts with a chosen
 * result code, to test a cancel and an OK with no user behind it. staffDocument reads the
 * signed-in member's document through checkStaffExistence, giving null on failure.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alsadex.core.models.Staff;
import com.alsadex.core.utils.SharedPreferenceUtils;
import com.alsadex.staff.controllers.login.LoginActivity;
import com.alsadex.staff.controllers.login.PhoneAuthActivity;
import com.alsadex.staff.services.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Role choice, phone sign-in and sign-up from the launcher, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static Staff staffDocument() {
        Staff[] staff = new Staff[1];
        ApiManager.checkStaffExistence(new ApiManager.OnReturnListener() {
            public void onSuccess(Object obj) { staff[0] = (Staff) obj; }
            public void onFailed(String msg) { }
        });
        AppRun.idle();
        return staff[0];
    }

    @Test
    public void newStaffSignsUpFromTheLauncherAndSeesTheirName() throws Exception {
        // The first argument picks the manager role, which the new document keeps as isManager,
        // asserted below.
        Activity auth = AppRun.signIn(true, "+60100000001", "Nadia");
        MainActivity main = AppRun.next(auth, MainActivity.class);
        assertEquals("Nadia", ((TextView) main.findViewById(R.id.et_profile_name)).getText().toString());
        Staff staff = staffDocument();
        assertEquals("Nadia", staff.getName());
        assertEquals("+60100000001", staff.getPhone());
        assertTrue(staff.getIsManager());
        AppRun.signOut(main);
    }

    @Test
    public void aKnownStaffMemberGoesStraightHomeAndLogsOut() throws Exception {
        Activity auth = AppRun.signIn(true, "+60111111111", null);
        // The role chosen is stored in shared preferences under PREF_IS_MANAGER before home opens.
        assertTrue(SharedPreferenceUtils.getInstance(auth).getBooleanValue(ApiManager.PREF_IS_MANAGER, false));
        MainActivity main = AppRun.next(auth, MainActivity.class);
        assertEquals("Farid Manager", AppRun.text(main, R.id.et_profile_name));

        // Log out must start LoginActivity, finish main and leave ApiManager.getUser() null.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        AppRun.idle();
        AppRun.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(ApiManager.getUser());
    }

    /** Opens the sign-in screen after the launcher, and the sign-in it starts ends with `resultCode`. */
    private static PhoneAuthActivity signInEndsWith(int resultCode) throws Exception {
        // The launcher runs first; the sign-in screen is then built straight from newIntent with
        // false for the role.
        AppRun.launch();
        PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class, PhoneAuthActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // The request code comes from the activity PhoneAuthActivity started for a result, so
        // callOnActivityResult reaches the code that handles that request.
        int requestCode = shadowOf(auth).getNextStartedActivityForResult().requestCode;
        // No data is passed, so an OK result has no signed-in user behind it, which the test below
        // expects to end in the "No logged in user auth." error.
        shadowOf(auth).callOnActivityResult(requestCode, resultCode, null);
        AppRun.idle();
        return auth;
    }

    @Test
    public void cancellingTheSignInClosesIt() throws Exception {
        assertTrue(signInEndsWith(Activity.RESULT_CANCELED).isFinishing());
        assertNull(ApiManager.getUser());
    }

    @Test
    public void aFailedStaffCheckAfterSignInIsShown() throws Exception {
        signInEndsWith(Activity.RESULT_OK);
        assertEquals("Error: No logged in user auth.", AppRun.alert());
    }

    @Test
    public void withoutNetworkTheSignInSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the sign-in report no connection; it then shows the alert,
        // finishes and signs no one in.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity auth = AppRun.signIn(false, "+60100000009", null);
        assertEquals("Opsss...: No Internet Connection.", AppRun.alert());
        assertTrue(auth.isFinishing());
        assertNull(ApiManager.getUser());
    }
}
