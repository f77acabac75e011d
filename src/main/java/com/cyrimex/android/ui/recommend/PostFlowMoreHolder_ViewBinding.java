/*
 * The constructor finds each view by id inside source and stores it on the holder, and unbind
 * clears those fields again and lets go of the holder. The two calls run in that order, and unbind
 * runs at most once.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.avatar.AvatarView;

/**
 * Binds the 2 view fields of PostFlowMoreHolder; unbind undoes it.
 */
public class PostFlowMoreHolder_ViewBinding<T extends PostFlowMoreHolder> implements Unbinder {
  /**
   * Set in the constructor and non-null until unbind; a null value is what tells a later unbind
   * that the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public PostFlowMoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if source has no view with this id or that view is not an AvatarView, so a
    // layout lacking the id fails when the row is built.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.tv_desc = null;

    this.target = null;
  }
}
