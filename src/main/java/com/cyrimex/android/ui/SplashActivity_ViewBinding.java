/*
 * Each required lookup throws when its id is absent from the source view, so a broken layout fails
 * at bind time; unbind nulls target last, which makes a second unbind throw.
 */
package com.cyrimex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 3 view fields of SplashActivity; unbind undoes it.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // iv_lunch is bound as a plain View with no type check, unlike the other two fields.
    target.iv_lunch = Utils.findRequiredView(source, R.id.iv_lunch, "field 'iv_lunch'");
    target.tv_open_ad = Utils.findRequiredViewAsType(source, R.id.tv_open_ad, "field 'tv_open_ad'", TextView.class);
    target.iv_open_ad = Utils.findRequiredViewAsType(source, R.id.iv_open_ad, "field 'iv_open_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_lunch = null;
    target.tv_open_ad = null;
    target.iv_open_ad = null;

    this.target = null;
  }
}
