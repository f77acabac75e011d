/*
 * Binds the GIF player view and wires clicks on the cover view to the holder's onClick through a
 * debouncing listener; unbind clears the field and detaches that listener.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.post.GifPlayer;

public class PostOneGifHolder_ViewBinding<T extends PostOneGifHolder> extends PostBaseHolder_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View coverView;

  @UiThread
  public PostOneGifHolder_ViewBinding(final T target, View source) {
    super(target, source);

    target.postGif = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'postGif'", GifPlayer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cover, "method 'onClick'");
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.postGif = null;

    coverView.setOnClickListener(null);
    coverView = null;
  }
}
