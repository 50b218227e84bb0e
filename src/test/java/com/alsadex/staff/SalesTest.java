/*
 * Tests SalesContainerActivity, opened from the home menu: the five category totals, a tap into
 * one category's rows and back, leaving while the report loads, and a staff member the API doesn't
 * know. Each test signs in and sets main itself, and the after-method signs it out.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alsadex.staff.controllers.incentive.SalesContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The incentive report, opened from the home menu, against the salon API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    private MainActivity main;

    @After
    public void signOut() {
        AppRun.signOut(main);
    }

    @Test
    public void showsTheTotalsAndEachCategoryItsRows() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_sales);
        SalesContainerActivity sales = AppRun.next(main, SalesContainerActivity.class);
        // Only the personal total is awaited; the other four are read right after, on the
        // expectation that they come from the same report.
        AppRun.await(() -> AppRun.text(sales, R.id.tv_incentive_personal).equals("RM 32.50"));
        assertEquals("RM 17.25", AppRun.text(sales, R.id.tv_incentive_therapy));
        assertEquals("RM 0.00", AppRun.text(sales, R.id.tv_incentive_closing));
        assertEquals("RM 0.00", AppRun.text(sales, R.id.tv_incentive_satisfaction));
        assertEquals("RM 30.00", AppRun.text(sales, R.id.tv_incentive_fulfillment));

        sales.findViewById(R.id.cell_incentive_closing).performClick();
        // Closing totals RM 0.00 and has no rows, so tapping it toasts "No record yet." instead of
        // opening a list.
        assertEquals("No record yet.", ShadowToast.getTextOfLatestToast());
        AppRun.idle();

        sales.findViewById(R.id.cell_incentive_therapy).performClick();
        AppRun.idle();
        // The therapy rows show in the same activity under the title THERAPY; row 2 is the last of
        // three.
        assertEquals("THERAPY", AppRun.text(sales, R.id.tv_commission_title));
        ListView rows = sales.findViewById(R.id.lv_commission);
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("Keratin treatment", AppRun.text(row.findViewById(R.id.tv_comm_title)));
        // Row prices have no "RM" prefix, unlike the totals.
        assertEquals("7.25", AppRun.text(row.findViewById(R.id.tv_comm_price)));
        assertEquals("2024-05-03", AppRun.text(row.findViewById(R.id.tv_comm_date)));

        // Back returns to the totals within the same activity, and the personal value must still
        // read the same.
        sales.onBackPressed();
        AppRun.idle();
        assertEquals("RM 32.50", AppRun.text(sales, R.id.tv_incentive_personal));
    }

    @Test
    public void leavingTheReportWhileItLoadsIsSafe() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        // The commission is awaited first so that the report's request is the one in progress when
        // the activity is left.
        AppRun.await(() -> AppRun.text(main, R.id.tv_home_commission).equals("79.75"));
        shadowOf(main).clickMenuItem(R.id.action_sales);
        assertTrue(AppRun.openAndLeave(main, SalesContainerActivity.class).isDestroyed());
    }

    @Test
    public void aStaffMemberUnknownToTheApiGetsTheMessageAndNoRows() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60100000003", "Hana"), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_sales);
        SalesContainerActivity sales = AppRun.next(main, SalesContainerActivity.class);
        // For a staff id the API lacks, the API's message is awaited as a toast; even the personal
        // total then has no rows to show.
        AppRun.await(() -> "Staff 60100000003 not found.".equals(ShadowToast.getTextOfLatestToast()));
        sales.findViewById(R.id.cell_incentive_personal).performClick();
        assertEquals("No record yet.", ShadowToast.getTextOfLatestToast());
    }
}
