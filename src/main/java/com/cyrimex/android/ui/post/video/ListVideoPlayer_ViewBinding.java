/*
 * Connects a ListVideoPlayer's fields to views found under a source view and wires six clickable
 * views to target.onClickShare. It keeps references to those views so unbind can detach their
 * listeners. Each lookup in the constructor fails if its id is missing. unbind clears the fields
 * and listeners and may run only once.
 */
package com.cyrimex.android.ui.post.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.RoundProgressBar;

public class ListVideoPlayer_ViewBinding<T extends ListVideoPlayer> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View view2131296552;

  private View view2131296550;

  private View view2131296551;

  private View view2131296517;

  private View view2131296924;

  private View view2131296518;

  @UiThread
  public ListVideoPlayer_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_share = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.fl_container = Utils.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_download = Utils.findRequiredView(source, R.id.fl_download, "field 'fl_download'");
    target.ll_progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.ll_success = Utils.findRequiredView(source, R.id.ll_success, "field 'll_success'");
    // Also casts the view to RoundProgressBar, failing if the layout holds another type under that
    // id.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.roundPBar, "field 'progressView'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_share_wa, "method 'onClickShare'");
    view2131296552 = view;
    // The debouncing listener drops a second click that arrives before the next frame, so a double
    // tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_fb, "method 'onClickShare'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_tw, "method 'onClickShare'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClickShare'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replay, "method 'onClickShare'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_close, "method 'onClickShare'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  /**
   * Nulls the bound fields and removes the listeners so the views stop calling back into the
   * player.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_share = null;
    target.fl_container = null;
    target.fl_download = null;
    target.ll_progress = null;
    target.ll_success = null;
    target.progressView = null;

    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;

    this.target = null;
  }
}
