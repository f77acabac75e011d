/*
 * onTouchEvent uses spanAt to find the ClickableSpan under the finger on ACTION_DOWN. While a span
 * is held it consumes the whole gesture, and fires the span only if the finger lifts over that
 * same span. Subclasses build text with appendSpan, setSpan and linkUrls, and all of these go
 * through setSpan. As a result every run gets the same colour, no underline, and a click that
 * hands back its own text.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;

import com.cyrimex.android.R;
import com.cyrimex.android.webview.WebActivity;

import java.util.regex.Matcher;

/**
 * Base of the text views with tappable runs (nicks, mentions, links). A tap on a run goes to that
 * run alone; any other touch is the view's own click or long press.
 */
public class ClickSpanTextView extends AppCompatTextView {
    /**
     * Holds the span pressed at the current gesture's ACTION_DOWN, or null. It is cleared on up or
     * cancel.
     */
    private ClickableSpan touched;

    /**
     * Receives the text of the tapped run.
     */
    protected interface OnSpanClick {
        void onSpanClick(String text);
    }

    public ClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The span is chosen only at the start of a gesture, so sliding onto a span later does
            // not capture the touch.
            touched = spanAt(event);
        }
        if (touched == null) {
            // With no span under the down point, normal TextView handling runs, including the
            // view's click and long-click listeners.
            return super.onTouchEvent(event);
        }
        // Firing needs the up point to be over the identical span object. Lifting over plain text
        // or a different span does nothing.
        if (action == MotionEvent.ACTION_UP && spanAt(event) == touched) {
            touched.onClick(this);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = null;
        }
        // Returning true keeps the rest of the gesture coming here, so the view's own click and
        // long press never see a touch that began on a span.
        return true;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) return null;
        // Converts the touch to layout coordinates by removing the total padding, compound
        // drawables included, and adding the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // A point beyond either end of the line's text would map to the line's first or last
        // character, so it is ruled out here. Tapping the empty right side of a short line
        // therefore misses a span that ends the line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at offset returns the spans covering that character. Where spans
        // overlap, the first one returned wins.
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * Appends text as a run in the link colour that reports to click.
     */
    protected void appendSpan(SpannableStringBuilder builder, String text, OnSpanClick click) {
        // The run covers exactly the appended characters, from the old length to the new one. For
        // example, appending "Ann" to a 5-character builder spans 5 to 8.
        int start = builder.length();
        builder.append(text);
        setSpan(builder, start, builder.length(), click);
    }

    protected void setSpan(SpannableStringBuilder builder, int start, int end, final OnSpanClick click) {
        // The text is captured when the span is set, so later edits to the builder do not change
        // what click receives.
        final String text = builder.subSequence(start, end).toString();
        final int color = getResources().getColor(R.color.CC_1);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters inserted right at either edge out of the run.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onSpanClick(text);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Makes every web address in builder a run that opens it in the in-app browser.
     */
    protected void linkUrls(SpannableStringBuilder builder) {
        Matcher m = Patterns.WEB_URL.matcher(builder);
        while (m.find()) {
            setSpan(builder, m.start(), m.end(), new OnSpanClick() {
                @Override
                public void onSpanClick(String url) {
                    WebActivity.open(getContext(), url.contains("://") ? url : "http://" + url);
                }
            });
        }
    }
}
