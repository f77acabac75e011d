/*
 * ButterKnife binder for FollowTagsFragment. The constructor assigns the required refresh layout
 * and empty view from the source view. unbind clears both fields and the target.
 */
package com.cyrimex.android.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

public class FollowTagsFragment_ViewBinding<T extends FollowTagsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowTagsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // mismatched layout fails when it is bound.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.empty_view = null;

    this.target = null;
  }
}
