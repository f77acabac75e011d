/*
 * Fills three fields of the holder from source: the tip text, the inner list and the tv_change
 * text. unbind nulls them and drops the holder. No listener is attached here, so tv_change gets
 * its click handling elsewhere, if it has any.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 3 view fields of RecTagMemberHolder; unbind undoes it.
 */
public class RecTagMemberHolder_ViewBinding<T extends RecTagMemberHolder> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public RecTagMemberHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rec_tip = Utils.findRequiredViewAsType(source, R.id.rec_tip, "field 'rec_tip'", TextView.class);
    // The inner RecyclerView is only stored here; its layout manager and adapter are not set by
    // this class.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rec_tip = null;
    target.recycler_view = null;
    target.tv_change = null;

    this.target = null;
  }
}
