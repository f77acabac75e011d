/*
 * Loads bundled font assets on demand and keeps each loaded Typeface in a field, so repeat
 * requests on the same object reuse it. getInstances builds a new object on each call, so caching
 * lasts only as long as the caller holds the returned instance.
 */
package com.cyrimex.android.utils;

import android.graphics.Typeface;

import cn.xiaochuankeji.appbase.BaseApplication;

public class TypeFaceInstances {

    /**
     * Each of these fields stays null until its style is first requested through getTypeface.
     */
    private Typeface barlowRegular;
    private Typeface barlowBold;
    private Typeface barlowMedium;
    private Typeface barlowSemiBold;

    private TypeFaceInstances() {
    }

    public static TypeFaceInstances getInstances() {
        return new TypeFaceInstances();
    }

    /**
     * typeUI 1 gives medium, 2 gives regular and 3 gives semi-bold. Any other value, including 0
     * or a negative number, falls through to bold.
     */
    public Typeface getTypeface(int typeUI) {
        Typeface typeface;
        switch (typeUI) {
            case 1:
                if (barlowMedium == null) {
                    barlowMedium = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(),
                            "fonts/Barlow-Medium.ttf");
                }
                typeface = barlowMedium;
                break;
            case 2:
                if (barlowRegular == null) {
                    barlowRegular = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(),
                            "fonts/Barlow-Regular.ttf");
                }
                typeface = barlowRegular;
                break;
            case 3:
                if (barlowSemiBold == null) {
                    barlowSemiBold = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(),
                            "fonts/Barlow-SemiBold.ttf");
                }
                typeface = barlowSemiBold;
                break;
            default:
                if (barlowBold == null) {
                    barlowBold = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(),
                            "fonts/Barlow-Bold.ttf");
                }
                typeface = barlowBold;
                break;
        }
        return typeface;
    }


}
