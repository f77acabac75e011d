/*
 * The clear icon is a tinted copy of a drawable, set as the right compound drawable. A TextWatcher
 * calls showClear after every change, so the icon shows only while the field has text.
 * onTouchEvent treats a lift over the icon's area as a request to clear. Clearing goes through
 * setText, so the watcher then hides the icon by itself.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrimex.android.R;

/**
 * Edit text with a clear button at its end while it holds text; tapping the button empties it.
 */
public class DeleteEditText extends AppCompatEditText {
    private final Drawable clear;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate gives this field its own drawable state, so the colour filter below does not tint
        // the same icon used elsewhere.
        clear = ContextCompat.getDrawable(context, R.drawable.ic_tag_delete).mutate();
        // In the hint's colour, so it shows on the field's light background.
        clear.setColorFilter(getCurrentHintTextColor(), PorterDuff.Mode.SRC_IN);
        // Drawables passed to setCompoundDrawables need explicit bounds. This width also sizes the
        // tap zone in onTouchEvent.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear();
            }
        });
        // Run once for any text that arrived before the watcher was added, such as text set from
        // XML.
        showClear();
    }

    private void showClear() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap zone is the icon's width just left of the right padding. For example, width 400,
        // padding 16 and icon 48 make any lift at x >= 336 clear the text. Only the lift is
        // checked, so the press itself starts as a normal touch.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            // Consumed, so the lift does not also reach the normal edit-text handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
