/*
 * Connects PostMemberView's view fields to views found by id in a source view, and sends taps on
 * eight of those views to the target's single onClick(View). The constructor looks up each view
 * with ButterKnife's Utils, which throw when a required id is missing or has the wrong type, so
 * the layout must contain every id used here. Each clickable view is also kept in a private field
 * so that unbind can detach its listener. unbind clears the target's fields and those references,
 * and it may run only once.
 */
package com.cyrimex.android.widget.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.avatar.AvatarView;

/**
 * Binds the 15 view fields of PostMemberView and routes its clicks to onClick; unbind undoes it.
 */
public class PostMemberView_ViewBinding<T extends PostMemberView> implements Unbinder {
  /**
   * Set to null at the end of unbind; that null is how a second unbind is detected.
   */
  protected T target;

  private View viewLlNick;

  private View viewTvNick;

  private View viewTvFollow;

  private View viewTvDetailFollow;

  private View viewIvOption;

  private View viewFlFlow;

  private View viewTvFlowNick;

  /**
   * wiv_avatar gets a click handler but no target field, so this reference is the only handle
   * unbind has on it.
   */
  private View viewWivAvatar;

  @UiThread
  public PostMemberView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    // The description string names the field and the method, so a missing-view error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.ll_nick, "field 'll_nick' and method 'onClick'");
    target.ll_nick = view;
    viewLlNick = view;
    // The debouncing listener ignores further taps until the main thread runs its re-enable step,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, so the target has to tell them apart by the
        // view it is given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tv_nick' and method 'onClick'");
    // The lookup and cast are done in two steps because the untyped view is also needed for the
    // listener and for unbind.
    target.tv_nick = Utils.castView(view, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    viewTvNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_follow, "field 'tv_detail_follow' and method 'onClick'");
    target.tv_detail_follow = Utils.castView(view, R.id.tv_detail_follow, "field 'tv_detail_follow'", TextView.class);
    viewTvDetailFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.tv_dot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tv_dot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onClick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    viewIvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_flow, "field 'fl_flow' and method 'onClick'");
    target.fl_flow = view;
    viewFlFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flow_nick, "field 'tv_flow_nick' and method 'onClick'");
    target.tv_flow_nick = Utils.castView(view, R.id.tv_flow_nick, "field 'tv_flow_nick'", TextView.class);
    viewTvFlowNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_flow_time = Utils.findRequiredViewAsType(source, R.id.tv_flow_time, "field 'tv_flow_time'", TextView.class);
    target.tv_flow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tv_flow'", TextView.class);
    target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
    // Only a method is bound to this id, so the error text names just onClick.
    view = Utils.findRequiredView(source, R.id.wiv_avatar, "method 'onClick'");
    viewWivAvatar = view;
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
    // A second call fails fast instead of working on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the target's references to its views.
    target.avatarView = null;
    target.ll_nick = null;
    target.tv_nick = null;
    target.tv_time = null;
    target.tv_follow = null;
    target.tv_detail_follow = null;
    target.iv_hot = null;
    target.tv_dot = null;
    target.iv_option = null;
    target.fl_flow = null;
    target.tv_flow_nick = null;
    target.iv_arrow = null;
    target.tv_flow_time = null;
    target.tv_flow = null;
    target.ll_medal = null;

    // Each listener captures the target, so listeners are removed as well; otherwise the views
    // would still reach the target.
    viewLlNick.setOnClickListener(null);
    viewLlNick = null;
    viewTvNick.setOnClickListener(null);
    viewTvNick = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvDetailFollow.setOnClickListener(null);
    viewTvDetailFollow = null;
    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewFlFlow.setOnClickListener(null);
    viewFlFlow = null;
    viewTvFlowNick.setOnClickListener(null);
    viewTvFlowNick = null;
    viewWivAvatar.setOnClickListener(null);
    viewWivAvatar = null;

    // Cleared last, after the fields, so the guard above stops any later call.
    this.target = null;
  }
}
