/*
 * Each required lookup throws when its id is absent from the source view, so a broken layout fails
 * while binding rather than later. The click goes through a debouncing listener, and its view is
 * kept in viewFlIv because unbind must reach it after the lookups; target going null marks the
 * bindings cleared, so unbind works once.
 */
package com.cyrimex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 2 view fields of MainActivity and routes its clicks to onClick; unbind undoes it.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View viewFlIv;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception thrown when the id is missing or the view has
    // another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_iv, "method 'onClick'");
    viewFlIv = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.container = null;

    // Removing the listener drops the view's reference to the target through the anonymous
    // listener.
    viewFlIv.setOnClickListener(null);
    viewFlIv = null;

    this.target = null;
  }
}
