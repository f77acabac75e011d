/*
 * Looks up the refresh layout, empty view and progress bar by id in the fragment's view and stores
 * them on the target. It fails with the quoted field name if any id is missing. No listeners are
 * set, so unbind only clears the fields and the target, and throws if run twice.
 */
package com.cyrimex.android.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

/**
 * Binds the 3 view fields of DiscoverFragment; unbind undoes it.
 */
public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id R.id.refreshlayout differs in case from the field name refreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.empty_view = null;
    target.progressBar = null;

    this.target = null;
  }
}
