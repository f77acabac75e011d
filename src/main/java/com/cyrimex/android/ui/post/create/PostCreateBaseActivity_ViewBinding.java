/*
 * Butter Knife binding for PostCreateBaseActivity. The constructor looks up each required view in
 * source and assigns it to the target's fields. It also sends clicks on ll_original and back to
 * target.onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the listeners, and it may run only once.
 */
package com.cyrimex.android.ui.post.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.FlowLayout;

public class PostCreateBaseActivity_ViewBinding<T extends PostCreateBaseActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; a null here means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewLlOriginal;

  private View viewBack;

  @UiThread
  public PostCreateBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if a required view is missing from source or has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.tv_text_count = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tv_text_count'", TextView.class);
    target.iv_original = Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'iv_original'", ImageView.class);
    // ll_original is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_original, "field 'll_original' and method 'onClick'");
    target.ll_original = view;
    viewLlOriginal = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.fl_tags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'fl_tags'", FlowLayout.class);
    target.iv_add_photo = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    // back gets no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.et_content = null;
    target.tv_option = null;
    target.tv_text_count = null;
    target.iv_original = null;
    target.ll_original = null;
    target.ll_bottom = null;
    target.ll_content = null;
    target.fl_tags = null;
    target.iv_add_photo = null;

    // Detaching the listeners drops their references to the target activity.
    viewLlOriginal.setOnClickListener(null);
    viewLlOriginal = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
