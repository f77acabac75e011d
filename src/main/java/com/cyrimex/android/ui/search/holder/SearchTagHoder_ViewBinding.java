/*
 * Binds the eight views of a community search row, covering cover image, name, count, description,
 * price block, percent and follow text, with type checks on all but ll_price. unbind nulls them
 * all and releases the holder; none of these views gets a click listener here.
 */
package com.cyrimex.android.ui.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds the 8 view fields of SearchTagHoder; unbind undoes it.
 */
public class SearchTagHoder_ViewBinding<T extends SearchTagHoder> implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; its null state guards against a second unbind.
   */
  protected T target;

  @UiThread
  public SearchTagHoder_ViewBinding(T target, View source) {
    this.target = target;

    // ll_price is stored as a plain View, so any view class under that id is accepted.
    target.ll_price = Utils.findRequiredView(source, R.id.ll_price, "field 'll_price'");
    // Needs a WebImageView under wiv_cover; a missing id or another class throws here.
    target.wiv_cover = Utils.findRequiredViewAsType(source, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_dcp = Utils.findRequiredViewAsType(source, R.id.tv_dcp, "field 'tv_dcp'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    // tv_follow is only stored; its click handling is not attached by this class.
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind after unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_price = null;
    target.wiv_cover = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_dcp = null;
    target.tv_price = null;
    target.tv_percent = null;
    target.tv_follow = null;

    this.target = null;
  }
}
