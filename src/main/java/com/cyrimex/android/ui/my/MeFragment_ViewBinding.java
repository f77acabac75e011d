/*
 * Sets MeFragment's view fields from source and attaches click listeners to fifteen views, all
 * calling the fragment's onClick. Eight views are both field and click target, seven are
 * click-only, and six fields have no listener. unbind nulls every field, detaches every listener
 * and nulls target, so a repeat call throws.
 */
package com.cyrimex.android.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.mzbanner.MZBannerView;

/**
 * Binds the 14 view fields of MeFragment and routes its clicks to onClick; unbind undoes it.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * There are fifteen private references, one per clicked view, including the seven views the
   * fragment has no field for; unbind needs them to detach the listeners.
   */
  private View viewWivAvatar;

  private View viewTvName;

  private View viewTvFunsCount;

  private View viewTvFollowCount;

  private View viewIvBg;

  private View viewLlBonus;

  private View viewLlInvite;

  private View viewLlAdmin;

  private View viewIvRight;

  private View viewLlSetting;

  private View viewTvFunsTip;

  private View viewTvFollowTip;

  private View viewLlCollect;

  private View viewLlHelp;

  private View viewLlAbout;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-and-click pattern: the view is found once, type-checked into the field by castView,
    // and the untyped view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.wiv_avatar, "field 'wiv_avatar' and method 'onClick'");
    target.wiv_avatar = Utils.castView(view, R.id.wiv_avatar, "field 'wiv_avatar'", WebImageView.class);
    viewWivAvatar = view;
    // DebouncingOnClickListener drops a click that comes before the previous debounced click's
    // posted reset. A double tap on the avatar or any other bound view therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_name and the two count views are text fields that also take clicks, so they follow the
    // same pattern as wiv_avatar.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_funs_count, "field 'tv_funs_count' and method 'onClick'");
    target.tv_funs_count = Utils.castView(view, R.id.tv_funs_count, "field 'tv_funs_count'", TextView.class);
    viewTvFunsCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_count, "field 'tv_follow_count' and method 'onClick'");
    target.tv_follow_count = Utils.castView(view, R.id.tv_follow_count, "field 'tv_follow_count'", TextView.class);
    viewTvFollowCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ballance, tv_gems and tv_invite_ad are plain fields without listeners.
    target.tv_ballance = Utils.findRequiredViewAsType(source, R.id.tv_ballance, "field 'tv_ballance'", TextView.class);
    target.tv_gems = Utils.findRequiredViewAsType(source, R.id.tv_gems, "field 'tv_gems'", TextView.class);
    target.tv_invite_ad = Utils.findRequiredViewAsType(source, R.id.tv_invite_ad, "field 'tv_invite_ad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'onClick'");
    target.iv_bg = Utils.castView(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    viewIvBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_id is a display field between two click targets. Binding order has no effect unless a
    // lookup throws, which leaves the later fields unset.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bonus, "field 'll_bonus' and method 'onClick'");
    // ll_bonus, ll_invite and ll_admin are stored as plain View, so no castView check runs for
    // them. The field and the private reference hold the same object.
    target.ll_bonus = view;
    viewLlBonus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bannerView and srl are bound by type only; this binder attaches no listener to either.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MZBannerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'll_invite' and method 'onClick'");
    target.ll_invite = view;
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_admin, "field 'll_admin' and method 'onClick'");
    target.ll_admin = view;
    viewLlAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click-only, with no field on the fragment. tv_funs_tip and
    // tv_follow_tip take clicks alongside tv_funs_count and tv_follow_count, each through its own
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_funs_tip, "method 'onClick'");
    viewTvFunsTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_tip, "method 'onClick'");
    viewTvFollowTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    viewLlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call this same onClick, so the tapped view passed in is what tells
        // them apart.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // A fragment can outlive its views, so these fields are nulled to let the old hierarchy go
    // while the fragment remains.
    target.wiv_avatar = null;
    target.tv_name = null;
    target.tv_funs_count = null;
    target.tv_follow_count = null;
    target.tv_ballance = null;
    target.tv_gems = null;
    target.tv_invite_ad = null;
    target.iv_bg = null;
    target.tv_id = null;
    target.ll_bonus = null;
    target.bannerView = null;
    target.srl = null;
    target.ll_invite = null;
    target.ll_admin = null;

    // Each listener still holds the constructor's captured target, so every one is detached.
    // Leaving one in place would keep that view and the fragment linked.
    viewWivAvatar.setOnClickListener(null);
    viewWivAvatar = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvFunsCount.setOnClickListener(null);
    viewTvFunsCount = null;
    viewTvFollowCount.setOnClickListener(null);
    viewTvFollowCount = null;
    viewIvBg.setOnClickListener(null);
    viewIvBg = null;
    viewLlBonus.setOnClickListener(null);
    viewLlBonus = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewLlAdmin.setOnClickListener(null);
    viewLlAdmin = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewTvFunsTip.setOnClickListener(null);
    viewTvFunsTip = null;
    viewTvFollowTip.setOnClickListener(null);
    viewTvFollowTip = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewLlHelp.setOnClickListener(null);
    viewLlHelp = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;

    // This last step marks the binder spent for the null check at the top.
    this.target = null;
  }
}
