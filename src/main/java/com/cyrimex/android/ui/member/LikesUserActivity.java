/*
 * Loads, for the post id carried in the launch intent, the users returned by PostApi.postLikeUsers
 * and shows them through a FunsAdapter inside a BHRefreshLayout. initViews wires pull-to-refresh
 * and load-more to fetchUsers and starts the first load. fetchUsers keeps the server's cursor in a
 * field between calls, so each load-more continues from the previous response. Any failure shows a
 * toast, and a failed first page turns the empty view into an error state with a retry.
 */
package com.cyrimex.android.ui.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.json.UserDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.member.funs.FunsAdapter;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.EmptyView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The users who liked a post, paged by the server's cursor, with a follow toggle on each row.
 */
public class LikesUserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    private String mPid;
    private FunsAdapter adapter;
    private PostApi postApi;
    /**
     * Null asks for the first page. Each response overwrites it, so the next load-more sends back
     * exactly what the server returned last. For example, a refresh sends null and receives c1,
     * and the following load-more sends c1.
     */
    private String cursor;

    public static void open(Context context, String pid) {
        Intent intent = new Intent(context, LikesUserActivity.class);
        // The "pid" key must match the one read in initViews, which gets null if the extra is
        // absent.
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initViews() {
        mPid = getIntent().getStringExtra("pid");
        tv_title.setText(R.string.likes_user_title);
        adapter = new FunsAdapter(this);
        refreshLayout.setAdapter(adapter);
        postApi = new PostApi();
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                fetchUsers(true);
            }

            @Override
            public void onLoadMore() {
                fetchUsers(false);
            }
        });
        // Runs only after the adapter and postApi are set, because fetchUsers uses both.
        fetchUsers(true);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    /**
     * A refresh starts again from the first page and replaces the list; otherwise the next page
     * is appended.
     */
    private void fetchUsers(final boolean isRefresh) {
        if (isRefresh) {
            cursor = null;
        }
        // Results are moved to the main thread because every callback below touches views.
        postApi.postLikeUsers(cursor, mPid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserDataJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showLENGTH_SHORT(e.getMessage());
                // A failed refresh leaves cursor null, and the retry on the error view starts a
                // new refresh rather than a load-more.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    empty_view.setVisibility(View.VISIBLE);
                    empty_view.showError(new EmptyView.OnErrorClickListener() {
                        @Override
                        public void onErrorClick() {
                            fetchUsers(true);
                        }
                    });
                } else {
                    // A failed load-more keeps the old cursor, so the next load-more asks for the
                    // same page again.
                    refreshLayout.finishLoadmoreWithError();
                }
            }

            @Override
            public void onNext(UserDataJson userDataJson) {
                // Stored before branching, so both refresh and load-more advance from this
                // response.
                cursor = userDataJson.cursor;
                if (isRefresh) {
                    adapter.setData(userDataJson.list);
                    // A null list is treated like an empty one and shows the empty state.
                    boolean empty = userDataJson.list == null || userDataJson.list.isEmpty();
                    empty_view.setVisibility(empty ? View.VISIBLE : View.GONE);
                    if (empty) {
                        empty_view.showEmpty();
                    }
                    refreshLayout.finishRefresh();
                    // resetNoMoreData clears a no-more-data state left by an earlier load-more.
                    // Load-more is then enabled only while the server reports more pages.
                    if (userDataJson.has_more) {
                        refreshLayout.resetNoMoreData();
                    }
                    refreshLayout.setEnableLoadmore(userDataJson.has_more);
                } else {
                    adapter.addData(userDataJson.list);
                    if (userDataJson.has_more) {
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }
            }
        });
    }
}
