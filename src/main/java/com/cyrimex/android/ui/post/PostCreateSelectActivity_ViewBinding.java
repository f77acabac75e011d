/*
 * Butter Knife binding for PostCreateSelectActivity. It finds ll_bottom for the activity and
 * attaches debounced listeners to the picture, video, container and close views, all calling the
 * activity's onClick. unbind nulls ll_bottom, removes the four listeners and clears target, after
 * which another unbind throws.
 */
package com.cyrimex.android.ui.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the view field of PostCreateSelectActivity and routes its clicks to onClick; unbind undoes
 * it.
 */
public class PostCreateSelectActivity_ViewBinding<T extends PostCreateSelectActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind finishes.
   */
  protected T target;

  private View viewLlPicture;

  private View viewLlVideo;

  private View viewFlContainer;

  private View viewIvClose;

  @UiThread
  public PostCreateSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ll_bottom is stored as a plain View, so only its presence is checked; a missing id throws.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onClick'");
    viewLlPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onClick'");
    viewLlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_container itself is clickable and shares onClick with the buttons; the activity tells
    // them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.fl_container, "method 'onClick'");
    viewFlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_bottom = null;

    // The four clickable views have no activity field, so these stored references are the only way
    // to detach their listeners.
    viewLlPicture.setOnClickListener(null);
    viewLlPicture = null;
    viewLlVideo.setOnClickListener(null);
    viewLlVideo = null;
    viewFlContainer.setOnClickListener(null);
    viewFlContainer = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    // Cleared last so a repeated unbind hits the guard.
    this.target = null;
  }
}
