/*
 * Shows the paged post results for the current search key in a PostAdapter list, requesting the
 * ServerHelper.getPostType types. When the tab becomes visible it refreshes from the first page,
 * and scrolling to the end appends the next page using the saved cursor. A reply is dropped unless
 * it matches both the requestSeq value it was sent under and the current SearchActivity.key. After
 * an accepted refresh that lands while the tab is visible and resumed, the adapter starts
 * playback.
 */
package com.cyrimex.android.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.api.search.SearchService;
import com.cyrimex.android.json.search.SearchPostDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.EmptyView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchPostFragment extends SearchBaseFragment {
    @BindView(R.id.refreshlayout) BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view) EmptyView empty_view;
    /**
     * Cursor from the last accepted reply; a refresh clears it, and the next accepted reply
     * replaces it, even with null.
     */
    private String cursor;
    /**
     * Each refresh increments it and each load-more reads it; hiding the tab leaves it unchanged,
     * so only a newer refresh or a key change makes an older reply stale.
     */
    private int requestSeq;
    private LinearLayoutManager layoutManager;
    private PostAdapter adapter;

    public static SearchPostFragment newInstance() {
        SearchPostFragment fragment = new SearchPostFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PostAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        // Refresh by pull is off; onRefresh is empty, and refreshes come from tab visibility and
        // the retry button.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                SearchPostFragment.this.search(SearchActivity.key, false);
            }
        });

        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the list after the keyboard is hidden.
                UIUtils.hideSoftInput(getActivity());
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible it starts a new refresh with the current key; when hidden it clears the
        // rows, but only while the fragment is added.
        if (isVisibleToUser)
            search(SearchActivity.key, true);
        else {
            if (isAdded()){
                adapter.setData(null);
            }
        }
    }

    @Override
    public void search(final String key, final boolean isRefresh) {
        if (isRefresh) {
            cursor = null;
        }
        // Example: after two refreshes requestSeq is 2; a load-more sent now also carries 2, and a
        // third refresh would make both of those replies stale.
        final int seq = isRefresh ? ++requestSeq : requestSeq;

        final JSONObject json = new JSONObject();
        json.put("word", key);
        if (!TextUtils.isEmpty(cursor)) {
            // The cursor is sent only when non-empty, so the first page is requested after a
            // refresh.
            json.put("cursor", cursor);
        }
        json.put("ptypes", ServerHelper.getPostType());

        HttpEngine.getInstance().create(SearchService.class)
                .searchPost(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchPostDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // TextUtils.equals is null-safe, so a null key on either side is compared
                        // without throwing.
                        if (seq != requestSeq || !TextUtils.equals(key, SearchActivity.key)) {
                            return;
                        }
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        // A refresh error shows the retry view; a load-more error only marks the
                        // footer as failed.
                        if (isRefresh) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    search(SearchActivity.key, true);
                                }
                            });
                        } else {
                            refreshLayout.finishLoadmoreWithError();
                        }
                    }

                    @Override
                    public void onNext(SearchPostDataJson jsonResult) {
                        if (seq != requestSeq || !TextUtils.equals(key, SearchActivity.key)) {
                            return;
                        }
                        cursor = jsonResult.cursor;

                        if (!isRefresh) {
                            if (jsonResult.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        } else {
                            refreshLayout.resetNoMoreData();
                            // After resetNoMoreData clears the end state, load-more stays enabled
                            // only while has_more is true.
                            refreshLayout.setEnableLoadmore(jsonResult.has_more);
                        }

                        if (isRefresh) {
                            refreshLayout.getRecyclerView().scrollToPosition(0);
                            // A null or empty list shows the empty view. A null list
                            // still reaches setData.
                            if (jsonResult.list == null || jsonResult.list.size() == 0) {
                                empty_view.setVisibility(View.VISIBLE);
                                empty_view.showEmpty();
                            } else {
                                empty_view.setVisibility(View.GONE);
                            }
                            adapter.setData(jsonResult.list);
                        } else {
                            // Replies for an older request or another key were dropped above.
                            adapter.addData(jsonResult.list);
                        }


                        // Playback starts only after a refresh shown to the user in a resumed
                        // fragment. Posting it to refreshLayout makes play run on a later
                        // main-thread turn, after this callback has returned and the new data has
                        // been given to the adapter.
                        if (isRefresh && getUserVisibleHint() && isResumed()) {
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
