/*
 * ButterKnife binding for the comment section's header row. tv_sort is only a field, while
 * tv_count and fl_container are fields that also send clicks to the holder's onClick, which must
 * tell them apart by view. unbind nulls the three fields, removes the two listeners and refuses to
 * run twice.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 3 view fields of CommentTipHolder and routes its clicks to onClick; unbind undoes it.
 */
public class CommentTipHolder_ViewBinding<T extends CommentTipHolder> implements Unbinder {
  protected T target;

  private View viewTvCount;

  private View viewFlContainer;

  @UiThread
  public CommentTipHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_sort gets no listener from this binding.
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    // One lookup serves both the field and the click, and the description names both in the error
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClick'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    viewTvCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container, "field 'fl_container' and method 'onClick'");
    target.fl_container = Utils.castView(view, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    viewFlContainer = view;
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

    target.tv_sort = null;
    target.tv_count = null;
    target.fl_container = null;

    // The listeners are removed so the released views no longer call into the holder.
    viewTvCount.setOnClickListener(null);
    viewTvCount = null;
    viewFlContainer.setOnClickListener(null);
    viewFlContainer = null;

    this.target = null;
  }
}
