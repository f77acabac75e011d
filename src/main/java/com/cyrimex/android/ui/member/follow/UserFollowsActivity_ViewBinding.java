/*
 * Stores four of UserFollowsActivity's views on the activity and sends the iv_back view's click to
 * onClick. unbind clears both and can run only once.
 */
package com.cyrimex.android.ui.member.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

/**
 * Binds the 4 view fields of UserFollowsActivity and routes its clicks to onClick; unbind undoes
 * it.
 */
public class UserFollowsActivity_ViewBinding<T extends UserFollowsActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public UserFollowsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_option is bound as a field only; no listener is attached to it here.
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    // The back control here is looked up by iv_back, not the back id used by LikesUserActivity and
    // UserFunsActivity. The layout must carry this id, or binding throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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

    target.tv_title = null;
    target.tv_option = null;
    target.refreshLayout = null;
    target.empty_view = null;

    // Removing the listener drops its captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
