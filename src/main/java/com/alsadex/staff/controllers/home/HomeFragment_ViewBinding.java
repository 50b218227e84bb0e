/*
 * Binds HomeFragment's annotated fields to the views of its inflated layout. It looks each one up
 * by id with required-view checks and sets two debounced click listeners that call onQrClicked and
 * onCommissionClicked. It also loads the default avatar drawable. unbind reverses this by nulling
 * the view fields and removing both listeners. A second unbind call throws.
 */
package com.alsadex.staff.controllers.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.alsadex.staff.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind so that a repeated unbind can be detected.
     */
    private HomeFragment target;

    /**
     * Both cell views are kept only so unbind can remove their click listeners.
     */
    private View qrCellView;
    private View commissionCellView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the field when the id is missing from the
        // layout. The AsType variants also check the view's class.
        target.loadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
        target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer_home, "field 'mShimmer'", ShimmerFrameLayout.class);
        target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.civ_profile_avatar, "field 'avatarImageView'", ImageView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_profile_name, "field 'nameEditText'", TextInputEditText.class);
        target.salonEditText = Utils.findRequiredViewAsType(source, R.id.et_profile_salon, "field 'salonEditText'", TextInputEditText.class);
        target.locationEditText = Utils.findRequiredViewAsType(source, R.id.et_profile_location, "field 'locationEditText'", TextInputEditText.class);
        target.commissionTextView = Utils.findRequiredViewAsType(source, R.id.tv_home_commission, "field 'commissionTextView'", TextView.class);
        target.managerView = Utils.findRequiredViewAsType(source, R.id.cell_home_manager, "field 'managerView'", ConstraintLayout.class);
        target.achievementProgressBar = Utils.findRequiredViewAsType(source, R.id.cpb_achievement, "field 'achievementProgressBar'", CircularProgressBar.class);
        target.staffView = Utils.findRequiredViewAsType(source, R.id.cell_home_staff, "field 'staffView'", LinearLayout.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_profile_rating, "field 'mRatingBar'", RatingBar.class);

        // One lookup serves both the field and the click handler.
        View viewQR = Utils.findRequiredView(source, R.id.cell_home_qr, "field 'myQrView' and method 'onQrClicked'");
        target.myQrView = Utils.castView(viewQR, R.id.cell_home_qr, "field 'myQrView'", LinearLayout.class);
        qrCellView = viewQR;
        // ButterKnife's debouncing listener ignores a repeat click that arrives in quick
        // succession after the first.
        viewQR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQrClicked();
            }
        });

        View viewComm = Utils.findRequiredView(source, R.id.cell_home_commission, "field 'commissionView' and method 'onCommissionClicked'");
        target.commissionView = Utils.castView(viewComm, R.id.cell_home_commission, "field 'commissionView'", LinearLayout.class);
        commissionCellView = viewComm;
        viewComm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCommissionClicked();
            }
        });

        target.myQrImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_qr, "field 'myQrImageView'", ImageView.class);
        target.commissionImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_commission, "field 'commissionImageView'", ImageView.class);

        // Resolved from the view's context; unbind does not clear this field.
        target.defaultAvatarDrawable = ContextCompat.getDrawable(source.getContext(), R.drawable.default_avatar);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.loadingView = null;
        target.mShimmer = null;
        target.avatarImageView = null;
        target.nameEditText = null;
        target.salonEditText = null;
        target.locationEditText = null;
        target.commissionTextView = null;
        target.managerView = null;
        target.achievementProgressBar = null;
        target.staffView = null;
        target.mRatingBar = null;
        target.myQrView = null;
        target.commissionView = null;
        target.myQrImageView = null;
        target.commissionImageView = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // handlers.
        qrCellView.setOnClickListener(null);
        qrCellView = null;
        commissionCellView.setOnClickListener(null);
        commissionCellView = null;
    }
}
