/*
 * Shows the user's saved posts in a PostAdapter with a search box as the list header, fetched page
 * by page through CollectApi.collectSearch with the current cursor and search key.
 * fetchMyPost(true) clears the cursor and replaces the data, while fetchMyPost(false), driven by
 * load-more, appends the next page. Each change to the search text is trimmed into key and reloads
 * from the first page. A CancelCollectEvent removes the matching row when its position and post id
 * still agree with the adapter.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.api.collection.CollectApi;
import com.cyrimex.android.json.my.CollectDataJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BasePostActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.event.CancelCollectEvent;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.BHBottomItemDecoration;
import com.cyrimex.android.widget.DeleteEditText;
import com.cyrimex.android.widget.EmptyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MyCollectionActivity extends BasePostActivity {

    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private CollectApi collectApi;
    /**
     * Null asks for the first page; every refresh resets it.
     */
    private String cursor;
    /**
     * Trimmed search text; null until the user types, and sent with every request.
     */
    private String key;
    private DeleteEditText et_search;
    private int mType;

    public static void open(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initViews() {
        tv_title.setText("Saved");
        // adapter is declared in BasePostActivity; it must exist before initHeader adds the search
        // header to it.
        adapter = new PostAdapter(this);
        refreshLayout.setAdapter(adapter);
        refreshLayout.getRecyclerView().addItemDecoration(new BHBottomItemDecoration());
        collectApi = new CollectApi();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                fetchMyPost(false);
            }
        });
        fetchMyPost(true);
        initHeader();
    }

    private void initHeader() {
        // Inflated with the RecyclerView as parent so it gets the right layout params, but not
        // attached, since the adapter holds it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_collect_search, refreshLayout.getRecyclerView(), false);
        et_search = (DeleteEditText) view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each keystroke and clearing the box, starts a new
                // first-page search with the new key.
                key = s.toString().trim();
                fetchMyPost(true);
            }
        });
        adapter.addHeaderView(view);
        refreshLayout.setDescendantFocusability();
        // Returning false lets the touch go on to scrolling and clicks; hiding the keyboard is
        // only a side effect.
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UIUtils.hideSoftInput(MyCollectionActivity.this);
                return false;
            }
        });
    }

    /**
     * Runs on the main thread. event.position counts header rows while getData() does not, so the
     * header count is subtracted before the pids are compared. Example: with one header, position
     * 3 is checked against data index 2, and remove gets the raw 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(CancelCollectEvent event) {
        if (event != null) {
            //判断position是否一样,且data要相同
            if (adapter != null) {
                if (event.position < adapter.getItemCount()) {
                    PostJson postJson = event.postJson;
                    if (postJson.pid.equals(adapter.getData().get(event.position-adapter.getHeadViewCount()).pid)) {
                        adapter.remove(event.position);
                    }
                }
            }
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    private void fetchMyPost(final boolean isRefresh) {
        // Clearing the cursor makes collectSearch return the first page for the current key.
        if (isRefresh) {
            cursor = null;
        }
        collectApi.collectSearch(cursor, key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectDataJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows for both kinds of failure; only a first-page failure
                        // replaces the list with the error view and its retry.
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        if (isRefresh) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    fetchMyPost(true);
                                }
                            });
                        } else {
                            refreshLayout.finishLoadmoreWithError();
                        }

                    }

                    @Override
                    public void onNext(CollectDataJson collectDataJson) {
                        cursor = collectDataJson.cursor;
                        if (isRefresh) {
                            adapter.setData(collectDataJson.list);
                            // A null list leaves the empty view in its earlier state.
                            if(collectDataJson.list != null) {
                                if (collectDataJson.list.size() == 0) {
                                    empty_view.setVisibility(View.VISIBLE);
                                    empty_view.showEmpty();
                                } else {
                                    empty_view.setVisibility(View.GONE);
                                }
                            }
                        } else
                            adapter.addData(collectDataJson.list);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            if (collectDataJson.has_more) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        } else {
                            if (collectDataJson.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                // The last page shows the no-more footer, while a first page
                                // without more switches load-more off.
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        }

                        if(isRefresh){
                            // Posted to the view's message queue so play() runs after the current
                            // main-thread work, once the new data is in the adapter.
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.play();
                                }
                            });
                        }
                    }
                });
    }
}
