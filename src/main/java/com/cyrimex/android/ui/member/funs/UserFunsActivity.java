/*
 * Shows a paged list of a user's followers, with the user id taken from the launching intent or,
 * if that is empty, from the scheme arguments. initViews wires the adapter and refresh listener,
 * then starts the first load. fetchFuns calls followApi.myFunsData when the id matches the
 * logged-in account and followApi.userFunsData otherwise. The shared cursor field carries the
 * paging position between calls: it is cleared on refresh and replaced by every successful
 * response. Both branches then update the adapter, the empty view and the load-more state of the
 * refresh layout in the same way.
 */
package com.cyrimex.android.ui.member.funs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.folllow.FunsDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.EmptyView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UserFunsActivity extends BaseActivity {

    /**
     * Key for the intent extra, and also the argument name looked up in the scheme arguments by
     * initViews.
     */
    public static final String INTENT_UID = "uid";

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private String mUid;

    private FunsAdapter adapter;
    /**
     * Paging token from the last successful response; it is set to null on each refresh and sent
     * with the next request, so load-more continues after the page last received.
     */
    private String cursor;
    private FollowApi followApi;

    /**
     * Starts this screen for the given user id, stored under INTENT_UID.
     */
    public static void open(Context context, String uid) {
        Intent intent = new Intent(context, UserFunsActivity.class);
        intent.putExtra(INTENT_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViews() {
        // The intent extra takes priority; the scheme arguments are read only when the extra is
        // null or empty.
        mUid = getIntent().getStringExtra(INTENT_UID);
        if (TextUtils.isEmpty(mUid)) {
            mUid = parseJsonArgsFromScheme(INTENT_UID);
        }
        tv_title.setText("Followers");
        adapter = new FunsAdapter(this);
        refreshLayout.setAdapter(adapter);
        followApi = new FollowApi();
        // Pull-to-refresh starts over from the first page and load-more continues from cursor;
        // both pass mUid, so the own-or-other branch is chosen again on every call.
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFuns(true, mUid);
            }

            @Override
            public void onLoadMore() {
                fetchFuns(false, mUid);
            }
        });
        // The first load runs as a refresh, so the cursor starts cleared and the empty view is
        // handled.
        fetchFuns(true, mUid);
    }


    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    /**
     * isRefresh decides whether the cursor is reset, whether the page replaces or is appended to
     * the adapter, and which finish call the refresh layout gets; TextUtils.equals treats two
     * nulls as equal, so a null uid with a null account id takes the own-followers branch.
     */
    private void fetchFuns(final boolean isRefresh, String uid) {
        if (isRefresh) {
            cursor = null;
        }
        if (!TextUtils.equals(uid, AccountManager.getInstance().getId())) {//你看别的用户的
            Observable<FunsDataJson> observable = followApi.userFunsData(uid, cursor);
            // Results are delivered on the main thread because every callback touches views.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FunsDataJson>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed refresh leaves the list as it was and shows a retry that
                            // reruns a refresh for mUid; a failed load-more only marks the footer,
                            // and since cursor is unchanged the next attempt asks for the same
                            // page.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                                empty_view.setVisibility(View.VISIBLE);
                                empty_view.showError(new EmptyView.OnErrorClickListener() {
                                    @Override
                                    public void onErrorClick() {
                                        fetchFuns(true, mUid);
                                    }
                                });
                            } else {
                                refreshLayout.finishLoadmoreWithError();
                            }
                            ToastUtil.showLENGTH_SHORT(e.getMessage());
                        }

                        @Override
                        public void onNext(FunsDataJson funsDataJson) {
                            // The cursor is stored first, so the next load-more starts after this
                            // page.
                            cursor = funsDataJson.cursor;
                            if (isRefresh) {
                                adapter.setData(funsDataJson.list);
                                // With a null list the adapter still gets setData(null), but the
                                // empty view keeps whatever visibility it had.
                                if (funsDataJson.list != null) {
                                    if (funsDataJson.list.size() == 0) {
                                        empty_view.setVisibility(View.VISIBLE);
                                        empty_view.showEmpty();
                                    } else {
                                        empty_view.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                adapter.addData(funsDataJson.list);
                            }
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                                // After a refresh, has_more clears any earlier no-more-data state
                                // and re-enables load-more; if false, load-more is switched off
                                // rather than showing a footer.
                                if (funsDataJson.has_more) {
                                    refreshLayout.resetNoMoreData();
                                    refreshLayout.setEnableLoadmore(true);
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            } else {
                                // After a load-more, an exhausted list shows the no-more-data
                                // footer instead of disabling load-more.
                                if (funsDataJson.has_more) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }
                            }
                        }
                    });
        } else {
            // uid is not passed here; only the cursor carries over from earlier pages.
            Observable<FunsDataJson> observable = followApi.myFunsData(true, cursor);
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FunsDataJson>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showLENGTH_SHORT(e.getMessage());
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                                empty_view.setVisibility(View.VISIBLE);
                                empty_view.showError(new EmptyView.OnErrorClickListener() {
                                    @Override
                                    public void onErrorClick() {
                                        // Retry uses the current account id rather than mUid; the
                                        // two were equal when this branch was chosen.
                                        fetchFuns(true, AccountManager.getInstance().getId());
                                    }
                                });
                            } else {
                                refreshLayout.finishLoadmoreWithError();
                            }
                        }

                        @Override
                        public void onNext(FunsDataJson funsDataJson) {
                            // Same handling as the other user's branch: store the cursor, replace
                            // or append, then settle the refresh layout.
                            cursor = funsDataJson.cursor;
                            if (isRefresh) {
                                adapter.setData(funsDataJson.list);
                                if (funsDataJson.list != null) {
                                    if (funsDataJson.list.size() == 0) {
                                        empty_view.setVisibility(View.VISIBLE);
                                        empty_view.showEmpty();
                                    } else {
                                        empty_view.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                adapter.addData(funsDataJson.list);
                            }
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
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
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                }
                            }
                        }
                    });
        }
    }

}
