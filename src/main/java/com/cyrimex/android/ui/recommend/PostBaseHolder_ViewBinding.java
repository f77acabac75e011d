/*
 * Connects PostBaseHolder's text, header, operation-bar and tag-container fields to the views with
 * matching ids in the row, and clears them on unbind. findRequiredViewAsType throws when a view is
 * missing or of the wrong type, so every row layout must contain all four ids.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.FlowLayout;
import com.cyrimex.android.widget.post.PostContentTextView;
import com.cyrimex.android.widget.post.PostMemberView;
import com.cyrimex.android.widget.post.PostOperateView;

public class PostBaseHolder_ViewBinding<T extends PostBaseHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PostBaseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.postContent = Utils.findRequiredViewAsType(source, R.id.tvPostContent, "field 'postContent'", PostContentTextView.class);
    target.memberView = Utils.findRequiredViewAsType(source, R.id.memberView, "field 'memberView'", PostMemberView.class);
    target.operateView = Utils.findRequiredViewAsType(source, R.id.operateView, "field 'operateView'", PostOperateView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postContent = null;
    target.memberView = null;
    target.operateView = null;
    target.ll_tags = null;

    this.target = null;
  }
}
