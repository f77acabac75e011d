/*
 * Connects TagMemberActivity's views to its fields and click handlers. The constructor looks up
 * tv_join, refreshLayout, tv_title and empty_view in the source view through Butter Knife's
 * required lookups, and it routes clicks on tv_join and back to onClickTvJoin and onBackPressed.
 * unbind reverses this by clearing the fields and listeners. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.cyrimex.android.ui.tagdetail;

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

public class TagMemberActivity_ViewBinding<T extends TagMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View tvJoinView;

  private View backView;

  @UiThread
  public TagMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tv_join' and method 'onClickTvJoin'");
    target.tv_join = Utils.castView(view, R.id.tv_join, "field 'tv_join'", TextView.class);
    tvJoinView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not send
    // two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvJoin();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BHRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_join = null;
    target.refreshLayout = null;
    target.tv_title = null;
    target.empty_view = null;

    // Listeners are cleared before the references are dropped, so the views stop calling back into
    // the activity.
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
