/*
 * Looks up the progress bar, loaded-posts tips view and refresh layout by id in the fragment's
 * view and stores them on the RecommendFragment target. It fails with the quoted field name if an
 * id is missing. No listeners are set, so unbind only nulls the three fields and then the target.
 */
package com.cyrimex.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.widget.PostLoadedTipsView;

/**
 * Binds the 3 view fields of RecommendFragment; unbind undoes it.
 */
public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", PostLoadedTipsView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Running unbind twice throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.tipsView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
