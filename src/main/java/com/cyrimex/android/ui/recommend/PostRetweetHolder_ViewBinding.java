/*
 * Adds the image grid, vote view, content container and the subclass's own ll_ori_post field to
 * the views the retweet base binding binds; unbind clears them after the base unbind.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;
import com.cyrimex.android.widget.post.VoteOptionView;

public class PostRetweetHolder_ViewBinding<T extends PostRetweetHolder> extends PostRetweetBaseHolder_ViewBinding<T> {
  @UiThread
  public PostRetweetHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.postImages = Utils.findRequiredViewAsType(source, R.id.postImages, "field 'postImages'", ResizeMultiDraweeView.class);
    // Looked up a second time because the holder declares its own field of this name; the base
    // binding fills the base class field from the same id.
    target.ll_ori_post = Utils.findRequiredView(source, R.id.ll_ori_post, "field 'll_ori_post'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.vote_view = Utils.findRequiredViewAsType(source, R.id.vote_view, "field 'vote_view'", VoteOptionView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.postImages = null;
    target.ll_ori_post = null;
    target.ll_content = null;
    target.vote_view = null;
  }
}
