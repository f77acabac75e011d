// Stand-in for the SwipeBackHelper library (not served): one activity's swipe-back settings (no gesture is handled).
package com.jude.swipbackhelper;

public class SwipeBackPage {
    float swipeEdgePercent, swipeSensitivity;
    boolean swipeRelateEnable, pageTranslucent, swipeBackEnable = true;

    public SwipeBackPage setSwipeEdgePercent(float percent) {
        swipeEdgePercent = percent;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        swipeSensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        swipeRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setPageTranslucent(boolean translucent) {
        pageTranslucent = translucent;
        return this;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
