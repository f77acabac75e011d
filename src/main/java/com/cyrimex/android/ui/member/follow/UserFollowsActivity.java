/*
 * Shows a paged list of the users a given user follows. The uid comes from the Intent extra that
 * open() sets or, when that is empty, from the launching scheme. initViews builds a FunsAdapter,
 * wires pull-to-refresh and load-more to fetchFollows, and starts a first refresh. fetchFollows
 * keeps the cursor field between calls: a refresh clears it, and each successful response stores
 * the next one for the following load-more. The has_more flag in every response decides whether
 * load-more stays available.
 */
package com.cyrimex.android.ui.member.follow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.folllow.FunsDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.member.funs.FunsAdapter;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.EmptyView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UserFollowsActivity extends BaseActivity {
    public static final String INTENT_UID = "uid";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_option)
    TextView tv_option;
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    private FunsAdapter adapter;
    private FollowApi followApi;
    private String mUid;
    /**
     * Paging token from the last successful response; null asks the server for the first page.
     */
    private String cursor;

    public static void open(Context context, String uid) {
        Intent intent = new Intent(context, UserFollowsActivity.class);
        intent.putExtra(INTENT_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViews() {
        mUid = getIntent().getStringExtra(INTENT_UID);
        // An empty or missing extra falls back to the scheme arguments under the same key.
        if (TextUtils.isEmpty(mUid)) {
            mUid = parseJsonArgsFromScheme(INTENT_UID);
        }
        tv_title.setText(R.string.followed_text);
        adapter = new FunsAdapter(this);
        refreshLayout.setAdapter(adapter);

        followApi = new FollowApi();
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFollows(true, mUid);
            }

            @Override
            public void onLoadMore() {
                fetchFollows(false, mUid);
            }
        });
        fetchFollows(true, mUid);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    /**
     * isRefresh true replaces the list and drives the empty and error views; false appends rows
     * and only settles the load-more footer.
     */
    private void fetchFollows(final boolean isRefresh, String uid) {
        if (isRefresh) {
            // Clearing the cursor makes a refresh start from the top even after several pages were
            // loaded.
            cursor = null;
        }
        followApi.userFollowsData(uid, cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FunsDataJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        // A failed refresh swaps in the error view with a retry. A failed
                        // load-more only marks the footer, and because cursor is left as it was,
                        // the next load-more asks for the same page again.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    fetchFollows(true, mUid);
                                }
                            });
                        } else {
                            refreshLayout.finishLoadmoreWithError();
                        }
                    }

                    @Override
                    public void onNext(FunsDataJson funsDataJson) {
                        // Stored first on every success. Example: the refresh sends null, the
                        // response's cursor is saved here, and the next load-more sends that saved
                        // value.
                        cursor = funsDataJson.cursor;
                        if (isRefresh) {
                            adapter.setData(funsDataJson.list);
                            if (funsDataJson.list != null) {
                                if (funsDataJson.list.size() == 0) {
                                    empty_view.setVisibility(View.VISIBLE);
                                    empty_view.showEmpty();
                                } else {
                                    // Needed to hide an error or empty state left by an earlier
                                    // attempt once rows exist.
                                    empty_view.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            adapter.addData(funsDataJson.list);
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            // resetNoMoreData clears a no-more footer left by an exhausted earlier
                            // load-more, so the refreshed list can page again.
                            if (funsDataJson.has_more) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        } else {
                            if (funsDataJson.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                // Tells the footer the end was reached, so no more load-more
                                // requests fire until a refresh resets it.
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        }
                    }
                });
    }
}
