/*
 * Binds six views of a user search row, covering avatar, name, count, description, follow text and
 * the medal row, checking each view's class. unbind nulls them and releases the holder; no
 * listeners are set here.
 */
package com.cyrimex.android.ui.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.avatar.AvatarView;

/**
 * Binds the 6 view fields of SearchUserHolder; unbind undoes it.
 */
public class SearchUserHolder_ViewBinding<T extends SearchUserHolder> implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public SearchUserHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws unless source holds an AvatarView under avatarView.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_dcp = Utils.findRequiredViewAsType(source, R.id.tv_dcp, "field 'tv_dcp'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    // The medal container must be a LinearLayout; a different layout class under this id throws.
    target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_dcp = null;
    target.tv_follow = null;
    target.ll_medal = null;

    this.target = null;
  }
}
