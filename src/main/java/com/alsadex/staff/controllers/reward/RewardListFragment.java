/*
 * Shows a grid of rewards: either the whole catalogue or only the current user's, chosen by a flag
 * passed through newInstance. Views are bound in onCreateView, and the adapter and the flag are
 * set in onViewCreated. Loading starts in onStart, so the data is fetched again each time the
 * fragment becomes visible. The user's own rewards come from a listener whose registration onStop
 * removes, while the catalogue is a single fetch. Clicks pass the chosen reward and the flag to
 * the host activity, which must implement OnRewardSelectedListener.
 */
package com.alsadex.staff.controllers.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.firestore.ListenerRegistration;
import com.alsadex.core.models.Reward;
import com.alsadex.staff.R;
import com.alsadex.staff.services.ApiManager;

import java.util.ArrayList;
import java.util.List;

public class RewardListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final String TAG = RewardListFragment.class.getSimpleName();
	public static final String ARG_IS_MINE = "ARG_IS_MINE";

	@BindView(R.id.tv_reward_loading)
	TextView loadingTextView;
	@BindView(R.id.gv_reward)
	GridView mGridView;

	/**
	 * Kept so onDestroyView can release the bound views.
	 */
	protected Unbinder unbinder;

	private RewardsAdapter mAdapter;
	/**
	 * Set only by retrieveMyRewards; it stays null while the catalogue is shown.
	 */
	private ListenerRegistration registration;

	OnRewardSelectedListener mCallback;

	private boolean isMine;

	public RewardListFragment() {
		// Required empty public constructor
	}

	/**
	 * The flag travels in the arguments Bundle, which the framework restores when it recreates the
	 * fragment, and onViewCreated reads it back from there.
	 */
	public static RewardListFragment newInstance(boolean isMine) {
		RewardListFragment fragment = new RewardListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(ARG_IS_MINE, isMine);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_reward_list, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		// The adapter starts empty; injectData puts in the list that each fetch returns.
		mAdapter = new RewardsAdapter(getActivity(), new ArrayList<>());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

			// retrieve arguments
		isMine = getArguments().getBoolean(ARG_IS_MINE, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (isMine) {
			retrieveMyRewards();
		} else {
			retrieveAllRewards();
		}
	}

	@Override
	public void onDestroyView() {
		unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		// Removes the listener for the user's rewards while the fragment is not visible; onStart
		// registers a new one.
		if (registration != null) { registration.remove(); }
		super.onStop();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the callback makes attaching fail with a
			// ClassCastException that names this fragment.
			mCallback = (OnRewardSelectedListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(TAG + " must implement OnRewardSelectedListener.");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView,
	                        View view,
	                        int i,
	                        long l) {
		// Position i indexes the list that the last injectData call placed in the adapter.
		Reward reward = mAdapter.getItem(i);
		mCallback.onItemSelected(reward, isMine);
	}

	/**
	 * Put the list of reward into adapter
	 *
	 * @param rewards the given list of reward
	 */
	public void injectData(List<Reward> rewards) {
		// The list is replaced, then the grid is told to redraw with the new rows.
		mAdapter.setRewards(rewards);
		mAdapter.notifyDataSetChanged();
	}

	private void retrieveAllRewards() {
		ApiManager.fetchRewards(new ApiManager.OnListReturnListener() {
			@Override
			public void onSuccess(List rewardList) {
				// Left before the fetch returned: the views are unbound.
				if (loadingTextView == null) return;
				injectData(rewardList);
				// An empty result shows a message in place of the grid, and any rows clear that
				// message.
				if (rewardList.size() > 0) {
					loadingTextView.setText("");
				} else {
					loadingTextView.setText("No reward found.");
				}
			}

			@Override
			public void onFailed(String message) {
				if (loadingTextView == null) return;
				loadingTextView.setText(message);
			}
		});
	}

	private void retrieveMyRewards() {
		// The returned registration is kept so that onStop can remove it.
		registration = ApiManager.fetchMyRewards(new ApiManager.OnListReturnListener() {
			@Override
			public void onSuccess(List rewardList) {
				injectData(rewardList);
				if (rewardList.size() > 0) {
					loadingTextView.setText("");
				} else {
					loadingTextView.setText("No reward found.");
				}
			}

			@Override
			public void onFailed(String message) {
				loadingTextView.setText(message);
			}
		});
	}

	public interface OnRewardSelectedListener {
		/**
		 * Callback received when a reward from the GridView is clicked.
		 *
		 * @param reward {@link Reward}
		 * @param isMine whether the reward is fetched from public or relate to client uid
		 */
		void onItemSelected(Reward reward, boolean isMine);
	}
}
