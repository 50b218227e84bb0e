/*
 * Binds the rewards screen to its layout: it looks up the tab strip and the view pager by id,
 * reads two title strings, and puts all four on the activity. Unbinding clears only the two view
 * fields and then hands off to the base binding.
 */
package com.alsadex.staff.controllers.reward;

import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alsadex.staff.BaseActivity_ViewBinding;
import com.alsadex.staff.R;

public class RewardsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RewardsActivity target;

    public RewardsActivity_ViewBinding(RewardsActivity target) {
        // The window's decor view is the root for the lookups, so both ids must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public RewardsActivity_ViewBinding(RewardsActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing view or a view of the wrong type throws at once, with the field name quoted in
        // the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", ViewPager.class);

        // The titles are read once, at bind time, from the resources of the root view's context,
        // so they follow the locale in force then.
        Resources res = source.getContext().getResources();
        target.myRewardString = res.getString(R.string.lbl_title_reward_my);
        target.catalogueString = res.getString(R.string.lbl_title_reward_catalogue);
    }

    @Override
    public void unbind() {
        RewardsActivity target = this.target;
        // A second call to unbind throws, so each binding is cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        // The base binding is cleared after this class's own fields.
        super.unbind();
    }
}
