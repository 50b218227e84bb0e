/*
 * Checks the home screen reached after sign-in: the profile fields, which of the staff or manager
 * cells shows for the role, the commission total and its reload on tap, the QR of the staff id,
 * and leaving while the commission loads. Each test assigns main itself and the after-method signs
 * it out; text reads any TextView on main by id.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alsadex.staff.controllers.home.MyQrActivity;
import com.alsadex.staff.services.ApiManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @After
    public void signOut() {
        AppRun.signOut(main);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void staffHomeShowsTheProfileLiveAndTheCommissionTotal() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        // Profile fields are asserted at once, while the commission on the last line of this block
        // is awaited because it arrives later.
        assertEquals("Aina Rahman", text(R.id.et_profile_name));
        assertEquals("Alsadex Bangsar", text(R.id.et_profile_salon));
        assertEquals("Kuala Lumpur", text(R.id.et_profile_location));
        assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.rb_profile_rating)).getRating(), 0f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cell_home_staff).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cell_home_manager).getVisibility());
        AppRun.await(() -> text(R.id.tv_home_commission).equals("79.75"));

        // Writing the name straight to the signed-in staff document, then idling, must change the
        // shown name, so the profile is read live and not once at start.
        ApiManager.getMyStaffRef().update(Collections.singletonMap("name", "Aina R."));
        AppRun.idle();
        assertEquals("Aina R.", text(R.id.et_profile_name));

        ((TextView) main.findViewById(R.id.tv_home_commission)).setText("");
        // The total was blanked just above, so the await below only passes if tapping the cell
        // fetched "79.75" again.
        main.findViewById(R.id.cell_home_commission).performClick();
        AppRun.await(() -> text(R.id.tv_home_commission).equals("79.75"));
    }

    @Test
    public void leavingHomeWhileTheCommissionLoadsIsSafe() throws Exception {
        main = AppRun.openAndLeave(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        // Passing means the activity got through destruction while the commission load was in
        // progress without an exception.
        assertTrue(main.isDestroyed());
    }

    @Test
    public void managerHomeShowsTheManagerCell() throws Exception {
        main = AppRun.next(AppRun.signIn(true, "+60111111111", null), MainActivity.class);
        assertEquals("Farid Manager", text(R.id.et_profile_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cell_home_manager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cell_home_staff).getVisibility());
    }

    @Test
    public void commissionOfAStaffMemberUnknownToTheApiIsZeroWithTheMessage() throws Exception {
        // The API knows no staff 60100000002, so the total stays "0" and the API's message, with
        // the '+' of the phone dropped, appears as a toast.
        main = AppRun.next(AppRun.signIn(false, "+60100000002", "Lina"), MainActivity.class);
        AppRun.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("0", text(R.id.tv_home_commission));
        assertEquals("Staff 60100000002 not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCellShowsTheQrOfTheStaffId() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        main.findViewById(R.id.cell_home_qr).performClick();
        MyQrActivity qr = AppRun.next(main, MyQrActivity.class);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_my_qr)).getDrawable();
        // The QR bitmap is decoded back, and its text must be the full phone, '+' included.
        assertEquals("+60123456789", AppRun.decodeQr(image.getBitmap()));
    }
}
