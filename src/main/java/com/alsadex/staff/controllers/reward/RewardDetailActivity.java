/*
 * Shows one reward passed in the intent and lets the user either redeem it, when it already
 * belongs to them, or buy it with points. onCreate binds the views, fills them through
 * injectDataToView and sets up the floating button with toggleFAB. Buying runs a Firestore
 * transaction in submitSpentPoint. It subtracts the cost from the user's staff document and writes
 * the reward into that document's rewards subcollection. Redeeming shows a QR code built from the
 * user id and the reward key.
 */
package com.alsadex.staff.controllers.reward;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Transaction;
import com.alsadex.core.models.Reward;
import com.alsadex.core.models.Staff;
import com.alsadex.core.utils.ViewUtils;
import com.alsadex.staff.BaseActivity;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.staff.utils.Utils;
import com.squareup.picasso.Picasso;

public class RewardDetailActivity extends BaseActivity {
	private static final String TAG = RewardDetailActivity.class.getSimpleName();

	@BindView(R.id.iv_reward)
	ImageView mImageView;
	@BindView(R.id.tv_reward_title)
	TextView titleTextView;
	@BindView(R.id.tv_reward_date)
	TextView dateTextView;
	@BindView(R.id.tv_reward_point)
	TextView pointTextView;
	@BindView(R.id.tv_reward_text)
	TextView textTextView;
	@BindView(R.id.fab_reward)
	FloatingActionButton rewardButton;
	@BindDrawable(R.drawable.ic_action_get)
	Drawable getRewardDrawable;
	@BindDrawable(R.drawable.ic_action_use)
	Drawable useRewardDrawable;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_detail);
		ButterKnife.bind(this);
		super.setupToolBar();

		mProgressDialog = Utils.generateLoadingDialog(this);

		// The button stays hidden until toggleFAB has given it an icon and an action.
		rewardButton.hide();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Reward reward = bundle.getParcelable(RewardsActivity.ARG_REWARD);
			// A bundle without a reward leaves the screen open with its views unfilled and the
			// button hidden.
			if (reward == null) { return; }
			boolean isMine = bundle.getBoolean(RewardListFragment.ARG_IS_MINE, false);
			injectDataToView(reward);
			toggleFAB(isMine, reward);
		} else {
			// With no extras at all there is nothing to show, so the screen closes.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Set a FAB behaviour based on the given boolean
	 *
	 * @param isMine whether, this reward belong to the current user or not
	 */
	private void toggleFAB(boolean isMine, Reward reward) {
		// An owned reward gets the use icon and opens its QR code; any other reward gets the get
		// icon and asks for confirmation before points are spent.
		rewardButton.show();
		if (isMine) {
			rewardButton.setImageDrawable(useRewardDrawable);
			rewardButton.setOnClickListener(view -> showRewardQRDialog(reward));
		} else {
			rewardButton.setImageDrawable(getRewardDrawable);
			rewardButton.setOnClickListener(view -> new AlertDialog.Builder(this)
					.setTitle("Get Reward")
					.setMessage("Are you sure, you want to purchase this reward with " + reward.getPoint() + " points?")
					.setPositiveButton("Yes", (dialogInterface, i) -> {
						submitSpentPoint(reward);
					}).setNegativeButton("No", (dialog, which) -> dialog.cancel())
					.show());
		}
	}

	private void injectDataToView(Reward reward) {
		// Load image
		String imageUrl = reward.getImageUrl() != null && !reward.getImageUrl().equals("") ? reward.getImageUrl() : null;
		// An empty URL was turned into null just above, because Picasso rejects an empty path but
		// treats null as no image.
		Picasso.get().load(imageUrl).into(mImageView);

			// Set title
		titleTextView.setText(String.format("%s", reward.getTitle()));

			// Set date
		String startDate = reward.getStartDate() != null ? Reward.DATE_FORMAT.format(reward.getStartDate().toDate()) : null;
		// Either end of the validity window may be missing, and the wording depends on which ends
		// exist; for example, only an end date gives "Valid till" followed by that date.
		String endDate = reward.getEndDate() != null ? Reward.DATE_FORMAT.format(reward.getEndDate().toDate()) : null;

		String dateString = "";
		if (startDate != null || endDate != null) {
			if (startDate == null) {
				dateString = String.format("Valid till %s", endDate);
			} else if (endDate == null) {
				dateString = String.format("Valid since %s", startDate);
			} else {
				dateString = String.format("Valid from %s to %s", startDate, endDate);
			}
		} else {
			// With neither date, the row is hidden and its text is set to the empty string.
			dateTextView.setVisibility(View.GONE);
		}
		dateTextView.setText(dateString);

			// Set points
		pointTextView.setText(String.format("%s Points", reward.getPoint()));

			// Set text
		textTextView.setText(Html.fromHtml(reward.getBody()));
	}

	private void submitSpentPoint(Reward reward) {
		mProgressDialog.show();
		// document() with no id makes a new reference with a generated id, so each purchase adds a
		// separate entry under rewards.
		final DocumentReference rewardRef = ApiManager.getMyStaffRef().collection("rewards").document();
		final DocumentReference myPointRef = ApiManager.getMyStaffRef();

		ApiManager.getDatabase().runTransaction(new Transaction.Function<Void>() {
			@Nullable
			@Override
			public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {
				// The balance is read inside the transaction, so the check and the update see the
				// same document state; Firestore reruns the function if that document changes
				// before commit.
				Staff staff = transaction.get(myPointRef).toObject(Staff.class);

				// Check user's point
				if (staff.getPoint() != null && staff.getPoint() >= reward.getPoint()) {
					int point = staff.getPoint() - reward.getPoint();
					transaction.update(myPointRef, "point", point);
					// Merge writes the reward's fields into the new document created above.
					transaction.set(rewardRef, reward, SetOptions.merge());
				} else {
					throw new FirebaseFirestoreException("You do not have enough point.", FirebaseFirestoreException.Code.ABORTED);
				}

				return null;
			}
		}).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				if (task.isSuccessful()) {
					Log.d(TAG, "Transaction success: ");
					Toast.makeText(RewardDetailActivity.this, "Successfully downloaded.", Toast.LENGTH_SHORT).show();
				} else {
					Log.w(TAG, "Transaction failure.", task.getException());
					Utils.showSimpleAlert(RewardDetailActivity.this,
							"Failed to downloaded this reward.",
							task.getException().getMessage());
				}
				// Runs after both outcomes, so the loading dialog never outlives the transaction.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}

	private void showRewardQRDialog(Reward reward) {
		// The QR payload joins the user id and the reward key with "@"; for example, uid "u1" and
		// key "k9" give "u1@k9".
		String content = ApiManager.getUid() + "@" + reward.getKey();

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_reward_qr);
		final Button dismissButton = dialog.findViewById(R.id.btn_dismiss);
		final ImageView qrImageView = dialog.findViewById(R.id.iv_reward_qr);

		// The code is drawn at 240 dp, converted to pixels for this device.
		Utils.getInstance().generateQRcode(qrImageView, ViewUtils.dpToPx(240.0F), content);

		dismissButton.setOnClickListener((view) -> dialog.dismiss());

		dialog.show();
	}
}
