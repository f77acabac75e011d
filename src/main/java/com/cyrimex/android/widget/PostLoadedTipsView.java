package com.cyrimex.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The strip over the feed that tells how many new posts a refresh brought; the feed sets its text
 * and hides it again.
 */
public class PostLoadedTipsView extends AppCompatTextView {

    public PostLoadedTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
