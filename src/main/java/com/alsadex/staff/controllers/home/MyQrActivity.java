/*
 * Shows the signed-in staff member's id, as ApiManager.getUid returns it, as a QR code 240 dp
 * square.
 */
package com.alsadex.staff.controllers.home;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alsadex.core.utils.ViewUtils;
import com.alsadex.staff.BaseActivity;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.staff.utils.Utils;

/**
 * Shows the QR code of the staff id, for others to scan.
 */
public class MyQrActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        // Binding must come before setupToolBar, which reads the toolbar field that Butter Knife
        // fills.
        ButterKnife.bind(this);
        super.setupToolBar();

        ImageView qrImageView = findViewById(R.id.iv_my_qr);
        // The size is wanted in pixels, so 240 dp becomes 480 px on a screen of density 2.
        Utils.getInstance().generateQRcode(qrImageView, ViewUtils.dpToPx(240.0F), ApiManager.getUid());
    }
}
