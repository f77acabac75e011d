/*
 * Shows a vote's options as rows and keeps the local vote state in step with the host's request.
 * show discards every row and builds new ones from options and slice, so each change (a tap, a
 * success, a failure) ends with a call to show. A tap before voting sets pending, redraws so the
 * tapped row is already highlighted, then calls onChecked. voteSuccess writes the vote into the
 * OptionJson and VoteSlice objects themselves, while voteFailed only clears pending and redraws.
 * While pending is set, further taps go to onClick, so only one vote is in flight at a time.
 */
package com.cyrimex.android.widget.post;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.OptionJson;

import java.util.List;
import java.util.Locale;

/**
 * The options of a vote post, one row each. Before voting a tap on a row votes for it (the host
 * sends the vote and answers voteSuccess or voteFailed); once voted each row shows its share of the
 * votes as a bar and a percentage, and taps go to the host's onClick.
 */
public class VoteOptionView extends LinearLayout {
    /**
     * Read once; dp truncates with it, so 12dp at density 2.75 is 33px.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private List<OptionJson> options;
    private VoteSlice slice;
    private CheckedListener listener;
    /**
     * The option tapped but not yet confirmed; while non-null, its row is drawn as chosen and new
     * votes are blocked.
     */
    private OptionJson pending;

    public static class VoteSlice {
        /**
         * Changed in place by voteSuccess, so a caller holding the same instance sees the new
         * count.
         */
        public boolean isVoted;
        public int voteCount;
    }

    public interface CheckedListener {
        void onChecked(VoteOptionView v, OptionJson option);

        boolean onLongClick();

        void onClick();
    }

    public static class Builder {
        private final Context context;
        private final List<OptionJson> options;
        private final VoteSlice slice;
        private CheckedListener listener;

        public Builder(Context context, List<OptionJson> options, VoteSlice slice) {
            this.context = context;
            this.options = options;
            this.slice = slice;
        }

        public Builder setListener(CheckedListener listener) {
            this.listener = listener;
            return this;
        }

        public VoteOptionView create() {
            VoteOptionView view = new VoteOptionView(context, null);
            // Set before show, because show attaches tap handlers only when a listener exists.
            view.listener = listener;
            view.show(options, slice);
            return view;
        }
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Read-only rows inside a repost; taps reach this view's own listeners.
     */
    public void createRetweet(List<OptionJson> options, VoteSlice slice) {
        // With no listener, show adds no tap handlers to these rows.
        listener = null;
        show(options, slice);
    }

    /**
     * Counts the vote for option (matched by opid) once, even when several views share the
     * options, and returns the new total.
     */
    public int voteSuccess(OptionJson option) {
        for (OptionJson mine : options) {
            // The liked check makes a repeated call leave the options alone; opid is compared
            // rather than identity, so a separate copy of the option still matches.
            if (TextUtils.equals(mine.opid, option.opid) && !mine.liked) {
                mine.liked = true;
                mine.likes++;
            }
        }
        // The same guard for the total: a second success does not raise voteCount again.
        if (!slice.isVoted) {
            slice.isVoted = true;
            slice.voteCount++;
        }
        // Cleared before show so the pending highlight gives way to the liked state.
        pending = null;
        show(options, slice);
        return slice.voteCount;
    }

    public void voteFailed(OptionJson option) {
        pending = null;
        show(options, slice);
    }

    private void show(List<OptionJson> options, VoteSlice slice) {
        this.options = options;
        this.slice = slice;
        removeAllViews();
        int accent = getResources().getColor(R.color.CM);
        int line = getResources().getColor(R.color.CT_3);
        for (final OptionJson option : options) {
            // A row is highlighted when the user voted for it or when it is the vote in flight.
            boolean mine = option.liked || option == pending;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), 0, dp(12), 0);
            row.setTypeface(mine ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setTextColor(mine ? accent : getResources().getColor(R.color.CT_1));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(4));
            border.setStroke(dp(1), mine ? accent : line);
            GradientDrawable fill = new GradientDrawable();
            fill.setCornerRadius(dp(4));
            // Alpha 0x33 is about 20% opacity for the bar fill.
            fill.setColor(ColorUtils.setAlphaComponent(mine ? accent : line, 0x33));
            ClipDrawable bar = new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL);
            if (slice.isVoted) {
                // Share of all votes, rounded: 3 of 8 is 37.5, which shows as 38%; a zero total
                // shows 0% instead of dividing by zero.
                int percent = slice.voteCount > 0 ? Math.round(option.likes * 100f / slice.voteCount) : 0;
                // ClipDrawable levels run from 0 to 10000, so 38% becomes level 3800 and the fill
                // covers 38% of the row from its start edge.
                bar.setLevel(percent * 100);
                row.setText(String.format(Locale.getDefault(), "%s  %d%%", option.text, percent));
            } else {
                row.setText(option.text);
            }
            // The bar is drawn first and the border on top of it, both behind the text.
            row.setBackground(new LayerDrawable(new Drawable[]{bar, border}));
            if (listener != null) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the view's current fields, so a tap after voteSuccess or
                        // voteFailed sees the latest state.
                        if (VoteOptionView.this.slice.isVoted || pending != null) {
                            listener.onClick();
                        } else {
                            pending = option;
                            // Redraws before calling the host, so the chosen row is highlighted
                            // while the request runs.
                            show(VoteOptionView.this.options, VoteOptionView.this.slice);
                            listener.onChecked(VoteOptionView.this, option);
                        }
                    }
                });
                row.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return listener.onLongClick();
                    }
                });
            }
            // Each row is 40dp high with 8dp above it, the first row included.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40));
            params.topMargin = dp(8);
            addView(row, params);
        }
    }

    private int dp(int value) {
        return (int) (value * density);
    }
}
