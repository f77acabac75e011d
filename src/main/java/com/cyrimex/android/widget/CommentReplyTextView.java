/*
 * setNewText builds a SpannableStringBuilder in which each nick run carries a MemberClick with a
 * fixed action code. A tap on a run reaches the listener stored by setOnMemberClickListener.
 * MemberClick reads that field at tap time, so the listener may be set before or after the text.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * "nick: text", or "nick @replyNick: text", with tappable nicks. A tap elsewhere is the view's own
 * click.
 */
public class CommentReplyTextView extends ClickSpanTextView {
    /**
     * Read by MemberClick on each tap; while it is null, taps on a nick do nothing.
     */
    private OnMemberClickListener listener;

    /**
     * action 1: the nick; 2: the replied-to nick.
     */
    public interface OnMemberClickListener {
        void onClick(int action);

        void onLongClick();
    }

    public CommentReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewText(String text, String nick, String replyNick) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With nick "Ann", replyNick "Bo" and text "hi", the result is "Ann @Bo: hi", with runs
        // covering "Ann" and "@Bo".
        appendSpan(builder, nick, new MemberClick(1));
        if (!TextUtils.isEmpty(replyNick)) {
            builder.append(" ");
            appendSpan(builder, "@" + replyNick, new MemberClick(2));
        }
        builder.append(": ");
        // A null text still leaves the "nick: " prefix.
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }

    public void setOnMemberClickListener(final OnMemberClickListener listener) {
        this.listener = listener;
        // Only long click is wired here. A plain tap outside the nicks goes to whatever click
        // listener the view already has.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick();
                return true;
            }
        });
    }

    private class MemberClick implements OnSpanClick {
        private final int action;

        MemberClick(int action) {
            this.action = action;
        }

        @Override
        public void onSpanClick(String text) {
            if (listener != null) {
                listener.onClick(action);
            }
        }
    }
}
