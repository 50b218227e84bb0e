/*
 * Wires the manager and staff login buttons of a LoginActivity to its onManagerClicked and
 * onStaffClicked handlers, and later detaches them. The constructor finds each button in the given
 * root view and keeps a reference to it, so that unbind can clear its listener. unbind may run
 * only once.
 */
package com.alsadex.staff.controllers.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsadex.staff.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View managerLoginView;

  private View staffLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so both button ids must be present in the
    // activity's content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_manager, "method 'onManagerClicked'");
    managerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onManagerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_staff, "method 'onStaffClicked'");
    staffLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStaffClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second call to unbind fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    managerLoginView.setOnClickListener(null);
    managerLoginView = null;
    staffLoginView.setOnClickListener(null);
    staffLoginView = null;
  }
}
