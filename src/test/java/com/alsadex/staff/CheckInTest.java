/*
 * Runs the table check-in from the home screen under Robolectric. Each test feeds a QR payload to
 * QRScannerActivity through scan, then walks a chain of alert dialogs (checked-in members, package
 * balances, types) by picking list positions and waiting for each title with awaitDialog. The QR's
 * JSON names a table id and a branch code, and the branch decides which members and which answer
 * appear. The main field is set by signIn before every test and closed by signOut after it, so all
 * tests share that setup order.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.alsadex.staff.controllers.home.QRScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Table check-in from the home screen against the salon API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        // Waits until the commission cell no longer reads "0", so each test starts after the home
        // screen's commission has arrived.
        AppRun.await(() -> !AppRun.text(main, R.id.tv_home_commission).equals("0"));
    }

    @After
    public void signOut() {
        AppRun.signOut(main);
    }

    /** Taps scan, and the scanner reads `qr`; the first time the camera permission is asked. */
    private void scan(String qr) throws Exception {
        // The permission state is read before the tap because only a first scan asks for the
        // camera; once it is granted, the request branch below must be skipped.
        boolean granted = main.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        shadowOf(main).clickMenuItem(R.id.action_scan);
        if (!granted) {
            // Robolectric grants nothing by itself, so the camera is granted on the application
            // shadow and the activity's own request code and permissions are replayed into
            // onRequestPermissionsResult, as the system would after the user accepts.
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is built from the intent main actually started, so it sees whatever main
        // sent; barcodeResult then plays a decoded QR_CODE result carrying qr.
        QRScannerActivity scanner = org.robolectric.Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        scanner.barcodeResult(new BarcodeResult(new Result(qr, null, null, BarcodeFormat.QR_CODE), null));
        // RESULT_OK proves the scanner accepted the payload; its result intent goes back to main
        // under the original request code, which starts the dialog chain.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(main).callOnActivityResult(started.requestCode, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    private void awaitDialog(String title) throws Exception {
        // A dismissed dialog can still be the latest one, so isShowing keeps the wait from ending
        // on the previous dialog of the chain that had the same title.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.alertTitle().equals(title));
    }

    @Test
    public void recordsATableOnceWithAChosenType() throws Exception {
        // Scans the same table twice: the first pass expects success, the second the warning that
        // session S1001 is already recorded. The title awaited is the text before the first colon,
        // e.g. "Warning" for the second string.
        for (String expected : new String[]{"Success: You may proceed to treatment", "Warning: Session S1001 is already recorded."}) {
            scan("{\"id\": 7, \"branch\": \"B001\"}");
            awaitDialog("Checked in members:");
            AppRun.pick(0);
            awaitDialog("Package Balances:");
            ListView packages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Only the first 20 characters, "Hair Spa Treatment*:", are compared, so the credit
            // count and date after the colon are not checked on either pass.
            assertEquals("Hair Spa Treatment*: 5 (2025-12-31)".substring(0, 20), packages.getItemAtPosition(0).toString().substring(0, 20));
            AppRun.pick(0);
            awaitDialog("Types: ");
            // Picks the second entry of the Types dialog.
            AppRun.pick(1);
            awaitDialog(expected.substring(0, expected.indexOf(':')));
            assertEquals(expected, AppRun.alert());
        }
    }

    @Test
    public void recordsStraightAwayWhenThereAreNoTypes() throws Exception {
        // The table id is a JSON string here and a number in the first test; the flow is expected
        // to take both.
        scan("{\"id\": \"3\", \"branch\": \"B001\"}");
        awaitDialog("Checked in members:");
        // The second checked-in member of B001 has no types, so picking a package leads straight
        // to the "Success" dialog.
        AppRun.pick(1);
        awaitDialog("Package Balances:");
        AppRun.pick(0);
        awaitDialog("Success");
    }

    @Test
    public void aMemberWithNoPackageIsToldSo() throws Exception {
        scan("{\"id\": \"1\", \"branch\": \"B002\"}");
        awaitDialog("Checked in members:");
        AppRun.pick(0);
        awaitDialog("Package Balances:");
        ListView packages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With no package the list holds the single text "No package found.", and picking it must
        // leave the Package Balances dialog in place, as asserted below.
        assertEquals("No package found.", packages.getItemAtPosition(0));
        AppRun.pick(0);
        assertEquals("Package Balances:", AppRun.alertTitle());
    }

    @Test
    public void anUnknownBranchShowsTheServerMessage() throws Exception {
        // For an unknown branch the server's message is shown under the "Opsss..." title;
        // AppRun.alert gives title and message as "title: message".
        scan("{\"id\": \"1\", \"branch\": \"B999\"}");
        awaitDialog("Opsss...");
        assertEquals("Opsss...: Branch B999 not found.", AppRun.alert());
    }

    @Test
    public void turningTheScreenWhileTheMembersLoadIsSafe() throws Exception {
        // answered becomes true only if this same Dialog object is dismissed again after the scan,
        // although main.recreate() replaces the activity in between; the test ends when that
        // happens.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.await(() -> !loading.isShowing());
        boolean[] answered = new boolean[1];
        loading.setOnDismissListener(dialog -> answered[0] = true);
        scan("{\"id\": 7, \"branch\": \"B001\"}");
        main.recreate();
        AppRun.await(() -> answered[0]);
    }

    @Test
    public void aCodeThatIsNoTableKeepsScanning() {
        // Built without main's intent; a text that is not a table payload must leave no result
        // intent, so the scanner stays open for another read.
        QRScannerActivity scanner = org.robolectric.Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        scanner.barcodeResult(new BarcodeResult(new Result("hello", null, null, BarcodeFormat.QR_CODE), null));
        assertNull(shadowOf(scanner).getResultIntent());
    }
}
