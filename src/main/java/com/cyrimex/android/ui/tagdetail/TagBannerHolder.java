/*
 * Drives an auto-advancing banner on a ViewPager. The constructor registers the holder as the
 * pager's page-change listener. initBanner sets the adapter, sizes the pager and starts the loop
 * when there is more than one item. The loop runnable reposts itself every 3000 ms and moves to
 * the next page, but skips a turn if any page was selected within the last interval. onDestroy
 * removes the pending runnable, which is what stops the loop.
 */
package com.cyrimex.android.ui.tagdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrimex.android.json.ad.BannerJson;
import com.cyrimex.android.utils.UIUtils;

import java.util.List;

public class TagBannerHolder implements ViewPager.OnPageChangeListener {
    /**
     * Used both as the repost delay and as the idle time required before advancing.
     */
    private static final int BANNER_LOOP_TIME = 3000;
    private Context mContext;
    private ViewPager banner_viewpager;
    private int bannerSize;
    private TagBannerAdapter bannerAdapter;
    /**
     * Time of the last page selection; it starts at 0, so the first check always passes.
     */
    private long lastTime;

    public TagBannerHolder(Context context, ViewPager viewPager) {
        this.mContext = context;
        this.banner_viewpager = viewPager;
        banner_viewpager.addOnPageChangeListener(this);
    }

    /**
     * A null or empty list hides the pager and starts no loop.
     */
    public void initBanner(List<BannerJson> list) {
        if (list != null && !list.isEmpty()) {
            banner_viewpager.setVisibility(View.VISIBLE);
            bannerAdapter = new TagBannerAdapter(list);
            banner_viewpager.setAdapter(bannerAdapter);
            bannerSize = list.size();
            // The cast requires the pager's parent to be a LinearLayout. On a 1080 px wide screen
            // the banner becomes 1080 by 216 px (width / 5).
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner_viewpager.getLayoutParams();
            int screenWidth = UIUtils.getScreenWidth();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / 5.0F);
            banner_viewpager.setLayoutParams(layoutParams);


            if (bannerSize > 1) {
                banner_viewpager.postDelayed(bannerLoopRunnable, BANNER_LOOP_TIME);
            }
        } else {
            banner_viewpager.setVisibility(View.GONE);
        }

    }

    private Runnable bannerLoopRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // If the user swiped 1000 ms ago the difference is under 3000, so this tick does
                // not advance, but the runnable still reposts itself.
                if (System.currentTimeMillis() - lastTime > BANNER_LOOP_TIME) {
                    int bannerPosition = banner_viewpager.getCurrentItem();
                    // Wraps from the last page back to the first: with 3 pages, position 2 goes to
                    // 0.
                    if (bannerPosition == bannerAdapter.getCount() - 1) {
                        bannerPosition = 0;
                    } else {
                        bannerPosition++;
                    }
                    banner_viewpager.setCurrentItem(bannerPosition);
                }
                banner_viewpager.postDelayed(bannerLoopRunnable, BANNER_LOOP_TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Also runs for the loop's own setCurrentItem calls, so the idle check is measured from
        // the last page change of any kind.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onDestroy() {
        if (banner_viewpager != null) {
            banner_viewpager.removeCallbacks(bannerLoopRunnable);
        }
    }
}
