/*
 * Shows a pageable list of tags for the group key passed to newInstance, or a locally stored
 * history list when that key is "history". onViewCreated reads the arguments, builds the adapter
 * and picks the source. History is parsed from a JSON array saved in the common preferences.
 * Otherwise fetchTags loads the first page at once, and each load-more gesture requests the next
 * one. The shared cursor field links the pages: each response writes it and the next request sends
 * it back.
 */
package com.cyrimex.android.ui.tag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.tag.TagService;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.tag.TagDiscoverJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.tag.TagSelectAdapter;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHItemDecoration;
import com.cyrimex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TagSelectFragment extends BaseFragment {


    /**
     * Filled by TagSelectFragment_ViewBinding when onCreateView binds the view, and set to null
     * again on unbind.
     */
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;

    @BindView(R.id.empty_view)
    EmptyView empty_view;

    private TagSelectAdapter adapter;

    /**
     * Sent as "gid" in every request; the literal "history" switches to the stored list instead.
     */
    private String gid;
    /**
     * Paging token from the last response; null or empty means the next request starts from the
     * first page.
     */
    private String cursor;

    /**
     * Read from the arguments and only passed on to the adapter.
     */
    private int type;

    /**
     * The values travel in the arguments Bundle so they are still there if the system recreates
     * the fragment.
     */
    public static TagSelectFragment newInstance(String gid, int type) {
        TagSelectFragment fragment = new TagSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, null);
        // Must run before onViewCreated, which uses both bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments set by newInstance; without them the bundle is null.
        Bundle bundle = getArguments();
        gid = bundle.getString("gid");
        type = bundle.getInt("type");
        adapter = new TagSelectAdapter(getActivity(),type);
        refreshLayout.getRecyclerView().addItemDecoration(new BHItemDecoration());
        refreshLayout.setAdapter(adapter);
        // Pull-to-refresh is off; the onRefresh handler below is empty, so only the error view's
        // retry reloads the first page.
        refreshLayout.setEnableRefresh(false);
        // TextUtils.equals accepts null, so a missing key takes the network branch.
        if (TextUtils.equals("history", gid)) {
            List<BaseTagJson> list = loadHistory();
            adapter.setData(list);
            // History is one complete list, so paging is turned off.
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    fetchTags(false, gid);
                }
            });
            fetchTags(true, gid);
        }
    }

    /**
     * Returns an empty list, and shows the empty state, when the preference is missing, empty or
     * holds an empty JSON array.
     */
    private List<BaseTagJson> loadHistory() {
        List<BaseTagJson> list = new ArrayList<>();
        String json = AppInstances.getCommonPreference().getString("key_tag_history", null);
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, BaseTagJson.class);
        }
        if ( list.isEmpty()){
            empty_view.setVisibility(View.VISIBLE);
            empty_view.showEmpty();
        }
        return list;
    }

    /**
     * With isRefresh true the cursor is cleared first, so the body is just {"gid": g}; if that
     * response returns cursor "c2", the next load-more sends {"gid": g, "cursor": "c2"}.
     */
    private void fetchTags(final boolean isRefresh, final String gid) {
        if (isRefresh) {
            cursor = null;
        }
        JSONObject body = new JSONObject();
        body.put("gid", gid);
        if (!TextUtils.isEmpty(cursor)) {
            body.put("cursor", cursor);
        }
        // Results are delivered on the main thread, so the callbacks can update views directly.
        HttpEngine.getInstance().create(TagService.class)
                .tagGroupQuery(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TagDiscoverJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        // A failed first page shows the error state, and its retry starts over
                        // from page one; a failed later page only marks the load-more as failed.
                        if (isRefresh) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    fetchTags(true, gid);
                                }
                            });
                        } else {
                            refreshLayout.finishLoadmoreWithError();
                        }
                    }

                    @Override
                    public void onNext(TagDiscoverJson tagDiscoverJson) {
                        // Stored before anything else so the next onLoadMore continues from this
                        // page.
                        cursor = tagDiscoverJson.cursor;
                        if (isRefresh) {
                            // A refresh replaces the rows, while a later page is appended by
                            // addData.
                            adapter.setData(tagDiscoverJson.list);
                            // A null list leaves the empty view as it was; only an empty list
                            // shows the empty state.
                            if (tagDiscoverJson.list != null) {
                                if (tagDiscoverJson.list.size() == 0) {
                                    empty_view.setVisibility(View.VISIBLE);
                                    empty_view.showEmpty();
                                } else {
                                    empty_view.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            adapter.addData(tagDiscoverJson.list);
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            // has_more decides whether load-more stays on; resetNoMoreData clears
                            // a no-more state left from an earlier pass.
                            if (tagDiscoverJson.has_more) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        } else {
                            if (tagDiscoverJson.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                // Marks the end of the list so no further pages are requested.
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        }

                    }
                });
    }
}
