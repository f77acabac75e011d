/*
 * Binds the image grid on top of the base post bindings and clears it on unbind.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;

public class PostCommonHolder_ViewBinding<T extends PostCommonHolder> extends PostBaseHolder_ViewBinding<T> {
  @UiThread
  public PostCommonHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.postImages = Utils.findRequiredViewAsType(source, R.id.postImages, "field 'postImages'", ResizeMultiDraweeView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind nulls this.target, so the image field can still be
    // cleared; super also throws first if bindings were already cleared.
    T target = this.target;
    super.unbind();

    target.postImages = null;
  }
}
