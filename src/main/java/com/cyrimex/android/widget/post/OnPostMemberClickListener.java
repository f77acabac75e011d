package com.cyrimex.android.widget.post;

/**
 * Taps in PostMemberView that its host handles.
 */
public interface OnPostMemberClickListener {
    void onOptionClick();
}
