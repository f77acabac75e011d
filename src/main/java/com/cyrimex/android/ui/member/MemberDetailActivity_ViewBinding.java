/*
 * Assigns each of MemberDetailActivity's view fields from source and attaches click listeners that
 * forward to the activity's single onClick. unbind nulls the fields, detaches those listeners and
 * marks the binder spent. A view that is both a field and clickable is found once and cast for the
 * field. It is also kept untyped in a private field, so unbind can still reach it after the
 * activity's field is cleared.
 */
package com.cyrimex.android.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.indicator.MagicIndicator;

/**
 * Binds the 21 view fields of MemberDetailActivity and routes its clicks to onClick; unbind undoes
 * it.
 */
public class MemberDetailActivity_ViewBinding<T extends MemberDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These six private references exist only so unbind can detach listeners. Two of them, the
   * ll_user_count and ll_funs_count rows, have no field on the activity at all.
   */
  private View viewWivAvatar;

  private View viewBack;

  private View viewTvFollow;

  private View viewIvMore;

  private View viewLlUserCount;

  private View viewLlFunsCount;

  @UiThread
  public MemberDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable field pattern: findRequiredView gets the raw view, and castView checks its type
    // and throws IllegalStateException on a mismatch. The same view object is then kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.wiv_avatar, "field 'wiv_avatar' and method 'onClick'");
    target.wiv_avatar = Utils.castView(view, R.id.wiv_avatar, "field 'wiv_avatar'", WebImageView.class);
    viewWivAvatar = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, so the view passed in is what identifies the
        // source.
        target.onClick(p0);
      }
    });
    target.wiv_avatar_title = Utils.findRequiredViewAsType(source, R.id.wiv_avatar_title, "field 'wiv_avatar_title'", WebImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // nav_layout and toolbar are bound as plain View, so no cast check happens for them.
    target.nav_layout = Utils.findRequiredView(source, R.id.nav_layout, "field 'nav_layout'");
    target.tv_content_name = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tv_content_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_dcp = Utils.findRequiredViewAsType(source, R.id.tv_dcp, "field 'tv_dcp'", TextView.class);
    target.tv_user_count = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tv_user_count'", TextView.class);
    target.tv_funs_count = Utils.findRequiredViewAsType(source, R.id.tv_funs_count, "field 'tv_funs_count'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.tv_medal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'tv_medal'", TextView.class);
    target.ll_medal_container = Utils.findRequiredViewAsType(source, R.id.ll_medal_container, "field 'll_medal_container'", LinearLayout.class);
    target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
    // Only a listener is attached here; the activity keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.ll_user_count, "method 'onClick'");
    viewLlUserCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_funs_count, "method 'onClick'");
    viewLlFunsCount = view;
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
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first so the activity stops holding views; any later access to them from
    // the activity sees null.
    target.wiv_avatar = null;
    target.wiv_avatar_title = null;
    target.appbar = null;
    target.iv_bg = null;
    target.nav_layout = null;
    target.tv_content_name = null;
    target.back = null;
    target.toolbar = null;
    target.tv_name = null;
    target.tv_follow = null;
    target.tv_dcp = null;
    target.tv_user_count = null;
    target.tv_funs_count = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.coordinatorlayout = null;
    target.iv_more = null;
    target.iv_v = null;
    target.tv_medal = null;
    target.ll_medal_container = null;
    target.ll_medal = null;

    // Each anonymous listener captured target from the constructor, so it has to be removed before
    // the views stop referencing the activity. Removing it also keeps a late click from reaching a
    // torn-down activity.
    viewWivAvatar.setOnClickListener(null);
    viewWivAvatar = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewLlUserCount.setOnClickListener(null);
    viewLlUserCount = null;
    viewLlFunsCount.setOnClickListener(null);
    viewLlFunsCount = null;

    this.target = null;
  }
}
