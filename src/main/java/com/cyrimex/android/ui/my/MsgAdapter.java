/*
 * Base adapter for message lists whose rows are either a message or a single trailing "See all"
 * row. A subclass supplies typeOf, bindRow and open; typeOf drives both the view type picked in
 * getViewType and the branch taken in Row.bind, so the layout and the binding agree for each item.
 * Message rows are filled through Row.show and open their item on tap, while the "See all" row
 * posts MsgMoreEvent, which MsgListActivity.getMore receives to switch to the full history.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.my.event.MsgMoreEvent;
import com.cyrimex.android.utils.BHTimeUtils;
import com.cyrimex.android.widget.WebImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Message rows (notices, likes, replies) on item_my_notify, plus the "See all" row (item type 1)
 * that ends the new messages: tapping it posts MsgMoreEvent.
 */
abstract class MsgAdapter<T> extends HeaderAdapter<T> {

    MsgAdapter(Context context) {
        super(context);
    }

    /**
     * The item's local type: 1 marks the "See all" row.
     */
    abstract int typeOf(T item);

    /**
     * Fills a message row through Row.show.
     */
    abstract void bindRow(Row row, T item);

    /**
     * Called from a message row's click; the "See all" row never reaches it.
     */
    abstract void open(T item);

    @Override
    public int getViewType(int position) {
        return typeOf(mDataList.get(position));
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 1 gets the message layout, so subclasses may use any other values
        // for ordinary items.
        return new Row(parent, viewType == 1 ? R.layout.item_search_more : R.layout.item_my_notify);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
    }

    class Row extends BaseViewHolder<T> {

        Row(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bind(final T item, int position) {
            // The listener is set on each bind because holders are reused for other items; without
            // this a recycled row would still open its previous item.
            if (typeOf(item) == 1) {
                ((TextView) itemView.findViewById(R.id.tv_more)).setText(R.string.msg_see_all);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MsgMoreEvent());
                    }
                });
                // Returning here skips bindRow, so the "See all" item needs no message fields
                // filled.
                return;
            }
            bindRow(this, item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item);
                }
            });
        }

        /**
         * Empty parts are hidden; ct is in seconds.
         */
        void show(String image, String name, String text, String quote, long ct) {
            WebImageView wiv_avatar = (WebImageView) itemView.findViewById(R.id.wiv_avatar);
            wiv_avatar.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            wiv_avatar.setImageURI(image);
            setText(R.id.tv_name, name);
            setText(R.id.tv_text, text);
            setText(R.id.tv_quote, quote);
            // Seconds to milliseconds before formatting: ct 90 becomes 90000.
            setText(R.id.tv_time, BHTimeUtils.getTimeFormat(ct * 1000L));
        }

        /**
         * Hides the view for null or empty text but still sets the text, so a recycled row never
         * shows a previous item's value.
         */
        private void setText(int id, String text) {
            TextView textView = (TextView) itemView.findViewById(id);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
    }
}
