/*
 * Fetches an incentive summary over HTTP and shows five amounts, each of which opens a detail list
 * when tapped. onViewCreated creates the loading dialog and starts retrieveMySales. Its response
 * handler writes the amounts into the bound text views and rebuilds the five Commission lists from
 * the matching detail arrays. onViewClicked reads those same lists, so a tap before a successful
 * response, or on a category with no entries, shows a toast instead of opening
 * CommissionListFragment. The handler checks getView so that a response arriving after
 * onDestroyView does not touch unbound views.
 */
package com.alsadex.staff.controllers.incentive;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.alsadex.staff.R;
import com.alsadex.staff.models.Commission;
import com.alsadex.staff.services.ApiManager;
import com.alsadex.staff.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesFragment extends Fragment {

    Unbinder unbinder;

    @BindView(R.id.tv_incentive_personal_label)
    TextView personalLabelTextView;
    @BindView(R.id.tv_incentive_personal)
    TextView personalTextView;

    @BindView(R.id.tv_incentive_therapy)
    TextView therapyTextView;

    @BindView(R.id.tv_incentive_closing)
    TextView closingTextView;
    @BindView(R.id.tv_incentive_closing_label)
    TextView closingLabelTextView;

    @BindView(R.id.tv_incentive_satisfaction)
    TextView satisfactionTextView;

    @BindView(R.id.rcpb_incentive_fulfillment)
    RoundCornerProgressBar fulfillmentRCPB;
    @BindView(R.id.tv_incentive_fulfillment_percentage)
    TextView fulfillmentPercentTextView;
    @BindView(R.id.tv_incentive_fulfillment)
    TextView fulfillmentTextView;

    @BindView(R.id.tv_incentive_total)
    TextView totalTextView;

    /**
     * Created in onViewCreated; onFinish checks it for null before dismissing.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Null until a successful response whose result is not false; each is then a fresh list, empty
     * when its detail array is absent.
     */
    private ArrayList<Commission> mPersonals;
    private ArrayList<Commission> mTherapies;
    private ArrayList<Commission> mClosings;
    private ArrayList<Commission> mRatings;
    private ArrayList<Commission> mGroups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.fragment_sales, null);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog must exist before retrieveMySales runs, because the request's onStart shows
        // it.
        mProgressDialog = Utils.generateLoadingDialog(getActivity());

        retrieveMySales();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, leaving the view fields null afterwards,
        // which is why the HTTP callbacks check getView first.
        unbinder.unbind();
    }

    @OnClick({R.id.cell_incentive_personal, R.id.cell_incentive_therapy, R.id.cell_incentive_closing, R.id.cell_incentive_satisfaction, R.id.cell_incentive_fulfillment})
    public void onViewClicked(View view) {
        // Each case pairs one cell with its list and the title passed to CommissionListFragment,
        // and the same list object goes into that fragment's arguments.
        switch (view.getId()) {

            case R.id.cell_incentive_personal:
                // A null list (no data loaded yet) and an empty list end in the same toast.
                if (mPersonals != null && mPersonals.size() > 0) {
                    Utils.navFragment(getActivity(), CommissionListFragment.newInstance("PERSONAL SALES", mPersonals));
                } else Toast.makeText(getActivity(), "No record yet.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cell_incentive_therapy:
                if (mTherapies != null && mTherapies.size() > 0) {
                    Utils.navFragment(getActivity(), CommissionListFragment.newInstance("THERAPY", mTherapies));
                } else Toast.makeText(getActivity(), "No record yet.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cell_incentive_closing:
                if (mClosings != null && mClosings.size() > 0) {
                    Utils.navFragment(getActivity(), CommissionListFragment.newInstance("CLOSING", mClosings));
                } else Toast.makeText(getActivity(), "No record yet.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cell_incentive_satisfaction:
                if (mRatings != null && mRatings.size() > 0) {
                    Utils.navFragment(getActivity(), CommissionListFragment.newInstance("CUSTOMER SATISFACTION", mRatings));
                } else Toast.makeText(getActivity(), "No record yet.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cell_incentive_fulfillment:
                if (mGroups != null && mGroups.size() > 0) {
                    Utils.navFragment(getActivity(), CommissionListFragment.newInstance("GROUP FULFILLMENT", mGroups));
                } else Toast.makeText(getActivity(), "No record yet.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // http
    private void retrieveMySales() {

        // The uid is appended directly to the endpoint path, with no separator added here.
        String url = ApiManager.URL_STAFF_SALES + ApiManager.getTrimmedUid();

        // A new client is made on each call, and the request runs asynchronously; its callbacks
        // drive the dialog and the view updates.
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

                    // The body is decoded as UTF-8 whatever charset the response headers name.
                    String s = new String(responseBody, StandardCharsets.UTF_8);
                    Log.d("http", "res: " + s);

                    JSONObject res = new JSONObject(s);

                    // A missing result field counts as success; only an explicit false takes the
                    // error branch.
                    boolean result = res.optBoolean("result", true);

                    if (result) {

                        // Each amount falls back to the text 0 when its key is absent, so the cell
                        // reads RM 0.
                        String personal = res.optString("sales_incentive", "0");
                        personalTextView.setText(String.format("RM %s", personal));

                        String therapy = res.optString("therapy_incentive", "0");
                        therapyTextView.setText(String.format("RM %s", therapy));

                        String closing = res.optString("closing_incentive", "0");
                        closingTextView.setText(String.format("RM %s", closing));

                        String rating = res.optString("rating_incentive", "0");
                        satisfactionTextView.setText(String.format("RM %s", rating));

                        String fulfillment = res.optString("group_incentive", "0");
                        fulfillmentTextView.setText(String.format("RM %s", fulfillment));

                        // initialize objects collection (use for display)

                        mPersonals = new ArrayList<>();

                        // optJSONArray returns null when the key is missing or is not an array,
                        // leaving the list empty rather than null.
                        JSONArray personalArray = res.optJSONArray("sales_details");
                        if (personalArray != null) {
                            for (int i = 0; i < personalArray.length(); i++) {
                                // getJSONObject throws if an element is not an object. The list
                                // assigned above then keeps the entries added so far, and the
                                // lists after it keep their previous values.
                                Commission commission = new Commission(personalArray.getJSONObject(i));
                                mPersonals.add(commission);
                            }
                        }

                        // The remaining four lists follow the same pattern, each with its own
                        // detail key: therapy, closing, rating and group.
                        mTherapies = new ArrayList<>();

                        JSONArray therapyArray = res.optJSONArray("therapy_details");
                        if (therapyArray != null) {
                            for (int i = 0; i < therapyArray.length(); i++) {
                                Commission commission = new Commission(therapyArray.getJSONObject(i));
                                mTherapies.add(commission);
                            }
                        }

                        mClosings = new ArrayList<>();

                        JSONArray closingArray = res.optJSONArray("closing_details");
                        if (closingArray != null) {
                            for (int i = 0; i < closingArray.length(); i++) {
                                Commission commission = new Commission(closingArray.getJSONObject(i));
                                mClosings.add(commission);
                            }
                        }

                        mRatings = new ArrayList<>();

                        JSONArray ratingArray = res.optJSONArray("rating_details");
                        if (ratingArray != null) {
                            for (int i = 0; i < ratingArray.length(); i++) {
                                Commission commission = new Commission(ratingArray.getJSONObject(i));
                                mRatings.add(commission);
                            }
                        }

                        mGroups = new ArrayList<>();

                        JSONArray groupArray = res.optJSONArray("group_details");
                        if (groupArray != null) {
                            for (int i = 0; i < groupArray.length(); i++) {
                                Commission commission = new Commission(groupArray.getJSONObject(i));
                                mGroups.add(commission);
                            }
                        }

                    } else {

                        // optString yields an empty string when message is absent, so the toast
                        // may be blank.
                        String error = res.optString("message");

                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // Malformed JSON is shown in an alert. Anything set before the failure stays
                    // on screen.
                    e.printStackTrace();
                    Utils.showSimpleAlert(getActivity(), "JSONException", e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Same guard as onSuccess: nothing is shown once the view is gone.
                if (getView() == null) return;
                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the dialog closes either way,
                // including when onSuccess returned early.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

        });
    }


}
