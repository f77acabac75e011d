/*
 * ButterKnife binding for an atlas text row: it fills tv_text and sends a long press on rl_root to
 * the holder's onLongClick. There is no plain click listener. unbind clears both and rejects a
 * second call.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the view field of AtlasTextHolder and routes its clicks to onLongClick; unbind undoes it.
 */
public class AtlasTextHolder_ViewBinding<T extends AtlasTextHolder> implements Unbinder {
  protected T target;

  private View viewRlRoot;

  @UiThread
  public AtlasTextHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onLongClick'");
    viewRlRoot = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's return value decides whether the long press is consumed.
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_text = null;

    viewRlRoot.setOnLongClickListener(null);
    viewRlRoot = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
