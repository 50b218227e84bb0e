/*
 * Hosts SalesFragment inside the shared container layout with its info text hidden. onCreate sets
 * the layout before ButterKnife.bind, since binding looks up infoTextView in the content view. It
 * then sets up the toolbar and shows the fragment.
 */
package com.alsadex.staff.controllers.incentive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsadex.staff.BaseActivity;
import com.alsadex.staff.R;
import com.alsadex.staff.utils.Utils;

public class SalesContainerActivity extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView infoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        ButterKnife.bind(this);
        super.setupToolBar();

        infoTextView.setVisibility(View.GONE);

        Utils.showFragment(this, new SalesFragment());
    }

}
