/*
 * Pull-to-refresh container that creates and owns a vertical RecyclerView as its content and sends
 * both gestures to one OnBHRefreshListener. Pull-down refresh arrives through the
 * SwipeRefreshLayout callback. Load-more arrives through the listener that setAdapter installs on
 * the HeaderAdapter. The no-more-data and error calls forward to that adapter, so setAdapter must
 * be called before them.
 */
package com.cyrimex.android.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cyrimex.android.R;

public class BHRefreshLayout extends SwipeRefreshLayout {

    /**
     * Cached so that a value set before setAdapter is still pushed into the adapter when it is
     * attached.
     */
    private boolean isEnableLoadMore = true;
    private RecyclerView recyclerView;
    private HeaderAdapter adapter;
    private OnBHRefreshListener onBHRefreshListener;

    public BHRefreshLayout(@NonNull Context context) {
        super(context);
        init();
    }


    public BHRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Rows can't take focus until setDescendantFocusability() lifts this block.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        this.addView(recyclerView);

        setProgressBackgroundColorSchemeResource(R.color.CB);
        setColorSchemeResources(R.color.CM);
        // Only pull-down refreshes arrive here; load-more goes through the adapter listener set up
        // in setAdapter.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != onBHRefreshListener) {
                    onBHRefreshListener.onRefresh();
                }
            }
        });
    }

    // Lets the list's children take focus again
    public void setDescendantFocusability(){
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public void finishRefresh() {
        // The spinner stays up for 500 ms after the caller finishes, so even a very fast reload
        // shows it briefly.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, 500);
    }

    /**
     * Calling setRefreshing(true) from code does not fire the OnRefreshListener, so the listener
     * is called directly here.
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (null != onBHRefreshListener) {
            onBHRefreshListener.onRefresh();
        }
    }

    /**
     * Requires setAdapter to have been called first.
     */
    public void resetNoMoreData() {
        adapter.resetNoMoreData();
    }

    public void finishLoadmore() {
        if (null == adapter) {
            throw new RuntimeException("adapter not null");
        }
    }

    public void finishLoadmoreWithError() {
        if (null == adapter) {
            throw new RuntimeException("adapter not null");
        } else {
            adapter.finishLoadmoreWithError();
        }
    }

    public void finishLoadmoreWithNoMoreData() {
        adapter.finishLoadmoreWithNoMoreData();
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        isEnableLoadMore = enableLoadmore;
        if (null != adapter) {
            adapter.setEnableLoadmore(enableLoadmore);
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        // setEnabled(false) turns off the pull-down gesture for the whole layout.
        setEnabled(enableRefresh);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Pushes the cached load-more flag into the adapter and gives it a listener whose onRefresh is
     * empty, so only load-more reaches onBHRefreshListener. The outer listener is read when the
     * call happens, so setOnBHRefreshListener may be called before or after this.
     */
    public void setAdapter(HeaderAdapter adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadmore(isEnableLoadMore);
        adapter.setOnRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (null != onBHRefreshListener) {
                    onBHRefreshListener.onLoadMore();
                }
            }
        });
    }

    public void setOnBHRefreshListener(OnBHRefreshListener onBHRefreshListener) {
        this.onBHRefreshListener = onBHRefreshListener;
    }
}
