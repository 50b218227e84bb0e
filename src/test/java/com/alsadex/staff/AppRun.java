package com.alsadex.staff;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alsadex.staff.controllers.login.LoginActivity;
import com.alsadex.staff.controllers.login.PhoneAuthActivity;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.stubs.LinkServiceStandIn;
import com.alsadex.stubs.SalonApiServer;
import com.firebase.ui.auth.PhoneSignInActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.function.Supplier;

import io.branch.referral.Branch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a person would under Robolectric: from the launcher, with the stand-ins that a
 * run installs (the salon API server, Branch's link service) and Picasso's provider.
 */
public final class AppRun {
    public static LinkServiceStandIn links;
    private static boolean serverStarted;

    public static LoginActivity launch() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    public static LoginActivity launch(Intent intent) throws Exception {
        if (!serverStarted) {
            URI api = URI.create(ApiManager.BASE_URL);
            SalonApiServer.start(api.getHost(), api.getPort());
            serverStarted = true;
        }
        // Each launch is a cold start of the app: Branch's statics cleared, the app's start run again.
        Method shutDown = Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
        RuntimeEnvironment.getApplication().onCreate();
        if (links == null) links = new LinkServiceStandIn();
        Branch.getInstance().setBranchRemoteInterface(links);
        // What Android does on install: the normal permission granted, the provider created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(PicassoProvider.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        return login;
    }

    /** From the launcher through the sign-in stand-in; a new number names itself `newName`. */
    public static Activity signIn(boolean manager, String phone, String newName) throws Exception {
        LoginActivity login = launch();
        login.findViewById(manager ? R.id.btn_login_manager : R.id.btn_login_staff).performClick();
        PhoneAuthActivity auth = next(login, PhoneAuthActivity.class);
        ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        shadowOf(auth).getNextStartedActivity();
        PhoneSignInActivity signIn = Robolectric.buildActivity(PhoneSignInActivity.class, started.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(phone);
        form.getChildAt(1).performClick();
        shadowOf(auth).callOnActivityResult(started.requestCode, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
        if (newName != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText name = find(dialog.findViewById(android.R.id.content), EditText.class);
            name.setText(newName);
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return auth;
    }

    /** Builds and shows the activity that `from` started last, which must be of type `type`. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the activity that `from` started last and leaves it at once, while its first request
     * is in flight; returns when that request has finished.
     */
    public static <T extends Activity> T openAndLeave(Activity from, Class<T> type) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy().get();
        await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until `done` holds (HTTP answers arrive from other threads). */
    public static void await(Supplier<Boolean> done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.get()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(20);
            idle();
        }
    }

    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks item `which` of the list dialog shown last. */
    public static void pick(int which) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    /** The title of the alert shown last; "" while that is a loading dialog, which has none. */
    public static String alertTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    /** "title: message" of the alert shown last. */
    public static String alert() {
        return alertTitle() + ": " + text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the QR code in the bitmap. */
    public static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Signs out, as log out does, so that the next test signs in afresh. */
    public static void signOut(Activity any) {
        ApiManager.logout(any, null);
        idle();
    }
}
