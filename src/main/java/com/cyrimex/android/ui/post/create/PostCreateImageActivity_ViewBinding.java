/*
 * Extends the base post-create binding: the super constructor binds the shared views first. This
 * class then assigns pictures_view and iv_img_add and attaches debounced listeners to six views
 * that all call the activity's onClick. unbind copies target to a local before calling
 * super.unbind, then uses that copy to null its two fields and remove the six listeners.
 */
package com.cyrimex.android.ui.post.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.PublishPostPicturesView;

/**
 * Binds, after PostCreateBaseActivity_ViewBinding, the 2 view fields of PostCreateImageActivity
 * and routes its clicks to onClick; unbind undoes it.
 */
public class PostCreateImageActivity_ViewBinding<T extends PostCreateImageActivity> extends PostCreateBaseActivity_ViewBinding<T> {
  /**
   * These six references exist so unbind can detach the listeners.
   */
  private View viewIvImgAdd;

  private View viewBack;

  private View viewLlOriginal;

  private View viewEtContent;

  private View viewTvOption;

  /**
   * Holds the view found by the numeric id below.
   */
  private View view2131296627;

  @UiThread
  public PostCreateImageActivity_ViewBinding(final T target, View source) {
    // target, used here and in unbind, is the parent's field, set by this super call.
    super(target, source);

    View view;
    target.pictures_view = Utils.findRequiredViewAsType(source, R.id.pictures_view, "field 'pictures_view'", PublishPostPicturesView.class);
    // iv_img_add is both field and click target: the untyped lookup supplies the View for the
    // listener, and castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_img_add, "field 'iv_img_add' and method 'onClick'");
    target.iv_img_add = Utils.castView(view, R.id.iv_img_add, "field 'iv_img_add'", ImageView.class);
    viewIvImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_original, "method 'onClick'");
    viewLlOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_content gets a click listener here; this class assigns no field for it.
    view = Utils.findRequiredView(source, R.id.et_content, "method 'onClick'");
    viewEtContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    viewTvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up by a numeric id rather than an R.id name; it throws like the others if absent.
    view = Utils.findRequiredView(source, 2131296627, "method 'onClick'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, which may clear the inherited field; the local copy
    // keeps the fields below reachable.
    T target = this.target;
    super.unbind();

    target.pictures_view = null;
    target.iv_img_add = null;

    // The stored views are used because four of the six clickable views have no activity field
    // here.
    viewIvImgAdd.setOnClickListener(null);
    viewIvImgAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlOriginal.setOnClickListener(null);
    viewLlOriginal = null;
    viewEtContent.setOnClickListener(null);
    viewEtContent = null;
    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
