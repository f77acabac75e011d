/*
 * Puts the tv_title text of the holder in place from source and clears it in unbind, which works
 * only once.
 */
package com.cyrimex.android.ui.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the view field of SearchTitleHolder; unbind undoes it.
 */
public class SearchTitleHolder_ViewBinding<T extends SearchTitleHolder> implements Unbinder {
  /**
   * Becomes null in unbind, so later calls can tell the bindings are gone.
   */
  protected T target;

  @UiThread
  public SearchTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or non-TextView view throws at construction.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;

    this.target = null;
  }
}
