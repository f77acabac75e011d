/*
 * Binds the retweet text, the original's nick line and the original-post container on top of the
 * shared post views bound by the base binding; unbind clears these three fields after the base
 * unbind.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.CommentReplyTextView;
import com.cyrimex.android.widget.RetweetTextView;

public class PostRetweetBaseHolder_ViewBinding<T extends PostRetweetBaseHolder> extends PostBaseHolder_ViewBinding<T> {
  @UiThread
  public PostRetweetBaseHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_retweet = Utils.findRequiredViewAsType(source, R.id.tv_retweet, "field 'tv_retweet'", RetweetTextView.class);
    target.tv_ori_nick = Utils.findRequiredViewAsType(source, R.id.tv_ori_nick, "field 'tv_ori_nick'", CommentReplyTextView.class);
    target.ll_ori_post = Utils.findRequiredView(source, R.id.ll_ori_post, "field 'll_ori_post'");
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the target's fields can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.tv_retweet = null;
    target.tv_ori_nick = null;
    target.ll_ori_post = null;
  }
}
