/*
 * Binds CommissionListFragment's title and list views from an inflated root view and clears them
 * again. The constructor looks each one up by id and type and fails if either is absent. unbind
 * nulls both fields and drops the fragment reference.
 */
package com.alsadex.staff.controllers.incentive;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsadex.staff.R;

public class CommissionListFragment_ViewBinding implements Unbinder {
  private CommissionListFragment target;

  public CommissionListFragment_ViewBinding(CommissionListFragment target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_commission_title, "field 'titleTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_commission, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CommissionListFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.mListView = null;
  }
}
