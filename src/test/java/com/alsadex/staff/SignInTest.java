package com.alsadex.staff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void newStaffSignsUpFromTheLauncherAndSeesTheirName() throws Exception {
        Activity auth = AppRun.signIn(false, "+60100000001", "Nadia");
        MainActivity main = AppRun.next(auth, MainActivity.class);
        assertEquals("Nadia", ((TextView) main.findViewById(R.id.et_profile_name)).getText().toString());
        AppRun.signOut(main);
    }
}
