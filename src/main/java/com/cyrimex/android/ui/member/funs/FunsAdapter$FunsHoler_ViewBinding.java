/*
 * Attaches FunsHoler's five row fields (avatar, name, follow button, description line and medal
 * row) to views found by id under the row's root view, and clears them on unbind. Each lookup
 * fails if the id is missing or the view has another type. unbind may run once per binding.
 */
package com.cyrimex.android.ui.member.funs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.avatar.AvatarView;

public class FunsAdapter$FunsHoler_ViewBinding<T extends FunsAdapter.FunsHoler> implements Unbinder {
  protected T target;

  @UiThread
  public FunsAdapter$FunsHoler_ViewBinding(T target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_dcp = Utils.findRequiredViewAsType(source, R.id.tv_dcp, "field 'tv_dcp'", TextView.class);
    target.ll_medal = Utils.findRequiredViewAsType(source, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.avatarView = null;
    target.tv_name = null;
    target.tv_follow = null;
    target.tv_dcp = null;
    target.ll_medal = null;
  }
}
