package com.cyrimex.android.widget.indicator;

/**
 * Tabs for a variable number of group names, smaller and closer so more fit before scrolling.
 */
public class PaddingNavigatorAdapter extends CommonNavigatorAdapter {
    public PaddingNavigatorAdapter(String[] titles) {
        super(titles, 14, 10);
    }
}
