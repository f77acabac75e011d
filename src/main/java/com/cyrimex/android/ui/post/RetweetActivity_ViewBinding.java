/*
 * Butter Knife binding for RetweetActivity. It assigns the editor, the counter and the two
 * original-post text views, and gives back and tv_option debounced listeners that call onClick,
 * which treats back as close and tv_option as send. unbind nulls those fields, removes both
 * listeners and clears target; a second call throws.
 */
package com.cyrimex.android.ui.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;

/**
 * Binds the 4 view fields of RetweetActivity and routes its clicks to onClick; unbind undoes it.
 */
public class RetweetActivity_ViewBinding<T extends RetweetActivity> implements Unbinder {
  /**
   * Non-null between the constructor and unbind.
   */
  protected T target;

  private View viewBack;

  private View viewTvOption;

  @UiThread
  public RetweetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All four fields are required: a missing id or a view of another class throws here.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_text_count = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tv_text_count'", TextView.class);
    target.tv_ori_nick = Utils.findRequiredViewAsType(source, R.id.tv_ori_nick, "field 'tv_ori_nick'", TextView.class);
    target.tv_ori_text = Utils.findRequiredViewAsType(source, R.id.tv_ori_text, "field 'tv_ori_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_option has no activity field; viewTvOption is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    viewTvOption = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_content = null;
    target.tv_text_count = null;
    target.tv_ori_nick = null;
    target.tv_ori_text = null;

    // Removing the listeners stops onClick reaching an activity whose view fields are now null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvOption.setOnClickListener(null);
    viewTvOption = null;

    // Cleared last so a second unbind throws at the guard.
    this.target = null;
  }
}
