// Stand-in for the SwipeBackHelper library (not served): keeps a SwipeBackPage per living activity.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage());
    }

    /** Nothing to attach: the stand-in draws no swipe layer. */
    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    /** Null for an activity that did not call onCreate. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        return PAGES.get(activity);
    }
}
