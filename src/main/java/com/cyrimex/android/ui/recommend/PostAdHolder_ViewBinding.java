/*
 * Looks up each view of a PostAdHolder row by id and stores it in the holder's fields, then clears
 * those fields again when unbound. This follows the ButterKnife Unbinder contract.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.cyrimex.android.R;

public class PostAdHolder_ViewBinding<T extends PostAdHolder> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings are already
     * released.
     */
    protected T target;

    @UiThread
    public PostAdHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.adIconView = Utils.findRequiredViewAsType(source, R.id.adIconView, "field 'adIconView'", AdIconView.class);
        target.tv_advertiser_name = Utils.findRequiredViewAsType(source, R.id.tv_advertiser_name, "field 'tv_advertiser_name'", TextView.class);
        target.tv_sponsored_translation = Utils.findRequiredViewAsType(source, R.id.tv_sponsored_translation, "field 'tv_sponsored_translation'", TextView.class);
        target.mediaView = Utils.findRequiredViewAsType(source, R.id.mediaView, "field 'mediaView'", MediaView.class);
        target.tv_ad_context = Utils.findRequiredViewAsType(source, R.id.tv_ad_context, "field 'tv_ad_context'", TextView.class);
        target.tv_ad_body = Utils.findRequiredViewAsType(source, R.id.tv_ad_body, "field 'tv_ad_body'", TextView.class);
        target.tv_ad_action = Utils.findRequiredViewAsType(source, R.id.tv_ad_action, "field 'tv_ad_action'", TextView.class);
        target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.adChoicesContainer, "field 'adChoicesContainer'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Uses the untyped lookup because the field is declared as a plain View.
        target.ll_container = Utils.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws here, because target was nulled the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adIconView = null;
        target.tv_advertiser_name = null;
        target.tv_sponsored_translation = null;
        target.mediaView = null;
        target.tv_ad_context = null;
        target.tv_ad_body = null;
        target.tv_ad_action = null;
        target.adChoicesContainer = null;
        target.progressBar = null;
        target.ll_container = null;

        // Drops the holder reference so this binding no longer keeps the row alive.
        this.target = null;
    }
}
