/*
 * Stores the list and the icon on the holder and sends taps on tv_change to the holder's onClick
 * through a debouncing listener. unbind undoes both and lets go of the holder, and calling it a
 * second time throws.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 2 view fields of RecListHolder and routes its clicks to onClick; unbind undoes it.
 */
public class RecListHolder_ViewBinding<T extends RecListHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener. The tv_change view itself is not stored on
   * the holder.
   */
  private View viewTvChange;

  @UiThread
  public RecListHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.iv_change = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'iv_change'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
    viewTvChange = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so
    // quick repeated taps reach onClick once.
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

    target.recycler_view = null;
    target.iv_change = null;

    // Removing the listener drops the anonymous listener's reference to target, which the view
    // would otherwise keep alive.
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;

    this.target = null;
  }
}
