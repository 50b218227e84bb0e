/*
 * Connects the share button to ShareAndEarnActivity.onViewClicked through a click listener. The
 * view is kept so that unbinding can detach the listener.
 */
package com.alsadex.staff.controllers.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsadex.staff.BaseActivity_ViewBinding;
import com.alsadex.staff.R;

public class ShareAndEarnActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShareAndEarnActivity target;

    /**
     * Held only so that unbind can remove the listener from this view.
     */
    private View fabShareView;

    public ShareAndEarnActivity_ViewBinding(ShareAndEarnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareAndEarnActivity_ViewBinding(
            final ShareAndEarnActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab_share, "method 'onViewClicked'");
        fabShareView = view;
        // ButterKnife's debouncing listener drops repeat taps that come before the current click
        // has been handled, which keeps a double tap from starting two link requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing twice throws, so each binding is cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener stops the view from keeping the activity alive through its
        // reference.
        fabShareView.setOnClickListener(null);
        fabShareView = null;

        super.unbind();
    }
}
