/*
 * Builds and binds one banner page. createView inflates the page and fixes the cover height from
 * the screen width and ratio. onBind loads the banner image into that cover and makes a tap report
 * the banner and open its scheme link.
 */
package com.cyrimex.android.ui.guide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.xiaochuan.image.loader.FrescoLoader;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ad.BannerJson;
import com.cyrimex.android.utils.OpenActivityUtils;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<BannerJson> {
    private WebImageView wiv_cover;
    private float ratio = 0.25f;



    public BannerViewHolder() {
        ratio = 0.25f;
    }

    public BannerViewHolder(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_banner, null);
        wiv_cover = (WebImageView) view.findViewById(R.id.wiv_cover);
        ViewGroup.LayoutParams layoutParams = wiv_cover.getLayoutParams();
        // Height is the screen width less 32dp of margin, times ratio: with a 1080 px screen, 96
        // px for 32dp and ratio 0.25, this gives (1080-96)*0.25 = 246 px.
        layoutParams.height = (int) ((UIUtils.getScreenWidth() - UIUtils.dpToPx(32)) * ratio);
        wiv_cover.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onBind( Context context, int position, BannerJson data) {
        // Decodes at 90% of screen width and that width times ratio, e.g. 972 x 243 px for a 1080
        // px screen at 0.25. wiv_cover must already have been set by createView.
        FrescoLoader.with()
                .url(data.img_url)
                .resize((int) (UIUtils.getScreenWidth() * 0.9), (int) (UIUtils.getScreenWidth() * 0.9 * ratio))
                .cornersRadius(UIUtils.dpToPx(8))
                .into(wiv_cover);
        wiv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A banner without a scheme_url does nothing on tap, and the reported id falls
                // back to the scheme_url when bid is empty.
                if (!TextUtils.isEmpty(data.scheme_url)) {
                    String bid;
                    if (TextUtils.isEmpty(data.bid)) {
                        bid = data.scheme_url;
                    } else {
                        bid = data.bid;
                    }
                    //上报
                    ReportManager.getInstance().clickBanner(bid);
                    Uri uri = Uri.parse(data.scheme_url);
                    OpenActivityUtils.handleUri(context, uri, false);
                }
            }
        });
    }
}
