/*
 * Wires a comment row's views into a CommentItemHolder and routes taps to it. The constructor
 * looks up each view by id in the inflated row, casts it, stores it in the holder's fields, and
 * gives five of the views a click listener that calls the holder's onClick. The five clickable
 * views are also kept in this object's own fields. That lets unbind() detach their listeners after
 * it has nulled the holder's fields. unbind() must run at most once per binding.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.CommentReplyTextView;
import com.cyrimex.android.widget.ReplyTextView;
import com.cyrimex.android.widget.avatar.SmallAvatarView;
import com.cyrimex.android.widget.post.CommentMultiDraweeView;

/**
 * Holds the bound holder until unbind() clears it, so a non-null target means the bindings are
 * still live.
 */
public class CommentItemHolder_ViewBinding<T extends CommentItemHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove this view's click listener. The holder field alone is not
   * enough, because unbind() nulls it first.
   */
  private View llOriCommentView;

  private View tvOriCommentView;

  private View tvOriCommentTwoView;

  private View tvReplyView;

  private View ivShareView;

  /**
   * Each required lookup throws if the id is missing from source, so every view listed here must
   * exist in the row layout. The quoted description string names the field and method for that
   * error message.
   */
  @UiThread
  public CommentItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", SmallAvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", ReplyTextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_dislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'iv_dislike'", ImageView.class);
    target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
    // Fetched once as an untyped View, then cast, so the same instance serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_ori_comment, "field 'll_ori_comment' and method 'onClick'");
    target.ll_ori_comment = Utils.castView(view, R.id.ll_ori_comment, "field 'll_ori_comment'", LinearLayout.class);
    llOriCommentView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so double taps reach onClick once. All
    // five listeners share the single onClick and must be told apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ori_comment, "field 'tv_ori_comment' and method 'onClick'");
    target.tv_ori_comment = Utils.castView(view, R.id.tv_ori_comment, "field 'tv_ori_comment'", CommentReplyTextView.class);
    tvOriCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ori_comment_two, "field 'tv_ori_comment_two' and method 'onClick'");
    target.tv_ori_comment_two = Utils.castView(view, R.id.tv_ori_comment_two, "field 'tv_ori_comment_two'", CommentReplyTextView.class);
    tvOriCommentTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_more_comment = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'tv_more_comment'", TextView.class);
    target.multiImgView = Utils.findRequiredViewAsType(source, R.id.multiImgView, "field 'multiImgView'", CommentMultiDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tv_reply' and method 'onClick'");
    target.tv_reply = Utils.castView(view, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share icon gets only a click handler and no holder field, so its sole reference is
    // ivShareView.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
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
    // A second unbind() finds target null and throws instead of failing later on the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.name = null;
    target.time = null;
    target.review = null;
    target.tv_like = null;
    target.line = null;
    target.iv_good = null;
    target.iv_like = null;
    target.iv_dislike = null;
    target.ll_medal = null;
    target.ll_ori_comment = null;
    target.tv_ori_comment = null;
    target.tv_ori_comment_two = null;
    target.tv_more_comment = null;
    target.multiImgView = null;
    target.tv_reply = null;

    // Listeners are cleared so the detached views no longer hold the anonymous listeners, which
    // capture target.
    llOriCommentView.setOnClickListener(null);
    llOriCommentView = null;
    tvOriCommentView.setOnClickListener(null);
    tvOriCommentView = null;
    tvOriCommentTwoView.setOnClickListener(null);
    tvOriCommentTwoView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
