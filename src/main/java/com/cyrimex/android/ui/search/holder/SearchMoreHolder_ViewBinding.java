/*
 * Stores the single tv_more text of the holder from source and clears it again in unbind, which
 * may run only once.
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
 * Binds the view field of SearchMoreHolder; unbind undoes it.
 */
public class SearchMoreHolder_ViewBinding<T extends SearchMoreHolder> implements Unbinder {
  /**
   * Null after unbind; that null makes a second unbind throw.
   */
  protected T target;

  @UiThread
  public SearchMoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_more = null;

    this.target = null;
  }
}
