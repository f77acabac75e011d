package com.cyrimex.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.cyrimex.android.R;

/**
 * Placeholder shown over an empty or failed list; callers toggle its visibility. The empty state
 * lets touches through to the list below, the error state retries on a tap.
 */
public class EmptyView extends AppCompatTextView {

    public interface OnErrorClickListener {
        void onErrorClick();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showEmpty() {
        setText(R.string.empty_view_empty);
        setOnClickListener(null);
        setClickable(false);
    }

    public void showError(final OnErrorClickListener listener) {
        setText(R.string.empty_view_error);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onErrorClick();
            }
        });
    }
}
