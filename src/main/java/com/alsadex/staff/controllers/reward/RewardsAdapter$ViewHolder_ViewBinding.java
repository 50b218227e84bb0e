/*
 * Fills one reward row's holder: it finds the title text, the point text and the image by id and
 * loads the fallback drawable. Unbinding clears the three view fields.
 */
package com.alsadex.staff.controllers.reward;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsadex.staff.R;

public class RewardsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RewardsAdapter.ViewHolder target;

    public RewardsAdapter$ViewHolder_ViewBinding(RewardsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has another type.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'titleTextView'", TextView.class);
        target.pointTextView = Utils.findRequiredViewAsType(source, R.id.tv_reward_point, "field 'pointTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'imageView'", ImageView.class);

        Context context = source.getContext();
        // Every holder gets its own drawable from the row's context, and unbind leaves it in
        // place.
        target.defaultDrawable = ContextCompat.getDrawable(context, R.drawable.default_preview);
    }

    @Override
    public void unbind() {
        RewardsAdapter.ViewHolder target = this.target;
        // Clearing twice throws, the same rule as the activity binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.pointTextView = null;
        target.imageView = null;
    }
}
