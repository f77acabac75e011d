package com.cyrimex.android.widget.post;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.cyrimex.android.widget.ClickSpanTextView;

/**
 * A post's text with its web addresses tappable; a tap elsewhere is the view's own click.
 */
public class PostContentTextView extends ClickSpanTextView {

    public PostContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        linkUrls(builder);
        setText(builder);
    }
}
