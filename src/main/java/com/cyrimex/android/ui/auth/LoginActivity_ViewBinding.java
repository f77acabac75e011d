/*
 * Finds each required view in the given source view, stores it on the LoginActivity target, and
 * gives the Google, Facebook and back views debounced click listeners that all call the one
 * target.onClick with the clicked view. The constructor does every binding at once; unbind is
 * meant to run once after it and throws if called again.
 */
package com.cyrimex.android.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 4 view fields of LoginActivity and routes its clicks to onClick; unbind undoes it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  protected T target;

  private View viewFlLoginGoogle;

  private View viewFlLoginFacebook;

  /**
   * The back view has no target field, so this reference is the only way unbind can reach it to
   * detach its listener.
   */
  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    // Looked up once and used both as a field and as a click source, so both uses share one view.
    view = Utils.findRequiredView(source, R.id.fl_login_google, "field 'fl_login_google' and method 'onClick'");
    target.fl_login_google = view;
    viewFlLoginGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_login_facebook, "field 'fl_login_facebook' and method 'onClick'");
    target.fl_login_facebook = view;
    viewFlLoginFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // Bound for its click only; target.onClick gets the clicked view, so it can tell the three
    // click sources apart by id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_bottom = null;
    target.fl_login_google = null;
    target.fl_login_facebook = null;
    target.tv_tip = null;

    viewFlLoginGoogle.setOnClickListener(null);
    viewFlLoginGoogle = null;
    viewFlLoginFacebook.setOnClickListener(null);
    viewFlLoginFacebook = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
