/*
 * Extends the base activity's binding so that it also binds and clears infoTextView for
 * SalesContainerActivity.
 */
package com.alsadex.staff.controllers.incentive;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alsadex.staff.BaseActivity_ViewBinding;
import com.alsadex.staff.R;

public class SalesContainerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SalesContainerActivity target;

  public SalesContainerActivity_ViewBinding(SalesContainerActivity target) {
    // Without a source view, lookups run against the window's decor view, which contains the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SalesContainerActivity_ViewBinding(SalesContainerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SalesContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTextView = null;

    // The subclass's own field is cleared first, then the base binding releases what it bound.
    super.unbind();
  }
}
