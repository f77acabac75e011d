/*
 * Binds PostWebHolder's two view fields from its item view after the parent binding runs, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type.
 */
package com.cyrimex.android.ui.post.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.recommend.PostBaseHolder_ViewBinding;

public class PostWebHolder_ViewBinding<T extends PostWebHolder> extends PostBaseHolder_ViewBinding<T> {
    @UiThread
    public PostWebHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.link_content_container, "field 'frameLayout'", FrameLayout.class);
        target.iv_quot = Utils.findRequiredViewAsType(source, R.id.iv_quot, "field 'iv_quot'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so its fields can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();
        target.frameLayout = null;
        target.iv_quot = null;
    }
}
