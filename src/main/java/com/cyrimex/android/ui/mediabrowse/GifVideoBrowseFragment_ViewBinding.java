/*
 * Binds GifVideoBrowseFragment's progress bar, root layout, video player and cover by id, and
 * sends debounced root clicks to its onClick. unbind nulls all four fields, removes the root
 * listener and clears target. Called again, it throws IllegalStateException.
 */
package com.cyrimex.android.ui.mediabrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.MediaBrowseLayout;
import com.cyrimex.android.widget.RoundProgressBar;
import com.cyrimex.android.widget.WebImageView;
import com.zdpvt.gsy_player.GifVideoPlayer;

public class GifVideoBrowseFragment_ViewBinding<T extends GifVideoBrowseFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the root view so unbind can take its click listener off.
   */
  private View view2131296731;

  @UiThread
  public GifVideoBrowseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has another class, so the
    // layout passed in must contain all four.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.roundPBar, "field 'progressView'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", MediaBrowseLayout.class);
    view2131296731 = view;
    // Clicks that arrive before the next frame are ignored, so a burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", GifVideoPlayer.class);
    target.wiv_cover = Utils.findRequiredViewAsType(source, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;
    target.root = null;
    target.videoPlayer = null;
    target.wiv_cover = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
