/*
 * ButterKnife binding that only fills four view fields of a comment community row. It sets no
 * listeners, so it keeps no view references of its own, and unbind only nulls the fields.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds the 4 view fields of CommentTagHolder; unbind undoes it.
 */
public class CommentTagHolder_ViewBinding<T extends CommentTagHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentTagHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.wiv_avatar = Utils.findRequiredViewAsType(source, R.id.wiv_avatar, "field 'wiv_avatar'", WebImageView.class);
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the bindings are cleared, a further unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_count = null;
    target.wiv_avatar = null;
    target.line = null;

    this.target = null;
  }
}
