/*
 * Binds the search screen's views onto the activity and routes taps on three views (clear input,
 * back and clear history) to the activity's one onClick, passing the tapped view. unbind nulls
 * every field, removes the three listeners and drops the activity. It may run only once, after the
 * constructor.
 */
package com.cyrimex.android.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.FlowLayout;
import com.cyrimex.android.widget.indicator.MagicIndicator;

/**
 * Binds the 10 view fields of SearchActivity and routes its clicks to onClick; unbind undoes it.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the two after it exist only so unbind can remove the click listeners.
   */
  private View viewIvDelete;

  /**
   * back and iv_his_delete are clickable but are not stored on the activity; only these references
   * reach them.
   */
  private View viewBack;

  private View viewIvHisDelete;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // iv_delete is both a field and a click target, so it is found once as a plain View and then
    // cast, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the layout id differ here (indicator, and viewpager below); the id in the
    // layout is what the lookup uses.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // ll_start, ll_result and frame_history are kept as plain Views, so no class check is made on
    // them.
    target.ll_start = Utils.findRequiredView(source, R.id.ll_start, "field 'll_start'");
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.fl_layout_hot = Utils.findRequiredViewAsType(source, R.id.fl_layout_hot, "field 'fl_layout_hot'", FlowLayout.class);
    target.fl_layout_history = Utils.findRequiredViewAsType(source, R.id.fl_layout_history, "field 'fl_layout_history'", FlowLayout.class);
    target.frame_history = Utils.findRequiredView(source, R.id.frame_history, "field 'frame_history'");
    // Each clickable view gets its own debouncing listener, but all three call the same onClick
    // with the tapped view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_his_delete, "method 'onClick'");
    viewIvHisDelete = view;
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
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search = null;
    target.iv_delete = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.ll_top = null;
    target.ll_start = null;
    target.ll_result = null;
    target.fl_layout_hot = null;
    target.fl_layout_history = null;
    target.frame_history = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through them.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvHisDelete.setOnClickListener(null);
    viewIvHisDelete = null;

    this.target = null;
  }
}
