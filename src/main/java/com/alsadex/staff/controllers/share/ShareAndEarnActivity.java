/*
 * Shows a screen with a share button that builds a referral link through the Branch SDK and offers
 * it to other apps. A tap describes the shared content and sets link properties, and both carry
 * the signed-in staff member's id and the role "staff". Branch then makes a short URL
 * asynchronously, and the callback opens the system share sheet with that URL as plain text.
 */
package com.alsadex.staff.controllers.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsadex.staff.BaseActivity;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class ShareAndEarnActivity extends BaseActivity {
    private static final String TAG = ShareAndEarnActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must follow setContentView, because it looks up the share button in the inflated
        // layout.
        ButterKnife.bind(this);

        // Called after binding, since the toolbar setup expects the content view to be in place.
        super.setupToolBar();
    }

    /**
     * The generated binding calls this through a debounced click listener.
     */
    @OnClick(R.id.fab_share)
    public void onViewClicked() {
        // The referrer id is the value ApiManager.getUid returns: the signed-in user's phone
        // number. A user must be signed in before the button is tapped.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("share/refer")
                .setTitle("Check this out!")
                .setContentDescription("Lumea is an emerging hair clinicare brand driven by passion. " +
                        "It is a revolutionary brand designed for the new millennium. " +
                        "Being a professional in the haircare industry, our persona is scientifically adherence, distinctively unique, and entirely contemporary. " +
                        "We have precisely assembled a team of experienced chemists, nutritionist, and qualified doctors, who are responsible and expert in the field of haircare. " +
                        "Lumea, great lengths are taken to ensure the quality of our products. " +
                        "Our products are manufacture under the highest quality control standards and tested under strict conditions.")
                .setContentImageUrl("http://salon.example/wp-content/uploads/2018/10/logo.png")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("referrer_id", ApiManager.getUid())
                        .addCustomMetadata("referrer_role", "staff"));

        // The same referrer id and role go in as control parameters, so the link itself carries
        // them as well as the content metadata.
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("android")
                .setFeature("sharing")
                .setCampaign("refer")
                .setStage("new user")
                .addControlParameter("referrer_id", ApiManager.getUid())
                .addControlParameter("referrer_role", "staff");

        // The URL arrives later, on a callback. The share sheet opens only when generation
        // succeeds; when it fails, nothing happens.
        branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> {
            if (error == null) {
                Log.i("BRANCH SDK", "got my Branch link to share: " + url);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this APP!");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                // Wrapping the intent in a chooser lets the user pick the target app every time.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
    }
}
