/*
 * Holds the tab titles and their text size and padding, builds one TextView per index for
 * CommonNavigator, and turns a title tap into a page change on a registered ViewPager. Subclasses
 * only pass different size and spacing values.
 */
package com.cyrimex.android.widget.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cyrimex.android.R;
import com.cyrimex.android.utils.UIUtils;

/**
 * Titles of a {@link CommonNavigator} strip and the ViewPager a title tap switches. Subclasses
 * pick the title size and spacing.
 */
public abstract class CommonNavigatorAdapter {
    private final String[] titles;
    private final int textSizeSp;
    private final int paddingDp;
    /**
     * Null until registerViewPager is called; taps before then change nothing.
     */
    private ViewPager viewPager;

    protected CommonNavigatorAdapter(String[] titles, int textSizeSp, int paddingDp) {
        this.titles = titles;
        this.textSizeSp = textSizeSp;
        this.paddingDp = paddingDp;
    }

    /**
     * CommonNavigator creates one title view for each index below this count.
     */
    public int getCount() {
        return titles.length;
    }

    /**
     * Title taps then show their page.
     */
    public void registerViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The title index is used as the page index, so titles must be in page order.
     */
    void onTitleClick(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    TextView getTitleView(Context context, int index) {
        TextView title = new TextView(context);
        title.setText(titles[index]);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // Horizontal padding only; CommonNavigator subtracts each title's padding so its underline
        // spans just the text area.
        int padding = UIUtils.dpToPx(paddingDp);
        title.setPadding(padding, 0, padding, 0);
        // The first matching state set wins: a selected title, as marked by
        // CommonNavigator.onPageSelected, gets the primary colour, and the empty set matches every
        // other state, giving the secondary colour.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{context.getResources().getColor(R.color.bh_text_primary),
                        context.getResources().getColor(R.color.bh_text_secondary)}));
        return title;
    }
}
