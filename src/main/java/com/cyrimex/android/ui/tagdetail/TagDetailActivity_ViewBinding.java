/*
 * Wires TagDetailActivity to its inflated layout: the constructor finds each view by id in source,
 * stores it on the activity and hooks five views to target.onClick, and unbind undoes each step.
 * It must run after the layout holding all these ids is in place, and unbind at most once after
 * it. The private View fields keep the five clickable views so their listeners can be detached,
 * including back and ll_count, which have no activity field.
 */
package com.cyrimex.android.ui.tagdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.TagBgView;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.indicator.MagicIndicator;

/**
 * Binds the 17 view fields of TagDetailActivity and routes its clicks to onClick; unbind undoes
 * it.
 */
public class TagDetailActivity_ViewBinding<T extends TagDetailActivity> implements Unbinder {
  /**
   * Non-null exactly while bound; unbind clears it last, so a second unbind sees null and throws.
   */
  protected T target;

  /**
   * These five hold the views given click listeners, so unbind can remove the listeners even for
   * views the activity keeps no field for.
   */
  private View viewTvFollow;

  private View viewAppbar;

  private View viewIvCreate;

  private View viewBack;

  private View viewLlCount;

  @UiThread
  public TagDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the field when the id is
    // absent from source, and the AsType forms also throw when the view has another class, so a
    // layout change fails at binding instead of as a later null.
    target.wiv_cover = Utils.findRequiredViewAsType(source, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.wiv_cover_content = Utils.findRequiredViewAsType(source, R.id.wiv_cover_content, "field 'wiv_cover_content'", WebImageView.class);
    target.tv_content_name = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tv_content_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // Found once as a plain View, then cast, so the field, the listener and viewTvFollow all share
    // one object.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    viewTvFollow = view;
    // Butterknife's debouncing listener drops a tap that arrives before the previous tap's
    // re-enable has been posted; every bound view forwards to the one target.onClick, which gets
    // the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tagBgView = Utils.findRequiredViewAsType(source, R.id.tagBgView, "field 'tagBgView'", TagBgView.class);
    target.tv_dcp = Utils.findRequiredViewAsType(source, R.id.tv_dcp, "field 'tv_dcp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appbar, "field 'appbar' and method 'onClick'");
    target.appbar = Utils.castView(view, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    viewAppbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.nav_layout = Utils.findRequiredView(source, R.id.nav_layout, "field 'nav_layout'");
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'iv_create' and method 'onClick'");
    target.iv_create = Utils.castView(view, R.id.iv_create, "field 'iv_create'", ImageView.class);
    viewIvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_top_container = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'll_top_container'", LinearLayout.class);
    // back and ll_count only take clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_count, "method 'onClick'");
    viewLlCount = view;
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

    // Using any of these fields after unbind gives a NullPointerException.
    target.wiv_cover = null;
    target.tv_name = null;
    target.viewPager = null;
    target.wiv_cover_content = null;
    target.tv_content_name = null;
    target.tv_count = null;
    target.tv_follow = null;
    target.magicIndicator = null;
    target.tagBgView = null;
    target.tv_dcp = null;
    target.appbar = null;
    target.coordinatorlayout = null;
    target.nav_layout = null;
    target.fl_container = null;
    target.ll_title = null;
    target.iv_create = null;
    target.ll_top_container = null;

    // Each listener holds target, so removing them stops a view that outlives the binding from
    // keeping the activity reachable or routing taps to it.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewAppbar.setOnClickListener(null);
    viewAppbar = null;
    viewIvCreate.setOnClickListener(null);
    viewIvCreate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlCount.setOnClickListener(null);
    viewLlCount = null;

    this.target = null;
  }
}
