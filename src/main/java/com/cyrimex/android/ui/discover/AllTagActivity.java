/*
 * Shows the user's followed tags in a full-screen list that supports pull-to-refresh but not
 * load-more. initViews puts a FollowTagsAdapter into the BHRefreshLayout, turns load-more off and
 * calls refresh once. Each later pull calls refresh again, which asks FollowApi.followTags for the
 * list, switches to the main thread and hands the list to the adapter. Success and error both stop
 * the refresh animation; an error shows only a toast and leaves the last list on screen.
 */
package com.cyrimex.android.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.folllow.FollowMyTagListJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.follow.FollowTagsAdapter;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.EmptyView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AllTagActivity extends BaseActivity {
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private FollowTagsAdapter adapter;
    /**
     * One FollowApi instance is created with the activity and reused by every refresh call.
     */
    FollowApi followApi=new FollowApi();

    /**
     * Static launcher; the Intent carries no extras, so the activity reads none.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, AllTagActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViews() {
        adapter = new FollowTagsAdapter(this);
        // The whole tag list comes back in one request, so load-more stays off and onLoadMore
        // below has nothing to do.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Loads the list as soon as the views are set up, without waiting for a pull gesture.
        refresh();
    }

    @OnClick(R.id.back)
    public void onClicke(View v) {
        finish();
    }


    private void refresh() {
        followApi.followTags()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowMyTagListJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // finishRefresh is called in both callbacks so the spinner stops even when
                        // the request fails.
                        refreshLayout.finishRefresh();
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(FollowMyTagListJson followMyTagListJson) {
                        refreshLayout.finishRefresh();
                        adapter.setData(followMyTagListJson.list);
                    }
                });
    }
}
