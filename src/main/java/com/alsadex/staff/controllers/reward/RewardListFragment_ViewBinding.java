/*
 * Finds the fragment's loading label and grid in the inflated root and assigns them to its fields;
 * unbind sets both to null.
 */
package com.alsadex.staff.controllers.reward;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsadex.staff.R;

public class RewardListFragment_ViewBinding implements Unbinder {
  private RewardListFragment target;

  public RewardListFragment_ViewBinding(RewardListFragment target, View source) {
    this.target = target;

    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_loading, "field 'loadingTextView'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_reward, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    RewardListFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTextView = null;
    target.mGridView = null;
  }
}
