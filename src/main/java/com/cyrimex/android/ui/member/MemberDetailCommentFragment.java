/*
 * Shows one member's comments in a paged list inside a refresh layout whose pull-to-refresh is
 * off, so new pages come only through load-more. newInstance puts the member id in the arguments,
 * and onViewCreated reads it, builds the adapter and API, and loads the first page.
 * fetchMyComments handles both the first page and later pages. It keeps a cursor between calls,
 * and each response overwrites it. A main-thread deletion event drops the matching row.
 */
package com.cyrimex.android.ui.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.json.comment.PostCommentJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.my.MyCommentAdapter;
import com.cyrimex.android.ui.post.event.DeleteCommentEvent;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.EmptyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MemberDetailCommentFragment extends BaseFragment {
    /**
     * Argument key that newInstance writes and onViewCreated reads back.
     */
    public static final String INTENT_UID = "uid";
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private LinearLayoutManager layoutManager;
    private MyCommentAdapter adapter;
    private CommentApi commentApi;
    private String uid;
    /**
     * Paging token from the latest response; null asks for the first page.
     */
    private String cursor;

    /**
     * Stores uid in the arguments bundle, which the system keeps when it recreates the fragment.
     */
    public static MemberDetailCommentFragment newInstance(String uid) {
        MemberDetailCommentFragment fragment = new MemberDetailCommentFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_UID, uid);
        fragment.setArguments(args);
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
        uid = getArguments().getString(INTENT_UID);
        adapter = new MyCommentAdapter(getActivity());
        commentApi = new CommentApi();
        // With refresh disabled, only the onLoadMore callback below can start a request after the
        // first load.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                fetchMyComments(false);
            }
        });
        fetchMyComments(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeleteCommentEvent event) {
        // Skips events whose position is past the end of the list, for example position 5 when 3
        // comments are shown.
        if (event != null && adapter != null && event.position < adapter.getData().size()) {
            // The position alone may now point at another comment, so the row is removed only when
            // its cid equals the deleted comment's cid.
            if (event.commentJson.cid.equals(adapter.getData().get(event.position).cid)) {
                adapter.remove(event.position);
            }
        }
    }

    private void fetchMyComments(boolean isRefresh) {
        // A refresh restarts paging by dropping the cursor.
        if (isRefresh)
            cursor = null;
        commentApi.userComment(uid, cursor).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostCommentJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed first page shows an error view whose click retries the whole refresh. A
                // failed later page only marks the load-more as failed and keeps the rows already
                // shown.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    empty_view.setVisibility(View.VISIBLE);
                    empty_view.showError(new EmptyView.OnErrorClickListener() {
                        @Override
                        public void onErrorClick() {
                            fetchMyComments(true);
                        }
                    });
                } else {
                    refreshLayout.finishLoadmoreWithError();
                }
                ToastUtil.showLENGTH_SHORT(e.getMessage());
            }

            @Override
            public void onNext(PostCommentJson commentJson) {
                // Saved first so the next onLoadMore asks for the page after this one.
                cursor = commentJson.cursor;
                if (isRefresh) {
                    adapter.setData(commentJson.list);
                    // The empty view changes only when the list is non-null: size 0 shows the
                    // empty state, and any other size hides it.
                    if (commentJson.list != null) {
                        if (commentJson.list.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showEmpty();
                        } else {
                            empty_view.setVisibility(View.GONE);
                        }
                    }
                } else {
                    adapter.addData(commentJson.list);
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // has_more decides whether load-more stays available. resetNoMoreData clears a
                    // no-more-data state left by an earlier load before load-more is re-enabled.
                    if (commentJson.has_more) {
                        refreshLayout.resetNoMoreData();
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    if (commentJson.has_more) {
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }
            }
        });

    }
}
