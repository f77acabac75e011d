/*
 * Connects GifBrowseFragment's four annotated view fields to views found by id in the given
 * layout, and forwards clicks on the root view to the fragment's onClick. The constructor does the
 * binding. unbind undoes it once, nulling the fields, dropping the click listener and then the
 * target, so a second call throws IllegalStateException.
 */
package com.cyrimex.android.ui.mediabrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.MediaBrowseLayout;
import com.cyrimex.android.widget.RoundProgressBar;
import com.cyrimex.android.widget.WebImageView;

public class GifBrowseFragment_ViewBinding<T extends GifBrowseFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the root view so unbind can remove the listener set on it.
   */
  private View view2131296731;

  @UiThread
  public GifBrowseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing from the layout or the view has another
    // class.
    target.wiv = Utils.findRequiredViewAsType(source, R.id.wiv, "field 'wiv'", WebImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.roundPBar, "field 'progressView'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", MediaBrowseLayout.class);
    view2131296731 = view;
    // The debouncing listener ignores clicks that arrive before the next frame, so a burst of taps
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wiv_cover = Utils.findRequiredViewAsType(source, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wiv = null;
    target.progressView = null;
    target.root = null;
    target.wiv_cover = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;

    this.target = null;
  }
}
