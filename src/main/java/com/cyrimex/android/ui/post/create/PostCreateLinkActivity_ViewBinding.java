/*
 * Adds the link fields to the text editor's binding: super binds the shared views, then the link
 * editor, card container, image and title are assigned. unbind reads target before super.unbind
 * and nulls the four fields through that copy. None of these views gets a listener, so unbind has
 * none to detach.
 */
package com.cyrimex.android.ui.post.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.widget.WebImageView;

/**
 * Binds, after PostCreateTextActivity_ViewBinding, the 4 view fields of PostCreateLinkActivity;
 * unbind undoes it.
 */
public class PostCreateLinkActivity_ViewBinding<T extends PostCreateLinkActivity> extends PostCreateTextActivity_ViewBinding<T> {
  @UiThread
  public PostCreateLinkActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws if the layout lacks the id or holds another view class there, so the
    // layout must include all four.
    target.et_link = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'et_link'", EditText.class);
    target.ll_link = Utils.findRequiredView(source, R.id.ll_link, "field 'll_link'");
    target.wiv_link = Utils.findRequiredViewAsType(source, R.id.wiv_link, "field 'wiv_link'", WebImageView.class);
    target.tv_link_title = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tv_link_title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied before super.unbind, which may clear the inherited field, so the nulling below still
    // reaches the activity.
    T target = this.target;
    super.unbind();

    target.et_link = null;
    target.ll_link = null;
    target.wiv_link = null;
    target.tv_link_title = null;
  }
}
