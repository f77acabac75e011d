/*
 * Looks up each view by id in the holder's item view and fails if one is absent. Only the avatar
 * takes clicks, which are debounced and reach the holder's onClick with the clicked view.
 */
package com.cyrimex.android.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds the 3 view fields of DiscoverPostHolder and routes its clicks to onClick; unbind undoes
 * it.
 */
public class DiscoverPostHolder_ViewBinding<T extends DiscoverPostHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target field so unbind can still detach the listener after that field is
   * cleared.
   */
  private View viewWivAvatar;

  @UiThread
  public DiscoverPostHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, because the same view also gets the click listener; castView
    // then fails if the layout element is not a WebImageView.
    view = Utils.findRequiredView(source, R.id.wiv_avatar, "field 'wiv_avatar' and method 'onClick'");
    target.wiv_avatar = Utils.castView(view, R.id.wiv_avatar, "field 'wiv_avatar'", WebImageView.class);
    viewWivAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wiv_avatar = null;
    target.tv_count = null;
    target.iv_type = null;

    viewWivAvatar.setOnClickListener(null);
    viewWivAvatar = null;

    this.target = null;
  }
}
