package com.cyrimex.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comment text whose @mentions and web addresses are tappable. A mention reports action 2 (the
 * replied-to user), a tap elsewhere 0; addresses open in the in-app browser.
 */
public class CommentTextView extends ClickSpanTextView {
    private static final Pattern MENTION = Pattern.compile("@[^\\s:@]+");
    private OnMemberClickListener listener;

    /**
     * action 1: the author's nick; 2: the replied-to user's nick; anything else: the text.
     */
    public interface OnMemberClickListener {
        void onClick(int action);

        void onLongClick();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = MENTION.matcher(builder);
        while (m.find()) {
            setSpan(builder, m.start(), m.end(), new OnSpanClick() {
                @Override
                public void onSpanClick(String mention) {
                    if (listener != null) {
                        listener.onClick(2);
                    }
                }
            });
        }
        linkUrls(builder);
        super.setText(builder);
    }

    public void setOnMemberClickListener(final OnMemberClickListener listener) {
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(0);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick();
                return true;
            }
        });
    }
}
