/*
 * Shows the signed-in staff member's profile, rating and sales total, and runs a QR check-in flow
 * that records a customer's package use against a table. onViewCreated starts an account listener
 * through ApiManager.fetchMyAccount and a sales GET; the scan menu item checks camera permission
 * and opens QRScannerActivity. The scan result then drives a chain of steps: checked-in list POST,
 * member pick, credit balance GET, an optional type pick, then the recordTable POST. The chain
 * passes its data through the mTableId, mBranchKey, mMemberKey and mSessionId fields, set step by
 * step, so recordTable depends on every earlier step. The four HTTP handlers share one
 * ProgressDialog, and each success or failure handler that touches the screen first checks
 * getView().
 */
package com.alsadex.staff.controllers.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.ListenerRegistration;
import com.alsadex.core.models.Appointment;
import com.alsadex.core.models.Credit;
import com.alsadex.core.models.ServiceProduct;
import com.alsadex.core.models.Staff;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.staff.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    protected Unbinder unbinder;

    /**
     * Used both as the loading placeholder and the error image when Picasso loads the avatar in
     * retrieveUserData.
     */
    @BindDrawable(R.drawable.default_avatar)
    Drawable defaultAvatarDrawable;

    /**
     * Hidden together with the shimmer once the account listener reports success or failure.
     */
    @BindView(R.id.view_loading)
    View loadingView;

    @BindView(R.id.shimmer_home)
    ShimmerFrameLayout mShimmer;

    @BindView(R.id.civ_profile_avatar)
    ImageView avatarImageView;

    @BindView(R.id.et_profile_name)
    TextInputEditText nameEditText;

    @BindView(R.id.et_profile_salon)
    TextInputEditText salonEditText;

    @BindView(R.id.et_profile_location)
    TextInputEditText locationEditText;

    @BindView(R.id.tv_home_commission)
    TextView commissionTextView;

    /**
     * Shown only for managers; retrieveUserData gives staffView the opposite visibility, so
     * exactly one of the two is visible.
     */
    @BindView(R.id.cell_home_manager)
    ConstraintLayout managerView;

    @BindView(R.id.cpb_achievement)
    CircularProgressBar achievementProgressBar;

    @BindView(R.id.cell_home_staff)
    LinearLayout staffView;

    @BindView(R.id.rb_profile_rating)
    RatingBar mRatingBar;

    /**
     * For managers, this cell and commissionView get the manager border background and a light
     * icon tint.
     */
    @BindView(R.id.cell_home_qr)
    LinearLayout myQrView;

    @BindView(R.id.cell_home_commission)
    LinearLayout commissionView;

    @BindView(R.id.iv_home_qr)
    ImageView myQrImageView;
    @BindView(R.id.iv_home_commission)
    ImageView commissionImageView;

    @OnClick(R.id.cell_home_qr)
    public void onQrClicked() {
        getActivity().startActivity(new Intent(getActivity(), MyQrActivity.class));
    }

    /**
     * Tapping the commission cell re-runs the same sales GET that onViewCreated starts, refreshing
     * the total.
     */
    @OnClick(R.id.cell_home_commission)
    public void onCommissionClicked() {
        retrieveMySales();
    }

    /**
     * Handle returned by fetchMyAccount; onDestroyView removes it so the listener no longer writes
     * into views that unbind has cleared.
     */
    private ListenerRegistration registration;
    private Staff mStaff;
    /**
     * Shared by every request: each onStart calls show() with no null check, so it must exist
     * before any request starts.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the scan action never appears.
        setHasOptionsMenu(true);
        // Created before the two requests below because their onStart callbacks show this dialog.
        mProgressDialog = Utils.generateLoadingDialog(getActivity());
        // The account listener and the sales request run at the same time; neither waits for the
        // other.
        retrieveUserData();
        retrieveMySales();
    }

    @Override
    public void onDestroyView() {
        // Null until retrieveUserData has stored a registration.
        if (registration != null) {
            registration.remove();
        }
        // Unbinding nulls the bound views, which is why the async handlers return early when
        // getView() is null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Items other than scan fall through to the default handling.
        if (item.getItemId() != R.id.action_scan) return super.onOptionsItemSelected(item);

        // If permission is already granted, the scanner opens at once. Otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getActivity(), QRScannerActivity.class), QR_RESULT);
        } else requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return true;
    }

    private static final String TAG = "HomeFragment";
    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult to tell these two
     * flows apart.
     */
    private static final int REQUEST_CAMERA = 887;
    private static final int QR_RESULT = 888;
    /**
     * Set from the scan result together with mTableId; recordTable sends both.
     */
    private String mBranchKey;
    private String mTableId;
    /**
     * Set from the checked-in member the user picks, together with mSessionId; read by
     * retrievePackageCredits and recordTable.
     */
    private String mMemberKey;
    private String mSessionId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == QR_RESULT) {
            // The scanner returns the table under the "id" extra and the branch under "branch".
            mTableId = data.getStringExtra("id");
            mBranchKey = data.getStringExtra("branch");
            retrieveCheckedInList(mBranchKey);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied or empty permission result does nothing; the user must tap scan again.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getActivity(), QRScannerActivity.class), QR_RESULT);
        }
    }

    /**
     * Posts the scanned branch with module "table_scan" and turns the "list" array into
     * Appointments. It shows them as a picker whose tap starts the credit lookup for that member.
     */
    private void retrieveCheckedInList(String branch) {
        try {
            final JSONObject jsonBody = new JSONObject();
            jsonBody.put("branch_id", branch);
            jsonBody.put("module", "table_scan");
            Log.i(TAG, jsonBody.toString());
            final StringEntity entity = new StringEntity(jsonBody.toString(), StandardCharsets.UTF_8);
            final String url = ApiManager.URL_CHECKIN_LIST;
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(getActivity(), url, entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    Log.i("http", url);
                    mProgressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Left while in flight: the fragment has no screen to show on.
                    if (getView() == null) return;
                    try {
                        final String str = new String(responseBody, "UTF-8");
                        Log.i("http", "res: " + str);
                        final JSONObject responseObj = new JSONObject(str);
                        // A missing "result" counts as success; only an explicit false shows the
                        // server message.
                        boolean result = responseObj.optBoolean("result", true);
                        if (result) {
                            List<Appointment> list = new ArrayList<>();
                            JSONArray arr = responseObj.optJSONArray("list");
                            for (int i = 0, s = arr.length(); i < s; i++) {
                                JSONObject obj = arr.optJSONObject(i);
                                list.add(new Appointment(obj));
                            }
                            // Labels are built in list order, so the tapped index `which` picks
                            // the matching Appointment.
                            String[] items = new String[list.size()];
                            for (int i = 0, s = list.size(); i < s; i++)
                                items[i] = list.get(i).toString();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Checked in members:");
                            // The member key and session must be stored before
                            // retrievePackageCredits runs, because it builds its URL from
                            // mMemberKey.
                            builder.setItems(items, (dialog, which) -> {
                                Appointment appointment = list.get(which);
                                mMemberKey = appointment.getMemberKey();
                                mSessionId = appointment.getSessionId();
                                retrievePackageCredits();
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else Utils.showSimpleAlert(getActivity(), "Opsss...", responseObj.optString("message", "Please try again later."));
                    } catch (IOException | JSONException e) {
                        Utils.showSimpleAlert(getActivity(), "Exception", e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (getView() == null) return;
                    Utils.showSimpleAlert(getActivity(), "onFailure", error.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            // Thrown by JSONObject.put while building the body; no request is sent then.
            Utils.showSimpleAlert(getActivity(), "JSONException", e.getMessage());
        }
    }

    private void retrievePackageCredits() {
        // Every '+' is stripped from the member key before it goes into the URL; for example "a+b"
        // becomes "ab". recordTable strips it the same way for customer_id.
        final String url = ApiManager.URL_CREDIT_BALANCE + mMemberKey.replace("+", "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                Log.i("http", url);
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getView() == null) return;
                try {
                    //convert response to string
                    final String str = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("http", "res: " + str);
                    //then convert string to obj
                    final JSONObject responseObj = new JSONObject(str);
                    boolean result = responseObj.optBoolean("result", true);
                    if (result) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Package Balances:");
                        JSONArray arr = responseObj.optJSONArray("packages");
                        // With an empty "packages" array, the dialog shows one entry with no
                        // listener, so tapping it only closes the dialog.
                        if (arr.length() > 0) {
                            List<Credit> list = new ArrayList<>();
                            for (int i = 0, s = arr.length(); i < s; i++) {
                                JSONObject obj = arr.optJSONObject(i);
                                list.add(new Credit(obj));
                            }
                            String[] items = new String[list.size()];
                            for (int i = 0, s = list.size(); i < s; i++)
                                items[i] = list.get(i).toString();
                            // If the response has a non-empty "selectable" array, a type picker
                            // follows. Otherwise the package is recorded at once with no type.
                            builder.setItems(items, (dialogInterface, i) -> {
                                Credit credit = list.get(i);
                                Log.d(TAG, "onClick: ");
                                //Now build sub category
                                JSONArray selectable = responseObj.optJSONArray("selectable");
                                if (responseObj.has("selectable") && selectable.length() > 0)
                                    buildSelectDialog(credit.getId(), selectable);
                                else recordTable(credit.getId(), null, null);
                            });
                        } else builder.setItems(new String[] { "No package found." }, null);
                        // Closes the list without recording anything.
                        builder.setPositiveButton("Okay!", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();
                    } else Utils.showSimpleAlert(getActivity(), "Server warning", responseObj.optString("message", "Please try again later."));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showSimpleAlert(getActivity(), "Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println(responseBody);
                if (getView() == null) return;
                Utils.showSimpleAlert(getActivity(), "onFailure", error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Carries the chosen package id into the type picker and passes the tapped ServiceProduct's id
     * and name on to recordTable.
     */
    private void buildSelectDialog(String id, JSONArray arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Types: ");
        List<ServiceProduct> list = new ArrayList<>();
        for (int i = 0, s = arr.length(); i < s; i++) {
            JSONObject obj = arr.optJSONObject(i);
            list.add(new ServiceProduct(obj));
        }
        String[] items = new String[list.size()];
        // Labels are built in list order, so the tapped index matches the list position.
        for (int i = 0, s = list.size(); i < s; i++)
            items[i] = list.get(i).toString();
        builder.setItems(items, (dialogInterface, i) -> {
            ServiceProduct select = list.get(i);
            recordTable(id, select.getId(), select.getName());
        });
        builder.setPositiveButton("Okay!", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Builds the check-in body from the fields set by the earlier steps plus the chosen package
     * and type. With org.json, putting a null value removes the key, so when no type was picked
     * select_id and select_name are left out of the body.
     */
    private void recordTable(String packageId, String selectId, String selectName) {
        try {
            final JSONObject jsonBody = new JSONObject();
            // The staff id comes from ApiManager.getTrimmedUid, the same id that retrieveMySales
            // appends to its URL.
            jsonBody.put("staff_id", ApiManager.getTrimmedUid());
            jsonBody.put("customer_id", mMemberKey.replace("+", ""));
            jsonBody.put("branch_id", mBranchKey);
            jsonBody.put("table_id", mTableId);
            jsonBody.put("session_id", mSessionId);
            jsonBody.put("package_id", packageId);
            jsonBody.put("select_id", selectId);
            jsonBody.put("select_name", selectName);
            Log.i(TAG, "param: " + jsonBody.toString());
            final StringEntity entity = new StringEntity(jsonBody.toString(), StandardCharsets.UTF_8);
            final String url = ApiManager.URL_SCAN_TABLE;
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(getActivity(), url, entity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    Log.i("http", url);
                    mProgressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Left while in flight: the fragment has no screen to show on.
                    if (getView() == null) return;
                    try {
                        final String str = new String(responseBody, "UTF-8");
                        Log.i("http", "res: " + str);
                        final JSONObject responseObj = new JSONObject(str);
                        // Here a missing "result" counts as failure, unlike the other handlers,
                        // which default it to true.
                        boolean result = responseObj.optBoolean("result", false);
                        if (result) {
                            Utils.showSimpleAlert(getContext(), "Success", "You may proceed to treatment");
                        } else {
                            // optString gives "" when "message" is absent; the raw response text
                            // is shown then.
                            String msg = responseObj.optString("message");
                            if (msg.equals("")) msg = str;
                            Utils.showSimpleAlert(getContext(), "Warning", msg);
                        }
                    } catch (IOException | JSONException e) {
                        Utils.showSimpleAlert(getContext(), "Exception", e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (getView() == null) return;
                    Utils.showSimpleAlert(getContext(), "onFailure", error.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            Utils.showSimpleAlert(getActivity(), "JSONException", e.getMessage());
        }
    }

    /**
     * The shimmer runs until the account listener first reports success or failure. Either path
     * stops it and hides both loading views.
     */
    private void retrieveUserData() {
        mShimmer.startShimmerAnimation();
        registration = ApiManager.fetchMyAccount(new ApiManager.OnReturnListener() {

            @Override
            public void onSuccess(Object result) {
                // The listener result is cast to Staff and kept in mStaff.
                mStaff = (Staff) result;
                // The manager styling is applied only here; non-managers keep the layout's default
                // backgrounds and tints.
                if (mStaff.getIsManager()) {
                    myQrView.setBackgroundResource(R.drawable.shape_border_manager);
                    commissionView.setBackgroundResource(R.drawable.shape_border_manager);
                    ColorStateList tint = AppCompatResources.getColorStateList(getContext(), R.color.colorTextLight);
                    ImageViewCompat.setImageTintList(myQrImageView, tint);
                    ImageViewCompat.setImageTintList(commissionImageView, tint);
                }

                managerView.setVisibility(mStaff.getIsManager() ? View.VISIBLE : View.GONE);
                staffView.setVisibility(mStaff.getIsManager() ? View.GONE : View.VISIBLE);

                Picasso.get().load(mStaff.getAvatarUrl()).placeholder(defaultAvatarDrawable)
                        .error(defaultAvatarDrawable).into(avatarImageView);
                // Formatting with "%s" turns a null name into the text "null"; an unset branch
                // leaves its field empty.
                nameEditText.setText(String.format("%s", mStaff.getName()));
                salonEditText.setText(mStaff.getBranchName());
                locationEditText.setText(mStaff.getBranchLocation());

                //View In staff
                HashMap<String, Integer> ratings = mStaff.getRatings();
                // A null or empty map leaves the bar untouched, which also avoids dividing by
                // zero.
                if (ratings != null && ratings.size() > 0) {
                    int totalRating = 0;
                    // Sums every rating value before dividing by the number of entries.
                    for (String key : ratings.keySet())
                        totalRating += ratings.get(key);
                    // Ratings of 5 and 4 total 9, and 9 / 2 sets the bar to 4.5.
                    mRatingBar.setRating((float) totalRating / ratings.size());
                }

                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(String message) {
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the sales total for the trimmed user id and shows it in the commission cell.
     */
    private void retrieveMySales() {
        String url = ApiManager.URL_STAFF_SALES + ApiManager.getTrimmedUid();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                Log.d("http", url);
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Left while in flight: the views are unbound.
                if (getView() == null) return;
                try {
                    //convert response to string
                    final String str = new String(responseBody, StandardCharsets.UTF_8);
                    Log.d("http", "res: " + str);
                    //then convert string to obj
                    final JSONObject responseObj = new JSONObject(str);
                    boolean result = responseObj.optBoolean("result", true);
                    if (result) {
                        // The "total" value is shown exactly as the server sends it, or "0" if it
                        // is missing.
                        commissionTextView.setText(responseObj.optString("total", "0"));
                    } else {
                        // An explicit false result resets the total to "0" and toasts the server
                        // message, which may be empty.
                        commissionTextView.setText("0");
                        Toast.makeText(getActivity(), responseObj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Utils.showSimpleAlert(getActivity(), "JSONException", e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) return;
                // Network failures only toast and leave the previous total on screen.
                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });
    }
}
