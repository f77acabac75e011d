/*
 * ButterKnife binding: after the base binding runs, tv_option's click goes to the activity's
 * onClick, which subclasses may override, and unbind removes that listener and drops the view
 * reference.
 */
package com.cyrimex.android.ui.post.create;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Routes, after PostCreateBaseActivity_ViewBinding, the publish click of PostCreateTextActivity to
 * onClick; unbind undoes it.
 */
public class PostCreateTextActivity_ViewBinding<T extends PostCreateTextActivity> extends PostCreateBaseActivity_ViewBinding<T> {
  private View viewTvOption;

  @UiThread
  public PostCreateTextActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws when the layout lacks tv_option, and its message names onClick.
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    viewTvOption = view;
    // Debounced: once a click is taken, further clicks on any debounced view are dropped until the
    // main thread runs the queued re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
  }
}
