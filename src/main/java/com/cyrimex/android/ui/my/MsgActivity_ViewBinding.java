/*
 * Wires MsgActivity's layout to the activity: the constructor looks up four TextViews into the
 * target's fields and attaches a click listener to four more views, all forwarding to the target's
 * single onClick, which must tell them apart by the clicked view. The four clickable views are
 * kept in fields only so that unbind can detach their listeners. The constructor must run first
 * and unbind at most once: a second unbind finds target null and throws, and the view fields are
 * used without null checks.
 */
package com.cyrimex.android.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 4 view fields of MsgActivity and routes its clicks to onClick; unbind undoes it.
 */
public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  /**
   * Null after unbind; it also serves as the bound/unbound flag that unbind checks first.
   */
  protected T target;

  private View viewLlMsgComment;

  private View viewLlNotify;

  private View viewLlMsgLike;

  private View viewBack;

  @UiThread
  public MsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout change fails here rather than as a later null pointer.
    target.tv_msg_like_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_like_count, "field 'tv_msg_like_count'", TextView.class);
    target.tv_msg_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_comment_count, "field 'tv_msg_comment_count'", TextView.class);
    target.tv_msg_notify_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_notify_count, "field 'tv_msg_notify_count'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg_comment, "method 'onClick'");
    viewLlMsgComment = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has run
    // the reset it posts after the first one, so a double tap reaches onClick once.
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
    view = Utils.findRequiredView(source, R.id.ll_msg_like, "method 'onClick'");
    viewLlMsgLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_msg_like_count = null;
    target.tv_msg_comment_count = null;
    target.tv_msg_notify_count = null;
    target.tv_title = null;

    // Removing each listener drops its captured reference to target, so the views no longer keep
    // the activity reachable.
    viewLlMsgComment.setOnClickListener(null);
    viewLlMsgComment = null;
    viewLlNotify.setOnClickListener(null);
    viewLlNotify = null;
    viewLlMsgLike.setOnClickListener(null);
    viewLlMsgLike = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Cleared last, so a repeated unbind hits the guard above instead of dereferencing nulled view
    // fields.
    this.target = null;
  }
}
