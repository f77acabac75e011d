// Stand-in for the SwipeBackHelper library (not served): window translucency conversion.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeUtils {
    /** Returns whether the activity was converted; the stand-in converts nothing. */
    public static boolean convertActivityFromTranslucent(Activity activity) {
        return false;
    }
}
