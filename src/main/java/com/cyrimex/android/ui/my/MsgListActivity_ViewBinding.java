/*
 * Binds MsgListActivity's list, title and empty-state views into its fields and sends clicks on
 * the back view to onClick, which finishes the activity. Generic over T extends MsgListActivity,
 * one binding serves each concrete subclass. unbind reverses both steps and throws if run a second
 * time.
 */
package com.cyrimex.android.ui.my;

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
 * Binds the 3 view fields of MsgListActivity (for MyLikeMsgActivity and MyCommentMsgActivity) and
 * routes the back click to onClick; unbind undoes it.
 */
public class MsgListActivity_ViewBinding<T extends MsgListActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public MsgListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the activity's
    // layout must hold all three views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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

    target.refreshLayout = null;
    target.tv_title = null;
    target.empty_view = null;

    // Removing the listener breaks its captured reference to target, so the view stops retaining
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Set last so the guard at the start catches a repeated unbind.
    this.target = null;
  }
}
