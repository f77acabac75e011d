/*
 * Fills seven view fields of a TagSelectActivity from a source view. It also wires the delete icon
 * and the back button to the activity's single onClick method through debouncing listeners. The
 * two clickable views are held privately so that unbind can strip their listeners before it nulls
 * every field and the target. Calling unbind a second time throws.
 */
package com.cyrimex.android.ui.post.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.EmptyView;
import com.cyrimex.android.widget.indicator.MagicIndicator;

/**
 * Binds the 7 view fields of TagSelectActivity and routes its clicks to onClick; unbind undoes it.
 */
public class TagSelectActivity_ViewBinding<T extends TagSelectActivity> implements Unbinder {
  protected T target;

  private View viewIvDelete;

  private View viewBack;

  @UiThread
  public TagSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Several field names differ from their ids here (indicator, viewpager, et_search), so
    // renaming either side means changing this lookup to match.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.fl_search = Utils.findRequiredView(source, R.id.fl_search, "field 'fl_search'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    // iv_delete is both a field and a click target; it is found once untyped and then cast, so the
    // same instance ends up in the field and in viewIvDelete.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // back has no field; only its listener is set, and viewBack is the one reference kept to it,
    // for use in unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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

    target.magicIndicator = null;
    target.viewPager = null;
    target.fl_search = null;
    target.editText = null;
    target.iv_delete = null;
    target.empty_view = null;
    target.recyclerView = null;

    // Detaching the listeners matters because each one captures target, so a view that outlives
    // the binding would otherwise keep the activity reachable.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
