/*
 * Attaches UserFollowTagFragment's refreshLayout and empty_view fields to views found by id under
 * source, and clears them again on unbind. Each lookup fails if the id is missing or the view has
 * another type. unbind may run only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.cyrimex.android.ui.member.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

public class UserFollowTagFragment_ViewBinding<T extends UserFollowTagFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserFollowTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.empty_view = null;
  }
}
