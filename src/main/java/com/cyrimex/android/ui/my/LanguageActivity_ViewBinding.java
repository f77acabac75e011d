/*
 * Assigns a title view and fourteen select image views to LanguageActivity. It then attaches a
 * listener to each of fourteen ll_ rows and to the back view, and all of these call the same
 * onClick. unbind nulls the fields, detaches every listener and nulls target, so a second unbind
 * throws. Each select image shares a name suffix with one row, but nothing in this binder links
 * the two.
 */
package com.cyrimex.android.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 15 view fields of LanguageActivity and routes its clicks to onClick; unbind undoes it.
 */
public class LanguageActivity_ViewBinding<T extends LanguageActivity> implements Unbinder {
  protected T target;

  /**
   * One private reference is kept per clicked view. The activity has no fields for the rows or
   * back, so these are the only handles unbind has to detach the listeners.
   */
  private View viewLlEn;

  private View viewLlFil;

  private View viewLlFr;

  private View viewLlIn;

  private View viewLlBn;

  private View viewLlHi;

  private View viewLlDe;

  private View viewBack;

  private View viewLlTr;

  private View viewLlVi;

  private View viewLlUk;

  private View viewLlRu;

  private View viewLlUr;

  private View viewLlSl;

  private View viewLlFa;

  @UiThread
  public LanguageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The select images are bound as fields without listeners, in a different order from the rows
    // below. Order does not matter because each lookup is independent, except that a missing id
    // throws IllegalStateException mid-constructor and leaves the later fields unset.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_en_select = Utils.findRequiredViewAsType(source, R.id.iv_en_select, "field 'iv_en_select'", ImageView.class);
    target.iv_in_select = Utils.findRequiredViewAsType(source, R.id.iv_in_select, "field 'iv_in_select'", ImageView.class);
    target.iv_hi_select = Utils.findRequiredViewAsType(source, R.id.iv_hi_select, "field 'iv_hi_select'", ImageView.class);
    target.iv_fil_select = Utils.findRequiredViewAsType(source, R.id.iv_fil_select, "field 'iv_fil_select'", ImageView.class);
    target.iv_bn_select = Utils.findRequiredViewAsType(source, R.id.iv_bn_select, "field 'iv_bn_select'", ImageView.class);
    target.iv_de_select = Utils.findRequiredViewAsType(source, R.id.iv_de_select, "field 'iv_de_select'", ImageView.class);
    target.iv_fr_select = Utils.findRequiredViewAsType(source, R.id.iv_fr_select, "field 'iv_fr_select'", ImageView.class);
    target.iv_ru_select = Utils.findRequiredViewAsType(source, R.id.iv_ru_select, "field 'iv_ru_select'", ImageView.class);
    target.iv_sl_select = Utils.findRequiredViewAsType(source, R.id.iv_sl_select, "field 'iv_sl_select'", ImageView.class);
    target.iv_tr_select = Utils.findRequiredViewAsType(source, R.id.iv_tr_select, "field 'iv_tr_select'", ImageView.class);
    target.iv_uk_select = Utils.findRequiredViewAsType(source, R.id.iv_uk_select, "field 'iv_uk_select'", ImageView.class);
    target.iv_ur_select = Utils.findRequiredViewAsType(source, R.id.iv_ur_select, "field 'iv_ur_select'", ImageView.class);
    target.iv_vi_select = Utils.findRequiredViewAsType(source, R.id.iv_vi_select, "field 'iv_vi_select'", ImageView.class);
    target.iv_fa_select = Utils.findRequiredViewAsType(source, R.id.iv_fa_select, "field 'iv_fa_select'", ImageView.class);
    // Rows are bound click-only, with a method-only description, so an error message for a missing
    // row names onClick rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_en, "method 'onClick'");
    viewLlEn = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click's
    // posted reset has run. Quick taps on two rows in the same frame therefore call onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call this same onClick with the tapped view, so the view is the
        // only thing telling the handler which row, or back, was pressed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fil, "method 'onClick'");
    viewLlFil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fr, "method 'onClick'");
    viewLlFr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_in, "method 'onClick'");
    viewLlIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bn, "method 'onClick'");
    viewLlBn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hi, "method 'onClick'");
    viewLlHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_de, "method 'onClick'");
    viewLlDe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back is bound among the rows and feeds the same onClick as they do.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tr, "method 'onClick'");
    viewLlTr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vi, "method 'onClick'");
    viewLlVi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_uk, "method 'onClick'");
    viewLlUk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ru, "method 'onClick'");
    viewLlRu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ur, "method 'onClick'");
    viewLlUr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sl, "method 'onClick'");
    viewLlSl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup. If this id were missing, every earlier field and listener would
    // already be set when the exception leaves the constructor.
    view = Utils.findRequiredView(source, R.id.ll_fa, "method 'onClick'");
    viewLlFa = view;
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
    // target is null only after a previous unbind, so this rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity holding views after unbind; activity code that
    // touches them afterwards gets null.
    target.tv_title = null;
    target.iv_en_select = null;
    target.iv_in_select = null;
    target.iv_hi_select = null;
    target.iv_fil_select = null;
    target.iv_bn_select = null;
    target.iv_de_select = null;
    target.iv_fr_select = null;
    target.iv_ru_select = null;
    target.iv_sl_select = null;
    target.iv_tr_select = null;
    target.iv_uk_select = null;
    target.iv_ur_select = null;
    target.iv_vi_select = null;
    target.iv_fa_select = null;

    // Each listener captured the constructor's final target parameter, not this.target. Nulling
    // this.target alone would leave the views referencing the activity, so the listeners are
    // removed one by one.
    viewLlEn.setOnClickListener(null);
    viewLlEn = null;
    viewLlFil.setOnClickListener(null);
    viewLlFil = null;
    viewLlFr.setOnClickListener(null);
    viewLlFr = null;
    viewLlIn.setOnClickListener(null);
    viewLlIn = null;
    viewLlBn.setOnClickListener(null);
    viewLlBn = null;
    viewLlHi.setOnClickListener(null);
    viewLlHi = null;
    viewLlDe.setOnClickListener(null);
    viewLlDe = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlTr.setOnClickListener(null);
    viewLlTr = null;
    viewLlVi.setOnClickListener(null);
    viewLlVi = null;
    viewLlUk.setOnClickListener(null);
    viewLlUk = null;
    viewLlRu.setOnClickListener(null);
    viewLlRu = null;
    viewLlUr.setOnClickListener(null);
    viewLlUr = null;
    viewLlSl.setOnClickListener(null);
    viewLlSl = null;
    viewLlFa.setOnClickListener(null);
    viewLlFa = null;

    this.target = null;
  }
}
