/*
 * Flattens a list of comments into one spanned string, in list order. Only the first comment's
 * text is shown bare; each later one gets a " //@nick: " prefix whose nick span opens that
 * comment's member page. A null list sets empty text.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.member.MemberDetailActivity;

import java.util.List;

/**
 * A repost's comment chain: the reposter's own text first, then each earlier link as
 * " //@nick: text" with the nick opening that member.
 */
public class RetweetTextView extends ClickSpanTextView {

    public RetweetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComments(List<CommentJson> comments) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                // Final so each span's callback keeps its own comment's uid, not the last one
                // looped over.
                final CommentJson comment = comments.get(i);
                // For example, comments A "hi" and B "yo" give "hi //@B: yo", with "@B" clickable.
                if (i > 0) {
                    builder.append(" //");
                    appendSpan(builder, "@" + comment.user.nick, new OnSpanClick() {
                        @Override
                        public void onSpanClick(String nick) {
                            MemberDetailActivity.open(getContext(), comment.user.uid);
                        }
                    });
                    builder.append(": ");
                }
                if (comment.text != null) {
                    builder.append(comment.text);
                }
            }
        }
        setText(builder);
    }
}
