package com.cyrimex.android.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrimex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with header views above the data rows and a load-more footer below them. Adapter
 * positions count the headers; the abstract pair and getViewType take data indexes. The footer
 * shows while load-more is enabled and there is data; binding it asks the listener for the next
 * page once, until the data changes or the load ends.
 */
public abstract class HeaderAdapter<T> extends BaseAdapter<T> {
    // Below every subclass type (layout ids, 0, 1, 101, 102).
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<View> headViews = new ArrayList<>();
    private OnBHRefreshListener listener;
    private boolean enableLoadmore;
    private boolean loading;
    private boolean noMoreData;
    private boolean loadError;

    public HeaderAdapter(Context context) {
        super(context);
    }

    public abstract BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindAdapterViewHolder(BaseViewHolder holder, int position);

    public int getViewType(int position) {
        return 0;
    }

    public int getHeadViewCount() {
        return headViews.size();
    }

    public void addHeaderView(View view) {
        headViews.add(view);
        notifyItemInserted(headViews.size() - 1);
    }

    public void addHeaderViewFirst(View view) {
        headViews.add(0, view);
        notifyItemInserted(0);
    }

    /**
     * A null view or one that is not a header is ignored.
     */
    public void removeHeaderView(View view) {
        int index = headViews.indexOf(view);
        if (index >= 0) {
            headViews.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setOnRefreshListener(OnBHRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        if (enableLoadmore != enable) {
            enableLoadmore = enable;
            notifyDataSetChanged();
        }
    }

    public void resetNoMoreData() {
        noMoreData = false;
        loadError = false;
        notifyFooter();
    }

    public void finishLoadmoreWithError() {
        loading = false;
        loadError = true;
        notifyFooter();
    }

    public void finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        notifyFooter();
    }

    /**
     * Runs after every data load (see BaseAdapter), which ends a pending load-more.
     */
    @Override
    public void reset() {
        loading = false;
        loadError = false;
    }

    private boolean hasFooter() {
        return enableLoadmore && !mDataList.isEmpty();
    }

    private void notifyFooter() {
        if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return headViews.size() + mDataList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViews.size()) {
            return TYPE_HEADER;
        }
        if (position >= headViews.size() + mDataList.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position - headViews.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = new FrameLayout(parent.getContext());
        } else if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(parent.getResources().getColor(R.color.CT_3));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the error text retries.
                    if (loadError) {
                        loadError = false;
                        loadMore((TextView) v);
                    }
                }
            });
            view = footer;
        } else {
            return onCreateAdapterViewHolder(parent, viewType);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FixedHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            // Header views move between recycled containers, so each is taken from wherever it is.
            FrameLayout container = (FrameLayout) holder.itemView;
            View header = headViews.get(position);
            if (header.getParent() != container) {
                container.removeAllViews();
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                if (header.getLayoutParams() == null) {
                    container.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    container.addView(header);
                }
            }
        } else if (type == TYPE_FOOTER) {
            TextView footer = (TextView) holder.itemView;
            if (noMoreData) {
                footer.setText(R.string.header_adapter_no_more);
            } else if (loadError) {
                footer.setText(R.string.header_adapter_error);
            } else if (loading) {
                footer.setText(R.string.header_adapter_loading);
            } else {
                loadMore(footer);
            }
        } else {
            onBindAdapterViewHolder(holder, position - headViews.size());
        }
    }

    private void loadMore(TextView footer) {
        loading = true;
        footer.setText(R.string.header_adapter_loading);
        // Posted: binding runs inside a layout pass, where the listener must not change the list.
        footer.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    /**
     * Takes an adapter position, which counts the headers.
     */
    @Override
    public void remove(int position) {
        boolean footer = hasFooter();
        mDataList.remove(position - headViews.size());
        if (footer != hasFooter()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    /**
     * Takes a data index, like BaseAdapter.
     */
    @Override
    public void insert(int position, T t) {
        boolean footer = hasFooter();
        mDataList.add(position, t);
        notifyInserted(footer, position, 1);
    }

    @Override
    public void addDataRange(List<T> list) {
        boolean footer = hasFooter();
        int start = mDataList.size();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyInserted(footer, start, mDataList.size() - start);
        reset();
        notifyFooter();
    }

    private void notifyInserted(boolean hadFooter, int index, int count) {
        // The footer appears with the first data row, which a range insert does not cover.
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headViews.size() + index, count);
        }
    }

    /**
     * Header and footer rows; the subclass's attach/detach forwarding reaches their no-op defaults.
     */
    private static class FixedHolder extends BaseViewHolder<Object> {
        FixedHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object item, int position) {
        }
    }
}
