/*
 * Points MemberDetailPostFragment's refreshLayout and empty_view fields at the views with those
 * ids inside a given root view, and clears them again on unbind.
 */
package com.cyrimex.android.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

public class MemberDetailPostFragment_ViewBinding<T extends MemberDetailPostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberDetailPostFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the expected type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.empty_view = null;

    this.target = null;
  }
}
