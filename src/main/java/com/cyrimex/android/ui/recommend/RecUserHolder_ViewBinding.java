/*
 * Binds the avatar, three texts and the delete icon of a user card by id, with a type check on
 * each. unbind nulls the same five fields and drops the holder, so the card's views are no longer
 * reachable through it.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.avatar.AvatarView;

/**
 * Binds the 5 view fields of RecUserHolder; unbind undoes it.
 */
public class RecUserHolder_ViewBinding<T extends RecUserHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were cleared.
   */
  protected T target;

  @UiThread
  public RecUserHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no avatarView id or the view there is not an AvatarView, so a
    // layout mismatch surfaces as soon as the holder is created.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_dcp = Utils.findRequiredViewAsType(source, R.id.tv_dcp, "field 'tv_dcp'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    // iv_delete is only stored here and gets no click listener from this class.
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind on an already cleared binding throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.tv_name = null;
    target.tv_dcp = null;
    target.tv_follow = null;
    target.iv_delete = null;

    this.target = null;
  }
}
