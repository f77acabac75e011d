/*
 * Looks up a name label and an avatar image in one DiscoverTagHolder's view and stores them in its
 * fields. With no listeners to detach, unbind only nulls the two fields and the target, and it
 * throws if run a second time.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds the 2 view fields of DiscoverTagHolder; unbind undoes it.
 */
public class DiscoverTagHolder_ViewBinding<T extends DiscoverTagHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverTagHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Either lookup throws when the id is missing from source or the view has another class.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.wiv_avatar = Utils.findRequiredViewAsType(source, R.id.wiv_avatar, "field 'wiv_avatar'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.wiv_avatar = null;

    this.target = null;
  }
}
