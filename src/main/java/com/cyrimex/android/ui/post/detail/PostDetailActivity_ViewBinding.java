/*
 * Looks up each annotated view of a PostDetailActivity inside a source view and stores it in the
 * activity's fields. Five of these views get a debouncing click listener, and all five forward to
 * the activity's single onClick, which has to tell them apart by the view it receives. The views
 * that carry listeners are also kept in private fields so that unbind can detach them later.
 * unbind may run once per binding: it clears target at its end, so a second call throws.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.CommentImgAddView;
import com.cyrimex.android.widget.EmptyView;

/**
 * Binds the 12 view fields of PostDetailActivity and routes its clicks to onClick; unbind
 * undoes it.
 */
public class PostDetailActivity_ViewBinding<T extends PostDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in target.tv_send.
   */
  private View viewTvSend;

  private View viewIvAddPhoto;

  private View viewTvComment;

  private View viewBack;

  private View viewLlRetweet;

  @UiThread
  public PostDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout that lacks one of these ids fails here rather than at first use.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // tv_send is both a field and a click target, so it is found once as a plain View and then
    // cast for the field; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    viewTvSend = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comment_add_view = Utils.findRequiredViewAsType(source, R.id.comment_add_view, "field 'comment_add_view'", CommentImgAddView.class);
    // iv_add_photo has no field in the activity; it is looked up only to receive clicks, so
    // viewIvAddPhoto is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "method 'onClick'");
    viewIvAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_retweet = Utils.findRequiredViewAsType(source, R.id.iv_retweet, "field 'iv_retweet'", ImageView.class);
    // root and ll_bottom are bound as plain View, so no cast or type check is applied to them.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tv_text_count = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tv_text_count'", TextView.class);
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_edit = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_retweet, "method 'onClick'");
    viewLlRetweet = view;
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
    // Guards against a second unbind, because this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.refreshLayout = null;
    target.empty_view = null;
    target.et_comment = null;
    target.tv_send = null;
    target.comment_add_view = null;
    target.iv_retweet = null;
    target.root = null;
    target.tv_text_count = null;
    target.ll_bottom = null;
    target.tv_comment = null;
    target.ll_edit = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable through any view that
    // outlives the binding.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvAddPhoto.setOnClickListener(null);
    viewIvAddPhoto = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlRetweet.setOnClickListener(null);
    viewLlRetweet = null;

    this.target = null;
  }
}
