/*
 * Lets staff scan a table's QR code with the camera and hands the table back to the caller as an
 * activity result. The camera view starts and stops with the activity's resume and pause. On a
 * readable code the result is set and the screen closes; otherwise a toast is shown and scanning
 * starts again.
 */
package com.alsadex.staff.controllers.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.alsadex.staff.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a table's QR code, the JSON object {"id": table id, "branch": branch key}, and returns
 * both as the extras "id" and "branch".
 */
public class QRScannerActivity extends AppCompatActivity implements BarcodeCallback {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        barcodeView = findViewById(R.id.barcode_scanner);
        // decodeSingle reports only the first barcode it reads and then stops, so every failed
        // attempt has to call it again.
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the screen is in front and is released in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        try {
            JSONObject table = new JSONObject(result.getText());
            Intent data = new Intent();
            // getString throws when a key is missing, so {"id":"T3"} without a branch lands in the
            // catch just like text that is not JSON; {"id":"T3","branch":"B001"} gives the extras
            // id "T3" and branch "B001".
            data.putExtra("id", table.getString("id"));
            data.putExtra("branch", table.getString("branch"));
            setResult(RESULT_OK, data);
            finish();
        } catch (JSONException e) {
            Toast.makeText(this, "Not a table QR code.", Toast.LENGTH_SHORT).show();
            // Re-arms the single scan so the user can point at another code without leaving the
            // screen.
            barcodeView.decodeSingle(this);
        }
    }
}
