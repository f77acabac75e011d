package com.cyrimex.android.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.my.event.MsgMoreEvent;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHBottomItemDecoration;
import com.cyrimex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The likes and replies screens, paged as MyAlertNotifyActivity pages notices: with a non-zero
 * "count" extra only that many new messages load, ending in a "See all" row; tapping it goes on
 * with the whole history from the cursor reached. With 0 the whole history pages by cursor.
 * Public: EventBus calls getMore by reflection.
 */
public abstract class MsgListActivity<T> extends BaseActivity {

    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    MsgAdapter<T> adapter;
    private String cursor;
    private int mCount;

    abstract int titleRes();

    abstract MsgAdapter<T> createAdapter();

    /**
     * The "See all" row.
     */
    abstract T moreRow();

    /**
     * Requests the count newest messages, or with count 0 the next page of all, and answers with
     * loaded or failed.
     */
    abstract void fetch(boolean isRefresh, String cursor, int count);

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViews() {
        tv_title.setText(titleRes());
        mCount = getIntent().getIntExtra("count", 0);
        adapter = createAdapter();
        refreshLayout.getRecyclerView().addItemDecoration(new BHBottomItemDecoration());
        refreshLayout.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                fetch(false, cursor, mCount);
            }
        });
        fetch(true, null, mCount);
    }

    /**
     * The "See all" row is the last item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMore(MsgMoreEvent event) {
        if (!isResume || adapter.getData().isEmpty()) {
            return;
        }
        mCount = 0;
        adapter.getData().remove(adapter.getData().size() - 1);
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        refreshLayout.setEnableLoadmore(true);
        fetch(false, cursor, 0);
    }

    void loaded(boolean isRefresh, List<T> list, boolean hasMore, String cursor) {
        this.cursor = cursor;
        if (isRefresh) {
            adapter.setData(list);
            boolean empty = mCount == 0 && (list == null || list.isEmpty());
            empty_view.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (empty) {
                empty_view.showEmpty();
            }
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadmore(hasMore);
        } else {
            adapter.addData(list);
            if (hasMore) {
                refreshLayout.finishLoadmore();
            } else if (mCount != 0) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
        }
        if (mCount != 0 && !hasMore) {
            List<T> more = new ArrayList<>();
            more.add(moreRow());
            adapter.addData(more);
        }
    }

    void failed(final boolean isRefresh, Throwable e) {
        ToastUtil.showLENGTH_SHORT(e.getMessage());
        if (isRefresh) {
            empty_view.setVisibility(View.VISIBLE);
            empty_view.showError(new EmptyView.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    fetch(true, null, mCount);
                }
            });
        } else {
            refreshLayout.finishLoadmoreWithError();
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
