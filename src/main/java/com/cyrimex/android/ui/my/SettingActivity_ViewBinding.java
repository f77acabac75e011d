/*
 * Butter Knife binding for SettingActivity. The constructor looks up the views the activity keeps
 * in fields and attaches debounced click listeners to four views, all forwarding to the activity's
 * single onClick, which tells them apart by the view it receives. The views with listeners are
 * also kept in private fields so unbind can detach them. unbind then nulls the activity's fields
 * and this binding's target, so a second unbind throws.
 */
package com.cyrimex.android.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 6 view fields of SettingActivity and routes its clicks to onClick; unbind undoes it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already undone.
   */
  protected T target;

  /**
   * These four references exist so unbind can remove the listeners without looking the views up
   * again.
   */
  private View viewLlLogout;

  private View viewBack;

  private View viewLlCleanCache;

  private View viewLlLanguage;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, and the typed form also
    // throws on a wrong view class, so the layout must contain every one of these views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.switch_compat_notification = Utils.findRequiredViewAsType(source, R.id.switch_compat_notification, "field 'switch_compat_notification'", SwitchCompat.class);
    target.switch_compat_auto_play_wifi = Utils.findRequiredViewAsType(source, R.id.switch_compat_auto_play_wifi, "field 'switch_compat_auto_play_wifi'", SwitchCompat.class);
    target.switch_compat_auto_play_mobile = Utils.findRequiredViewAsType(source, R.id.switch_compat_auto_play_mobile, "field 'switch_compat_auto_play_mobile'", SwitchCompat.class);
    target.tvCacleSize = Utils.findRequiredViewAsType(source, R.id.tv_cacle_size, "field 'tvCacleSize'", TextView.class);
    // ll_logout is both an activity field and a click target; the same View goes into viewLlLogout
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'll_logout' and method 'onClick'");
    target.ll_logout = view;
    viewLlLogout = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back, ll_clean_cache and ll_language have no activity field; the stored reference is the
    // binding's only hold on them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'onClick'");
    viewLlCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'onClick'");
    viewLlLanguage = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.switch_compat_notification = null;
    target.switch_compat_auto_play_wifi = null;
    target.switch_compat_auto_play_mobile = null;
    target.tvCacleSize = null;
    target.ll_logout = null;

    // Listeners are removed from the stored views, since the activity holds no field for three of
    // them.
    viewLlLogout.setOnClickListener(null);
    viewLlLogout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlCleanCache.setOnClickListener(null);
    viewLlCleanCache = null;
    viewLlLanguage.setOnClickListener(null);
    viewLlLanguage = null;

    // Clearing target last makes any later unbind fail at the guard above.
    this.target = null;
  }
}
