/*
 * ButterKnife binding for an atlas image row. The cover is a field and a target for both click and
 * long click, rl_content is a click target, and iv_type is only a field. Every event goes to the
 * holder. unbind clears all of this and marks the binding as spent.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds the 2 view fields of AtlasImageHolder and routes its clicks to onClick and onLongClick;
 * unbind undoes it.
 */
public class AtlasImageHolder_ViewBinding<T extends AtlasImageHolder> implements Unbinder {
  protected T target;

  private View viewWivCover;

  private View viewRlContent;

  @UiThread
  public AtlasImageHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wiv_cover, "field 'wiv_cover', method 'onClick', and method 'onLongClick'");
    target.wiv_cover = Utils.castView(view, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
    viewWivCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The long-click result passes straight through. When the holder returns true, Android treats
    // the press as consumed and no click follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // iv_type is only a field and gets no listener.
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    viewRlContent = view;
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
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wiv_cover = null;
    target.iv_type = null;

    viewWivCover.setOnClickListener(null);
    // The cover carries two listeners, so both are removed.
    viewWivCover.setOnLongClickListener(null);
    viewWivCover = null;
    viewRlContent.setOnClickListener(null);
    viewRlContent = null;

    this.target = null;
  }
}
