/*
 * Gathers screen helpers used across the app: a blocking loading dialog, a one-button alert, two
 * ways to swap the fragment in the screen's container, and drawing a QR code into an image view.
 * Only the QR drawing is an instance method, reached through the single shared instance from
 * getInstance; the rest are static.
 */
package com.alsadex.staff.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alsadex.staff.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Screen helpers shared by the activities and fragments: dialogs, fragment swaps and QR images.
 */
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Created once when the class loads; generateQRcode is the member that needs it.
     */
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    public static ProgressDialog generateLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        // Back and outside touches cannot close it, so the caller must dismiss it when its work
        // ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showSimpleAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Puts the fragment in the screen's container in place of the one shown.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        // replace removes every fragment in R.id.container before adding the new one, and commit
        // runs the change later on the main thread, not at once.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * As showFragment, and back returns to the fragment shown before.
     */
    public static void navFragment(FragmentActivity activity, Fragment fragment) {
        // With no back-stack name, back pops only this one transaction.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Draws the QR code of content, size pixels square, into the image view.
     */
    public void generateQRcode(ImageView imageView, int size, String content) {
        try {
            // The matrix holds the dark and light modules scaled to the requested size, the quiet
            // zone included.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 has no alpha and uses two bytes a pixel, enough for black and white.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Log.e(TAG, "QR code not made", e);
        }
    }
}
