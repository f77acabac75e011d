/*
 * Stores the title, option text, two edit fields and avatar on EditProfileActivity and routes
 * clicks from four views to onClick. unbind clears the fields, detaches the four listeners and may
 * run only once.
 */
package com.cyrimex.android.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds the 5 view fields of EditProfileActivity and routes its clicks to onClick; unbind undoes
 * it.
 */
public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
  protected T target;

  private View viewTvOption;

  private View viewWivAvatar;

  private View viewBack;

  private View viewTvEdit;

  @UiThread
  public EditProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_option is both a field and a click target. It is found once, type-checked with castView
    // and also kept as viewTvOption for unbind.
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tv_option' and method 'onClick'");
    target.tv_option = Utils.castView(view, R.id.tv_option, "field 'tv_option'", TextView.class);
    viewTvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two EditText fields are bound without listeners.
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", EditText.class);
    target.et_dcp = Utils.findRequiredViewAsType(source, R.id.et_dcp, "field 'et_dcp'", EditText.class);
    // wiv_avatar follows the same field-plus-click pattern as tv_option.
    view = Utils.findRequiredView(source, R.id.wiv_avatar, "field 'wiv_avatar' and method 'onClick'");
    target.wiv_avatar = Utils.castView(view, R.id.wiv_avatar, "field 'wiv_avatar'", WebImageView.class);
    viewWivAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back and tv_edit are click-only, with no field on the activity. All four listeners call the
    // same onClick, so the passed view identifies which one was tapped.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    viewTvEdit = view;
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_option = null;
    target.et_nick = null;
    target.et_dcp = null;
    target.wiv_avatar = null;

    // Listeners are removed because each one captured the activity, so a late click after unbind
    // cannot reach it.
    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
    viewWivAvatar.setOnClickListener(null);
    viewWivAvatar = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;

    this.target = null;
  }
}
