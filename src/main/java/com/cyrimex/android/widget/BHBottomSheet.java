/*
 * The constructor builds a full-width dialog anchored to the bottom and wires its cancel row.
 * addItems then inflates one row per item into the list container and records each row by tag, and
 * showOption displays the dialog. Rows are kept in a SparseArray so a caller can fetch one through
 * getView after adding, for example to restyle it before showing. Each row's click dismisses the
 * sheet first, then calls the listener.
 */
package com.cyrimex.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrimex.android.R;

import java.util.List;

/**
 * Option sheet that slides up from the bottom with one row per {@link OptionItem} and a cancel
 * row. Picking a row dismisses the sheet and reports the item's tag.
 */
public class BHBottomSheet {
    private final Dialog dialog;
    private final LinearLayout llItems;
    private final OnSheetItemClickListener listener;
    private final SparseArray<View> rows = new SparseArray<>();

    public BHBottomSheet(Activity activity, OnSheetItemClickListener listener) {
        this.listener = listener;
        dialog = new Dialog(activity, R.style.BHBottomSheet);
        dialog.setContentView(R.layout.sheet_bh_bottom);
        Window window = dialog.getWindow();
        // Bottom gravity plus a MATCH_PARENT width pins the sheet to the bottom edge across the
        // whole screen, with its height following the rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llItems = (LinearLayout) dialog.findViewById(R.id.ll_items);
        // Cancel only dismisses; the listener is not told.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Rows are appended after any added earlier, so calling this twice lists both batches in
     * order.
     */
    public void addItems(List<OptionItem> items) {
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        for (final OptionItem item : items) {
            // Inflating with llItems as parent but without attaching keeps the row's layout params
            // from the item layout; addView below does the attaching.
            View row = inflater.inflate(R.layout.sheet_bh_bottom_item, llItems, false);
            ((TextView) row.findViewById(R.id.tvName)).setText(item.text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The tag is passed back, not the row position. A caller that uses the indices
                    // 0..n-1 as tags gets the index back.
                    listener.onSheetItemClicked(item.tag);
                }
            });
            llItems.addView(row);
            // An item whose tag is already used replaces the earlier entry in this map, so getView
            // returns the later row. Both rows still show and report the same tag.
            rows.put(item.tag, row);
        }
    }

    /**
     * The row added for this tag, or null when no item had it.
     */
    public View getView(int tag) {
        return rows.get(tag);
    }

    public void showOption() {
        dialog.show();
    }

    public static class OptionItem {
        final String text;
        final int tag;

        public OptionItem(String text, int tag) {
            this.text = text;
            this.tag = tag;
        }
    }

    public interface OnSheetItemClickListener {
        void onSheetItemClicked(int tag);
    }
}
