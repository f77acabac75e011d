/*
 * Looks up the fragment's refresh layout and empty view in a root view and stores them in its
 * fields, then clears them again on unbind. The target is set to null on the first unbind, so a
 * second call throws IllegalStateException.
 */
package com.cyrimex.android.ui.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

public class TagSelectFragment_ViewBinding<T extends TagSelectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TagSelectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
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
