/*
 * Follows a referral from the share screen to a new staff member's sign-up. signUp signs a phone
 * in with a name, reads its staff document back through ApiManager.checkStaffExistence and signs
 * out, so each call starts and ends signed out. The link test takes the link from the share
 * chooser, checks its data through AppRun.links, signs the sharer out and launches the app with
 * that link before signing up a new phone.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alsadex.core.models.Staff;
import com.alsadex.staff.controllers.share.ShareAndEarnActivity;
import com.alsadex.staff.services.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Share and earn: the referral link, and the referrer reaching a new staff member's sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Signs up `phone` from the launcher and returns the new staff document. */
    private static Staff signUp(String phone) throws Exception {
        Activity auth = AppRun.signIn(false, phone, "New " + phone);
        MainActivity main = AppRun.next(auth, MainActivity.class);
        Staff[] staff = new Staff[1];
        // On a failed check onFailed does nothing, so staff[0] stays null and signUp returns null.
        ApiManager.checkStaffExistence(new ApiManager.OnReturnListener() {
            public void onSuccess(Object obj) { staff[0] = (Staff) obj; }
            public void onFailed(String msg) { }
        });
        AppRun.idle();
        AppRun.signOut(main);
        return staff[0];
    }

    @Test
    public void theSharedLinkSignsUpANewStaffMemberWithTheSharerAsReferrer() throws Exception {
        MainActivity main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_share);
        ShareAndEarnActivity share = AppRun.next(main, ShareAndEarnActivity.class);
        share.findViewById(R.id.fab_share).performClick();
        // The link is ready only after a wait, so the test waits for the chooser to be started;
        // peek leaves it in place for getNextStartedActivity.
        AppRun.await(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The link is the EXTRA_TEXT of the intent the chooser wraps under EXTRA_INTENT.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link's data must carry the sharer's phone as referrer_id.
        assertEquals("+60123456789", AppRun.links.getLinkData(link).getString("referrer_id"));
        AppRun.signOut(main);

        // Launching with the link's VIEW intent before the sign-up is what must set the sharer as
        // the new member's referrer.
        AppRun.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals("+60123456789", signUp("+60100000005").getReferrerId());
    }

    @Test
    public void withoutALinkANewStaffMemberHasNoReferrer() throws Exception {
        // With no link launched first, the new document has no referrer.
        assertNull(signUp("+60100000006").getReferrerId());
    }
}
