package com.alsadex.staff.controllers.reward;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.alsadex.core.models.Reward;
import com.alsadex.staff.BaseActivity;
import com.alsadex.staff.R;

public class RewardsActivity extends BaseActivity implements RewardListFragment.OnRewardSelectedListener {
	private static final String TAG = RewardsActivity.class.getSimpleName();
	public static final String ARG_REWARD = "ARG_REWARD";

	@BindView(R.id.tabs)
	TabLayout mTabLayout;
	@BindView(R.id.vp_container)
	ViewPager mViewPager;

	@BindString(R.string.lbl_title_reward_catalogue)
	String catalogueString;
	@BindString(R.string.lbl_title_reward_my)
	String myRewardString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rewards_tab);
		ButterKnife.bind(this);

		super.setupToolBar();

		// Create an adapter that knows which fragment should be shown on each page
		TabPageAdapter mAdapter = new TabPageAdapter(getSupportFragmentManager());
		mAdapter.addFragment(RewardListFragment.newInstance(false), catalogueString);
		mAdapter.addFragment(RewardListFragment.newInstance(true), myRewardString);

		// Set the adapter onto the view pager
		mViewPager.setAdapter(mAdapter);

		// Connect the tab layout with the view pager. This will
		//   1. Update the tab layout when the view pager is swiped
		//   2. Update the view pager when a tab is selected
		//   3. Set the tab layout's tab names with the view pager's adapter's titles
		//      by calling getPageTitle()
		mTabLayout.setupWithViewPager(mViewPager);
	}

	@Override
	public void onItemSelected(Reward reward, boolean isMine) {
		Log.d(TAG, "Selected reward: " + reward.getTitle());
		Intent intent = new Intent(getBaseContext(), RewardDetailActivity.class);
		intent.putExtra(ARG_REWARD, reward);
		intent.putExtra(RewardListFragment.ARG_IS_MINE, isMine);
		startActivity(intent);
	}
}
