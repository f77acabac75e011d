/*
 * Keeps a vertical column of single-line option inputs for the vote editor and reports, after each
 * edit, whether enough options are filled. addOption builds every row and wires its text and focus
 * events to the two host listeners. Each callback reads its listener field when it fires, so the
 * listeners can be set before or after rows exist. getOptionText reads the rows in order,
 * getOptionTextWithTrim filters that list, and isTwoOptionsFinish counts the filtered list, so the
 * completeness check and the options handed out follow the same trimming rule.
 */
package com.cyrimex.android.widget.post;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.OptionJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The option inputs of the vote editor, one edit text a row, starting with two. A vote needs at
 * least two non-blank options; the listener hears that state after every edit.
 */
public class InputVoteOption extends LinearLayout {
    /**
     * Null until the host sets it; edits made before then are not reported.
     */
    private OnTwoOptionsFinish onTwoOptionsFinish;
    private OnFocusChanged onFocusChanged;

    public interface OnTwoOptionsFinish {
        void onTwoOptionsFinished(boolean isFinish);
    }

    public interface OnFocusChanged {
        void onFocus(View view, boolean isFocus);
    }

    public InputVoteOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Two rows from the start, matching the two-option minimum that isTwoOptionsFinish checks.
        addOption();
        addOption();
    }

    public void setOnTwoOptionsFinish(OnTwoOptionsFinish onTwoOptionsFinish) {
        this.onTwoOptionsFinish = onTwoOptionsFinish;
    }

    public void setOnFocusChanged(OnFocusChanged onFocusChanged) {
        this.onFocusChanged = onFocusChanged;
    }

    public void addOption() {
        EditText input = new EditText(getContext());
        input.setSingleLine();
        // The hint number is the row's 1-based place, because the new row is not added yet: with
        // two rows present, the third row's hint gets 3.
        input.setHint(getResources().getString(R.string.input_vote_option_hint, getChildCount() + 1));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the state from every row on each edit, so clearing one row can turn
                // an earlier true back to false.
                if (onTwoOptionsFinish != null) {
                    onTwoOptionsFinish.onTwoOptionsFinished(isTwoOptionsFinish());
                }
            }
        });
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onFocusChanged != null) {
                    onFocusChanged.onFocus(v, hasFocus);
                }
            }
        });
        addView(input, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public boolean isTwoOptionsFinish() {
        // Counts trimmed non-blank rows: "a", "  ", "b" gives 2 and so true, while "a" and "   "
        // gives false.
        return getOptionTextWithTrim().size() >= 2;
    }

    /**
     * Restores a draft's options, adding rows as needed; null leaves the inputs as they are.
     */
    public void fillData(List<OptionJson> options) {
        if (options == null) return;
        // Only grows: 3 saved options with 2 rows adds one row, while rows beyond the saved
        // options keep whatever text they had.
        while (getChildCount() < options.size()) {
            addOption();
        }
        for (int i = 0; i < options.size(); i++) {
            ((EditText) getChildAt(i)).setText(options.get(i).text);
        }
    }

    /**
     * The non-blank options, trimmed, in order.
     */
    public List<OptionJson> getOptionTextWithTrim() {
        List<OptionJson> list = new ArrayList<>();
        for (OptionJson option : getOptionText()) {
            // The trimmed text is written into the new OptionJson that getOptionText built, not
            // back into the input.
            option.text = option.text.trim();
            if (option.text.length() > 0) {
                list.add(option);
            }
        }
        return list;
    }

    /**
     * Every input as typed, blanks included.
     */
    public List<OptionJson> getOptionText() {
        List<OptionJson> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            OptionJson option = new OptionJson();
            option.text = ((EditText) getChildAt(i)).getText().toString();
            list.add(option);
        }
        return list;
    }
}
