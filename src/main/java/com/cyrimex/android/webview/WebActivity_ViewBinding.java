/*
 * Wires a WebActivity to its inflated layout. The constructor looks up each view under source,
 * stores it in the activity's fields, and hooks the option and back views to the activity's
 * onClick. unbind reverses all of it. The two views that get listeners are also kept in this
 * object's own fields, because unbind must reach both to remove their listeners and the activity
 * holds no field for the back view.
 */
package com.cyrimex.android.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 3 view fields of WebActivity and routes its clicks to onClick; unbind undoes it.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View viewTvOption;

  private View viewBack;

  /**
   * Every lookup here is required, so the layout must already hold each id under source; a missing
   * view fails at once rather than leaving a null field.
   */
  @UiThread
  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tv_option' and method 'onClick'");
    target.tv_option = Utils.castView(view, R.id.tv_option, "field 'tv_option'", TextView.class);
    viewTvOption = view;
    // The debouncing listener collapses rapid repeat taps. onClick receives the tapped view
    // itself, which is how one handler can serve both the option and back views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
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
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_option = null;
    target.fl_web = null;

    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
