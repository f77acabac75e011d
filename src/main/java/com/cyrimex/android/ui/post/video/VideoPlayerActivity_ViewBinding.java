/*
 * Stores the activity's ListVideoPlayer from the source view. Clicks on back go through a
 * debouncing listener to the activity's onClick, which finishes the activity. unbind clears the
 * player field, detaches that listener and drops the target; a second unbind throws
 * IllegalStateException.
 */
package com.cyrimex.android.ui.post.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the player of VideoPlayerActivity and routes the back click to onClick; unbind undoes it.
 */
public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  @UiThread
  public VideoPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", ListVideoPlayer.class);
    // back is bound only for its click, so viewBack is the one reference kept to it, for use in
    // unbind.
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

    target.video_player = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
