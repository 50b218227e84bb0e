/*
 * Calls ApiManager.updateMyProfile directly and reads the signed-in staff document back, opening
 * no screens beyond sign-in. update folds the listener's two callbacks into one string, "updated"
 * or the failure message, and document returns the document's data map. Both idle the looper
 * before reading, as their results come through callbacks.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alsadex.staff.services.ApiManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiManager.updateMyProfile, the public call that updates the signed-in staff member's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static String update(String email, String avatar) {
        String[] outcome = new String[1];
        ApiManager.updateMyProfile(email, avatar, new ApiManager.OnReturnListener() {
            public void onSuccess(Object obj) { outcome[0] = "updated"; }
            public void onFailed(String msg) { outcome[0] = msg; }
        });
        AppRun.idle();
        return outcome[0];
    }

    private static Map<String, Object> document() {
        Map<String, Object>[] data = new Map[1];
        ApiManager.getMyStaffRef().get().addOnSuccessListener(doc -> data[0] = doc.getData());
        AppRun.idle();
        return data[0];
    }

    @Test
    public void writesTheEmailAndTheAvatarOnlyWhenGiven() throws Exception {
        Activity auth = AppRun.signIn(false, "+60100000007", "Mira");
        // The second call below passes a null avatar: email then holds the new value while
        // avatarUrl keeps this first call's, so a null field is left out of the write rather than
        // clearing it.
        assertEquals("updated", update("mira@example.com", "https://img.example/mira.png"));
        assertEquals("updated", update("mira@salon.example", null));
        assertEquals("mira@salon.example", document().get("email"));
        assertEquals("https://img.example/mira.png", document().get("avatarUrl"));
        // The name given at sign-up is not touched by either update.
        assertEquals("Mira", document().get("name"));
        AppRun.signOut(auth);
    }

    @Test
    public void failsWithoutAStaffDocument() throws Exception {
        Activity auth = AppRun.signIn(false, "+60100000008", null);
        // Signing in without a name leaves no document for this phone, and the failure message
        // names its path as staffs/ followed by the full phone.
        assertEquals("No document to update: staffs/+60100000008", update("x@example.com", null));
        AppRun.signOut(auth);
    }
}
