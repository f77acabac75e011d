/*
 * ButterKnife binder for AllTagActivity. The constructor looks up three required views in the
 * source view and assigns them to the activity's fields. It then attaches a debounced click
 * listener to R.id.back that forwards to onClicke. unbind undoes each step by nulling the fields
 * and the listener.
 */
package com.cyrimex.android.ui.discover;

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

public class AllTagActivity_ViewBinding<T extends AllTagActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131296306;

  @UiThread
  public AllTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    // findRequiredView throws if the layout has no R.id.back view, so such a layout fails when it
    // is bound rather than when it is clicked.
    view2131296306 = Utils.findRequiredView(source, R.id.back, "method 'onClicke'");
    view2131296306.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicke(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.tv_title = null;
    target.empty_view = null;

    view2131296306.setOnClickListener(null);
    view2131296306 = null;

    this.target = null;
  }
}
