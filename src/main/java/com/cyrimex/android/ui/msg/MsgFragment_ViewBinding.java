/*
 * Makes three count text views fields on MsgFragment and gives three rows click listeners that
 * call its onClick. unbind clears the fields and listeners, then refuses a repeat call.
 */
package com.cyrimex.android.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 3 view fields of MsgFragment and routes its clicks to onClick; unbind undoes it.
 */
public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  protected T target;

  private View viewLlMsgComment;

  private View viewLlMsgLike;

  private View viewLlNotify;

  @UiThread
  public MsgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The count views are display-only here. Clicks are taken by the three row ids bound below,
    // which get no fields.
    target.tv_msg_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_comment_count, "field 'tv_msg_comment_count'", TextView.class);
    target.tv_msg_like_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_like_count, "field 'tv_msg_like_count'", TextView.class);
    target.tv_msg_notify_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_notify_count, "field 'tv_msg_notify_count'", TextView.class);
    // Each row's view is kept privately, because the fragment has no field for it and unbind still
    // has to reach it.
    view = Utils.findRequiredView(source, R.id.ll_msg_comment, "method 'onClick'");
    viewLlMsgComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_like, "method 'onClick'");
    viewLlMsgLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notify, "method 'onClick'");
    viewLlNotify = view;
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
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // A fragment can outlive its view hierarchy, so nulling these fields lets the old views be
    // collected while the fragment stays.
    target.tv_msg_comment_count = null;
    target.tv_msg_like_count = null;
    target.tv_msg_notify_count = null;

    // Detaching each listener removes its captured reference to the fragment.
    viewLlMsgComment.setOnClickListener(null);
    viewLlMsgComment = null;
    viewLlMsgLike.setOnClickListener(null);
    viewLlMsgLike = null;
    viewLlNotify.setOnClickListener(null);
    viewLlNotify = null;

    this.target = null;
  }
}
