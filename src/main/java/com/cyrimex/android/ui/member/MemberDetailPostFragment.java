/*
 * Shows one member's posts in a paged list, with the loading handed to MemberDetailPostModel.
 * onViewCreated reads the member id and gives the model the inherited adapter and this fragment as
 * its RefreshListener. It then starts the first load, and the load-more callback asks the model
 * for the following pages. The model reports back through onRefreshed and onLoadMore, which update
 * the refresh layout, the empty or error view and a toast. Two main-thread event handlers keep the
 * rows in step with posts deleted or changed elsewhere.
 */
package com.cyrimex.android.ui.member;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.event.RefreshRecEvent;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BasePostFragment;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.event.DeletePostEvent;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.DataUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.EmptyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberDetailPostFragment extends BasePostFragment implements RefreshListener {
    public static final String INTENT_UID = "uid";
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private LinearLayoutManager layoutManager;
    private MemberDetailPostModel model;
    private String uid;

    public static MemberDetailPostFragment newInstance(String uid) {
        MemberDetailPostFragment fragment = new MemberDetailPostFragment();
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
        // ViewModelProviders scopes the model to this fragment, so the instance and its cursor can
        // outlive a view recreation. The listener and adapter are handed over again each time a
        // view is created.
        model = ViewModelProviders.of(this).get(MemberDetailPostModel.class);
        model.setListener(this);
        adapter = new PostAdapter(getActivity(), 4);
        refreshLayout.setAdapter(adapter);
        model.setAdapter(adapter);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                model.loadMore(uid);
            }
        });
        model.refresh(uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeletePostEvent event) {
        if (event != null && adapter != null) {
            // Finds the row by pid rather than by position. A result of -1 means this list does
            // not hold that post, and nothing is removed.
            int index = DataUtils.findPostPositionByPid(adapter.getData(), event.postJson.pid);
            if (index != -1)
                adapter.remove(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPost(RefreshRecEvent event) {
        if (event != null && adapter != null) {
            int index = DataUtils.findPostPositionByPid(adapter.getData(),event.pid);
            if (index != -1) {
                // A null postJson removes the row. Otherwise the new post replaces the row but
                // keeps the is_top value the list already had.
                if (event.postJson == null) {
                    adapter.remove(index);
                } else {
                    event.postJson.is_top = adapter.getData().get(index).is_top;
                    adapter.refreshData(event.postJson, index);
                }
            }
        }
    }

    @Override
    public void onRefreshed(boolean success, String errorMsg, int refreshCount, boolean hasMore) {
        // The model's answer can arrive after the fragment is detached or its views are unbound,
        // so the layout calls are guarded.
        if (refreshLayout != null && !isDetached()) {
            refreshLayout.finishRefresh();
            if (hasMore) {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadmore(true);
            } else {
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (success && empty_view != null) {
            // refreshCount is the size of the first page, so 0 shows the empty state and any other
            // value hides it.
            if (refreshCount == 0) {
                empty_view.setVisibility(View.VISIBLE);
                empty_view.showEmpty();
            } else {
                empty_view.setVisibility(View.GONE);
            }
        }
        // On failure, clicking the error view calls model.refresh again with the same uid.
        if (!success) {
            if (empty_view != null) {
                empty_view.setVisibility(View.VISIBLE);
                empty_view.showError(new EmptyView.OnErrorClickListener() {
                    @Override
                    public void onErrorClick() {
                        model.refresh(uid);
                    }
                });
            }
            ToastUtil.showLENGTH_SHORT(errorMsg);
        }
        // Playback starts only while the fragment is visible to the user and resumed. It is posted
        // to the layout, so it runs on the UI thread after the calls above.
        if (refreshLayout != null && getUserVisibleHint() && isResumed()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    adapter.play();
                }
            });
        }
    }

    @Override
    public void onLoadMore(boolean success, String errorMsg, boolean hasMore) {
        if (refreshLayout != null && !isDetached()) {
            // If more pages exist the load-more ends normally; otherwise the layout enters its
            // no-more-data state.
            if (hasMore) {
                refreshLayout.finishLoadmore();
            } else {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
        }
        // The model reports failures with hasMore true, so finishLoadmore runs first and
        // finishLoadmoreWithError follows it here.
        if (!success) {
            ToastUtil.showLENGTH_SHORT(errorMsg);
            if (refreshLayout != null && !isDetached()) {
                refreshLayout.finishLoadmoreWithError();
            }
        }
    }
}
