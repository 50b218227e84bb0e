/*
 * Fills a RewardDetailActivity's view and drawable fields from its layout, on top of the fields
 * the base activity binding sets, and clears the view fields on unbind. The constructor must run
 * after the content view is set, because every view lookup is required and fails when an id is
 * missing or has another type. unbind clears this class's fields before it calls the base unbind,
 * and a second call throws.
 */
package com.alsadex.staff.controllers.reward;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alsadex.staff.BaseActivity_ViewBinding;
import com.alsadex.staff.R;

public class RewardDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RewardDetailActivity target;

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    // Binds against the window's decor view, which holds the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup also checks the view's type, so a layout that changes, for example,
    // iv_reward to another widget fails here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'mImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_date, "field 'dateTextView'", TextView.class);
    target.pointTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_point, "field 'pointTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_text, "field 'textTextView'", TextView.class);
    target.rewardButton = Utils.findRequiredViewAsType(source, R.id.fab_reward, "field 'rewardButton'", FloatingActionButton.class);

    // The drawables load through the source view's context, and unbind leaves them assigned.
    Context context = source.getContext();
    target.getRewardDrawable = ContextCompat.getDrawable(context, R.drawable.ic_action_get);
    target.useRewardDrawable = ContextCompat.getDrawable(context, R.drawable.ic_action_use);
  }

  @Override
  public void unbind() {
    // The field is copied into a local and cleared first, so any later call fails the check below
    // while this one still nulls the views.
    RewardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.pointTextView = null;
    target.textTextView = null;
    target.rewardButton = null;

    super.unbind();
  }
}
