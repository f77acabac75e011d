/*
 * Finds the YouTube holder's views and connects them. Long presses on wiv_cover and fl_cover go to
 * target.onLongClick, and clicks on iv_play go to target.onClick through a debouncing listener.
 * The three view fields keep the listener views so unbind can detach them after clearing the
 * holder's fields. video_item_player is not bound here because the holder creates it in code.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

public class PostYTBVideoHolder_ViewBinding<T extends PostYTBVideoHolder> extends PostBaseHolder_ViewBinding<T> {
  private View view2131820748;

  private View view2131820747;

  private View view2131820882;

  @UiThread
  public PostYTBVideoHolder_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The cover is both a field and a long-press source, so one lookup serves both before the cast
    // to WebImageView.
    view = Utils.findRequiredView(source, R.id.wiv_cover, "field 'wiv_cover' and method 'onLongClick'");
    target.wiv_cover = Utils.castView(view, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
    view2131820748 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cover, "field 'fl_cover' and method 'onLongClick'");
    target.fl_cover = view;
    view2131820747 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view2131820882 = view;
    // The debouncing listener stops a fast double tap from calling onClick, and so loadVideo,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.wiv_cover = null;
    target.fl_cover = null;
    target.fl_container = null;
    target.iv_play = null;
    target.loading = null;

    // Detaching the listeners drops their references to the holder. A repeated unbind would fail
    // on these nulled fields.
    view2131820748.setOnLongClickListener(null);
    view2131820748 = null;
    view2131820747.setOnLongClickListener(null);
    view2131820747 = null;
    view2131820882.setOnClickListener(null);
    view2131820882 = null;
  }
}
