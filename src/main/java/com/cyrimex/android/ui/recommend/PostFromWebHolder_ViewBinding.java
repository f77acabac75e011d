/*
 * Binds the web-post holder's title, description, image grid and text container from the item
 * layout, after the base binding has bound the shared post views; unbind clears the same four
 * fields again.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;

public class PostFromWebHolder_ViewBinding<T extends PostFromWebHolder> extends PostBaseHolder_ViewBinding<T> {
  @UiThread
  public PostFromWebHolder_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // the layout must contain all four views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.postImages = Utils.findRequiredViewAsType(source, R.id.postImages, "field 'postImages'", ResizeMultiDraweeView.class);
    target.ll_text = Utils.findRequiredView(source, R.id.ll_text, "field 'll_text'");
  }

  @Override
  public void unbind() {
    // Kept in a local so the target's fields can still be cleared after super.unbind() has run.
    T target = this.target;

    super.unbind();

    target.tv_title = null;
    target.tv_description = null;
    target.postImages = null;
    target.ll_text = null;
  }
}
