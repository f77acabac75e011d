/*
 * Shows the combined search tab: one list that mixes a tag section, a user section and a post
 * section, all built from a single searchAll reply. When the tab becomes visible it refreshes with
 * SearchActivity.key, and scrolling to the end calls search again with the saved posts cursor to
 * append more posts. onNext turns the reply into SearchJson rows whose type picks the holder in
 * SearchAllAdapter. Only posts are paged; tags and users are shown once per refresh. The cursor
 * and the adapter are written only while the reply's key still equals SearchActivity.key.
 */
package com.cyrimex.android.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.search.SearchAllDataJson;
import com.cyrimex.android.json.search.SearchJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.search.adapter.SearchAllAdapter;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchAllFragment extends SearchBaseFragment {

    @BindView(R.id.refreshlayout) BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view) EmptyView empty_view;
    /**
     * Posts paging cursor from the last accepted reply; a refresh sets it to null so the first
     * page is requested.
     */
    private String cursor;
    private SearchAllAdapter adapter;

    public static SearchAllFragment newInstance() {
        SearchAllFragment fragment = new SearchAllFragment();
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
        adapter = new SearchAllAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        // Pull-to-refresh is off, so onRefresh stays empty; refreshes come only from
        // setUserVisibleHint and the error view's retry.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more reads the current SearchActivity.key, not the key of the earlier
                // search.
                SearchAllFragment.this.search(SearchActivity.key, false);
            }
        });
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the list still scrolls while the
                // keyboard closes.
                UIUtils.hideSoftInput(getActivity());
                return false;
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list reloads from the first page; when it is
        // hidden its rows are cleared, but only while the fragment is added.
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
        // With the cursor cleared, a refresh leaves out posts_cursor and the server starts from
        // the first page.
        if (isRefresh) {
            cursor = null;
        }

        final JSONObject json = new JSONObject();
        json.put("word", key);
        // A null or empty cursor is left out of the request rather than sent as a blank value.
        if (!TextUtils.isEmpty(cursor)) {
            json.put("posts_cursor", cursor);
        }
        json.put("ptypes", ServerHelper.getPostType());

        HttpEngine.getInstance().create(SearchService.class)
                .searchAll(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchAllDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed refresh the empty view offers a retry that restarts from the
                        // first page with the current key; a failed load-more only ends the footer
                        // with an error and keeps the existing rows.
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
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
                    public void onNext(SearchAllDataJson resultJson) {
                        // The next load-more continues from this cursor. It is stored only when
                        // the key is still current.
                        if (key.equals(SearchActivity.key)) {
                            cursor = resultJson.posts_cursor;
                        }
                        // Rows for this reply: a refresh builds all three sections, while a
                        // load-more builds only post rows, with no title.
                        List<SearchJson> dataList = new ArrayList<>();

                        if (isRefresh) {
                            refreshLayout.getRecyclerView().scrollToPosition(0);
                            // Load-more is enabled from posts_has_more alone, because tags and
                            // users have no paging here.
                            if (resultJson.posts_has_more) {
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }

                            // On a refresh reply, posts, users and tags must all be non-null; the
                            // empty view is shown only when all three are empty.
                            if (resultJson.posts.isEmpty() && resultJson.users.isEmpty() && resultJson.tags.isEmpty()) {
                                empty_view.setVisibility(View.VISIBLE);
                                empty_view.showEmpty();
                            } else {
                                empty_view.setVisibility(View.GONE);
                            }

                            // Example: 2 tags with tags_has_more set, 1 user without
                            // users_has_more, and 3 posts give 10 rows: tag title, 2 tags, more,
                            // user title 101, 1 user, post title, 3 posts.
                            if (!resultJson.tags.isEmpty()) {
                                SearchJson item = new SearchJson();
                                item.type = R.layout.item_search_title;
                                dataList.add(item);
                                for (BaseTagJson tag : resultJson.tags) {
                                    SearchJson json = new SearchJson();
                                    json.tagJson = tag;
                                    json.type = R.layout.item_search_tag;
                                    dataList.add(json);
                                }
                                if (resultJson.tags_has_more) {
                                    SearchJson more = new SearchJson();
                                    more.type = R.layout.item_search_more;
                                    dataList.add(more);
                                }
                            }

                            // the user section's title and "more" rows use their own raw view types
                            if (!resultJson.users.isEmpty()) {
                                SearchJson item = new SearchJson();
                                item.type = 101;
                                dataList.add(item);
                                for (MemberJson member : resultJson.users) {
                                    SearchJson json = new SearchJson();
                                    json.memberJson = member;
                                    json.type = R.layout.item_search_user;
                                    dataList.add(json);
                                }
                                if (resultJson.users_has_more) {
                                    SearchJson more = new SearchJson();
                                    more.type = 102;
                                    dataList.add(more);
                                }
                            }

                        }


                        if (!resultJson.posts.isEmpty()) {
                            if (isRefresh) {
                                SearchJson item = new SearchJson();
                                item.type = R.layout.item_search_post_title;
                                dataList.add(item);
                            }

                            for (PostJson post : resultJson.posts) {
                                SearchJson json = new SearchJson();
                                // Post type 1 or 3 maps to the article layout, 10 to retweet, and
                                // any other type to web or common depending on is_web. Example: a
                                // type 2 post with is_web false uses item_post_common.
                                if (post.type == 1 || post.type == 3) {
                                    json.type = R.layout.item_post_article;
                                } else if (post.type == 10) {
                                    json.type = R.layout.item_post_retweet;
                                } else {
                                    if (post.is_web) {
                                        json.type = R.layout.item_post_web;
                                    } else {
                                        json.type = R.layout.item_post_common;
                                    }
                                }
                                json.postJson = post;
                                dataList.add(json);
                            }
                        }

                        // The footer state is finished whether or not the key is still current, so
                        // the load-more indicator stops even when the rows are dropped.
                        if (!isRefresh) {
                            if (!resultJson.posts_has_more) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            if (key.equals(SearchActivity.key)) {
                                adapter.addData(dataList);
                            }
                        } else {
                            // A refresh clears any earlier no-more-data state so the footer can
                            // load again.
                            refreshLayout.resetNoMoreData();
                            if (key.equals(SearchActivity.key)) {
                                // setData replaces all rows, while addData appends to the rows
                                // built by earlier pages.
                                adapter.setData(dataList);
                            }
                        }
                    }
                });

    }
}
