/*
 * Binds SearchAllFragment's refreshLayout and empty_view to the views with those ids under the
 * given root, and clears them again on unbind. findRequiredViewAsType fails at bind time if a view
 * is missing or has the wrong class. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.cyrimex.android.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.EmptyView;

public class SearchAllFragment_ViewBinding<T extends SearchAllFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAllFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.refreshLayout = null;
        target.empty_view = null;
        this.target = null;
    }
}
