/*
 * Places a ViewPager and a row of dots in a RelativeLayout and drives auto-play with a main-thread
 * Handler. setPages builds an adapter whose positions map onto the page list by modulo, builds the
 * dots, and, with more than one page, starts in the middle of a long range. start and pause post
 * and remove a self-reposting runnable that advances one page per delay, and touches hold that
 * runnable. setIsOpenMZEffect takes effect only in the next setPages, and start must follow
 * setPages because it reads pageCount.
 */
package com.cyrimex.android.widget.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrimex.android.R;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.mzbanner.holder.MZHolderCreator;
import com.cyrimex.android.widget.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * Banner carousel: a ViewPager of pages made by the holders, dots under them, and auto-play that
 * turns to the next page every few seconds (endless when there is more than one page). A touch
 * holds the auto-play until the finger lifts.
 */
public class MZBannerView extends RelativeLayout {
    /**
     * With 3 pages the adapter has 1500 positions, and the start item 3 * 250 = 750 is page 0.
     */
    private static final int LOOP_ROUNDS = 500;
    /**
     * Both the interval between automatic turns and the wait after a finger lifts.
     */
    private static final long DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The main looper keeps the runnable on the UI thread, where the ViewPager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each turn, so it runs until removeCallbacks stops it.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, DELAY_MS);
        }
    };
    private boolean isOpenMZEffect = true;
    private boolean isPlay;
    /**
     * Shared by the adapter, the dot listener and start; 0 until setPages.
     */
    private int pageCount;

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = UIUtils.dpToPx(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the adapter position to a dot: with 3 pages, position 751 selects dot 1.
                selectDot(position % pageCount);
            }
        });
    }

    /**
     * true: the neighbouring pages peek in at both sides.
     */
    public void setIsOpenMZEffect(boolean open) {
        isOpenMZEffect = open;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public <T> void setPages(final List<T> pages, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        pageCount = pages.size();
        // With the effect on, 24dp of side padding that is not clipped lets neighbouring pages
        // draw in it, 8dp apart.
        int side = isOpenMZEffect ? UIUtils.dpToPx(24) : 0;
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setClipToPadding(!isOpenMZEffect);
        viewPager.setPageMargin(isOpenMZEffect ? UIUtils.dpToPx(8) : 0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single page gives a count of 1, so it neither loops nor scrolls; an empty list
                // gives 0.
                return pageCount > 1 ? pageCount * LOOP_ROUNDS : pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int index = position % pageCount;
                // Each instantiated page gets a new holder; holders are not reused.
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(getContext());
                // The holder gets the index in the list, not the adapter position.
                holder.onBind(getContext(), index, pages.get(index));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots are rebuilt on every setPages; one page gets none, so selectDot(0) then changes
        // nothing.
        indicator.removeAllViews();
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                // Each dot has its own GradientDrawable, so selectDot can colour dots one by one.
                dot.setBackground(shape);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dpToPx(6), UIUtils.dpToPx(6));
                params.leftMargin = params.rightMargin = UIUtils.dpToPx(3);
                indicator.addView(dot, params);
            }
            // The middle of the endless range, on the first page, so both directions can scroll.
            viewPager.setCurrentItem(pageCount * (LOOP_ROUNDS / 2), false);
        }
        // Marks the first dot directly rather than waiting for a page change.
        selectDot(0);
    }

    public void start() {
        // Removing first keeps repeated start calls from queuing two loops.
        handler.removeCallbacks(loop);
        // Auto-play runs only with more than one page.
        isPlay = pageCount > 1;
        if (isPlay) {
            handler.postDelayed(loop, DELAY_MS);
        }
    }

    public void pause() {
        isPlay = false;
        handler.removeCallbacks(loop);
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Stops the auto-play for good. The pages stay, so a hidden banner shown again with the same
     * list (MeFragment keeps it then) still has them.
     */
    public void destory() {
        pause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event of a touch removes the pending turn; only up or cancel posts it again, so
        // the next turn comes a full delay after the finger lifts.
        if (isPlay) {
            handler.removeCallbacks(loop);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(loop, DELAY_MS);
            }
        }
        // Still dispatched, so the pager can be swiped while auto-play waits.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Expects each dot's background to be the GradientDrawable set in setPages.
     */
    private void selectDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground()).setColor(getResources()
                    .getColor(i == index ? R.color.bh_white : R.color.bh_banner_dot));
        }
    }
}
