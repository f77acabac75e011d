package com.cyrimex.android.widget.indicator;

/**
 * Tabs of the member and community pages: few, wide-spaced titles.
 */
public class TagDetailNavigatorAdapter extends CommonNavigatorAdapter {
    public TagDetailNavigatorAdapter(String[] titles) {
        super(titles, 16, 16);
    }
}
