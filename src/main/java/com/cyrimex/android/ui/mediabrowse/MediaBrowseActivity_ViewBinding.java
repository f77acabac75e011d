/*
 * Looks up the pager, index label and save button by id in the activity's view, failing with the
 * quoted name if one is missing. Save clicks are debounced and sent to the activity's onClick.
 * unbind clears the three fields, detaches the click listener and drops the target; a second call
 * throws.
 */
package com.cyrimex.android.ui.mediabrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 3 view fields of MediaBrowseActivity and routes the save click to onClick; unbind
 * undoes it.
 */
public class MediaBrowseActivity_ViewBinding<T extends MediaBrowseActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as iv_download, so unbind can still detach its listener after the target's
   * field is nulled.
   */
  private View viewIvDownload;

  @UiThread
  public MediaBrowseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'onClick'");
    target.iv_download = view;
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tv_index = null;
    target.iv_download = null;

    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;

    this.target = null;
  }
}
