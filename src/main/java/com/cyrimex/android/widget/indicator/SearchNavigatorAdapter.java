package com.cyrimex.android.widget.indicator;

/**
 * Tabs of the search result kinds.
 */
public class SearchNavigatorAdapter extends CommonNavigatorAdapter {
    public SearchNavigatorAdapter(String[] titles) {
        super(titles, 15, 12);
    }
}
