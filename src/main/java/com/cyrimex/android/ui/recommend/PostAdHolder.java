/*
 * Binds a native ad row: it fills the advertiser, sponsored, social context, body and action texts
 * from the post's loaded ad and wires the ad's views for clicks. While the post has no ad yet, a
 * progress bar stands in for the content.
 */
package com.cyrimex.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PostAdHolder extends BaseViewHolder<PostJson> {
    @BindView(R.id.ll_container)
    View ll_container;
    @BindView(R.id.adIconView)
    AdIconView adIconView;
    @BindView(R.id.tv_advertiser_name)
    TextView tv_advertiser_name;
    @BindView(R.id.tv_sponsored_translation)
    TextView tv_sponsored_translation;
    @BindView(R.id.mediaView)
    MediaView mediaView;
    @BindView(R.id.tv_ad_context)
    TextView tv_ad_context;
    @BindView(R.id.tv_ad_body)
    TextView tv_ad_body;
    @BindView(R.id.tv_ad_action)
    TextView tv_ad_action;
    @BindView(R.id.adChoicesContainer)
    LinearLayout adChoicesContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public PostAdHolder(View itemView) {
        super(itemView);
    }

    public PostAdHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(PostJson item, int position) {
        if (null != item.nativeAd) {
            ll_container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tv_advertiser_name.setText(item.nativeAd.getAdvertiserName());
            tv_sponsored_translation.setText(item.nativeAd.getSponsoredTranslation());
            tv_ad_action.setText(item.nativeAd.getAdCallToAction());
            tv_ad_context.setText(item.nativeAd.getAdSocialContext());
            tv_ad_body.setText(item.nativeAd.getAdBodyText());

            // Clears the AdChoices view left behind by an earlier bind of this recycled holder
            // before adding one for the current ad.
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), item.nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // Only the action text and the media view count as ad clicks; the other texts do not.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(tv_ad_action);
            clickableViews.add(mediaView);

            // Registers the whole row as the ad's container, with mediaView and adIconView as its
            // media and icon slots.
            item.nativeAd.registerViewForInteraction(itemView, mediaView, adIconView, clickableViews);
        } else {
            // INVISIBLE rather than GONE keeps the row's height while the progress bar shows.
            ll_container.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
