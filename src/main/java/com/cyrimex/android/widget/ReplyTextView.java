/*
 * Shows a comment's text in one spanned string, with an optional reply prefix whose nick is a
 * clickable span added through appendSpan from ClickSpanTextView. Taps on the nick, taps elsewhere
 * on the view and long presses all go to one OnMemberClickListener, which the view keeps in a
 * field.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import com.cyrimex.android.R;

/**
 * A comment's text, prefixed "Reply nick: " when it answers someone. A tap on the nick reports
 * isMember true, a tap elsewhere false.
 */
public class ReplyTextView extends ClickSpanTextView {
    private OnMemberClickListener listener;

    public interface OnMemberClickListener {
        void onClick(boolean isMember);

        void onLongClick();
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * replyToNick may be null: the text alone is shown.
     */
    public void setNewText(String text, String replyToNick) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (replyToNick != null) {
            builder.append(getResources().getString(R.string.commen_reply)).append(" ");
            // The span callback reads the field when tapped, so a listener set after setNewText
            // still gets nick taps; until one is set, nick taps do nothing.
            appendSpan(builder, replyToNick, new OnSpanClick() {
                @Override
                public void onSpanClick(String nick) {
                    if (listener != null) {
                        listener.onClick(true);
                    }
                }
            });
            builder.append(": ");
        }
        // A null text leaves only the prefix, or an empty view when replyToNick is null too.
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }

    public void setOnMemberClickListener(final OnMemberClickListener listener) {
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(false);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick();
                // Returning true consumes the long press, so no click is reported after the finger
                // lifts.
                return true;
            }
        });
    }
}
