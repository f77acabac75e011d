/*
 * ButterKnife binding for the video editor. The parent binding handles tv_option, and this one
 * adds the cover field with its click plus the add button's click, all routed to the activity's
 * onClick. unbind runs the parent's teardown first, then its own.
 */
package com.cyrimex.android.ui.post.create;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds, after PostCreateTextActivity_ViewBinding, the cover of PostCreateVideoActivity and routes
 * its video-picking clicks to onClick; unbind undoes it.
 */
public class PostCreateVideoActivity_ViewBinding<T extends PostCreateVideoActivity> extends PostCreateTextActivity_ViewBinding<T> {
  private View viewIvAddPhoto;

  private View viewWivCover;

  @UiThread
  public PostCreateVideoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The cover is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.wiv_cover, "field 'wiv_cover' and method 'onClick'");
    target.wiv_cover = Utils.castView(view, R.id.wiv_cover, "field 'wiv_cover'", WebImageView.class);
    viewWivCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "method 'onClick'");
    viewIvAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is kept in a local before super.unbind(), so the field can still be nulled
    // afterwards.
    T target = this.target;
    super.unbind();

    target.wiv_cover = null;

    viewWivCover.setOnClickListener(null);
    viewWivCover = null;
    viewIvAddPhoto.setOnClickListener(null);
    viewIvAddPhoto = null;
  }
}
