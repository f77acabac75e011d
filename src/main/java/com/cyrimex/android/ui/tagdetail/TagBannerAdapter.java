package com.cyrimex.android.ui.tagdetail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.ad.BannerJson;
import com.cyrimex.android.ui.guide.BannerViewHolder;

import java.util.List;

/**
 * One page per banner, built and bound by its own BannerViewHolder (which also handles the tap).
 */
public class TagBannerAdapter extends PagerAdapter {
    /**
     * TagBannerHolder makes the pager a fifth of the screen width high.
     */
    private static final float RATIO = 0.2f;
    private List<BannerJson> list;

    public TagBannerAdapter(List<BannerJson> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerViewHolder holder = new BannerViewHolder(RATIO);
        View view = holder.createView(container.getContext());
        holder.onBind(container.getContext(), position, list.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
