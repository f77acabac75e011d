// Stand-in for the SwipeBackHelper library (not served): one activity's swipe-back settings; no gesture is handled, so they keep nothing.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    public SwipeBackPage setSwipeEdgePercent(float percent) {
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setPageTranslucent(boolean translucent) {
        return this;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }
}
