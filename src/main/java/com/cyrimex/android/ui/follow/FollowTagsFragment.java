/*
 * Shows the followed-tag list with pull-to-refresh and load-more both turned off. Each reload
 * builds a FollowService from HttpEngine, sends an empty JSON body to followTags and replaces the
 * adapter's list on the main thread. The empty view is then hidden, or set to show the empty or
 * error state. Reloads start when the fragment becomes visible (resume, unhide or tab hint), on
 * login changes, on RefreshTagTopEvent, and on TagRefreshEvent when the list is not empty.
 */
package com.cyrimex.android.ui.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowService;
import com.cyrimex.android.event.RefreshTagTopEvent;
import com.cyrimex.android.json.folllow.FollowMyTagListJson;
import com.cyrimex.android.ui.auth.LoginStateChangeEvent;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.post.event.TagRefreshEvent;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHItemDecoration;
import com.cyrimex.android.widget.EmptyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FollowTagsFragment extends BaseFragment {
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private FollowTagsAdapter adapter;
    /**
     * Holds the last onHiddenChanged value, because onResume has no other way to know whether the
     * fragment is hidden.
     */
    private boolean isHidden;

    public FollowTagsFragment() {
        // Required empty public constructor
    }

    public static FollowTagsFragment newInstance() {
        FollowTagsFragment fragment = new FollowTagsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FollowTagsAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        refreshLayout.getRecyclerView().addItemDecoration(new BHItemDecoration());
        // Refresh and load-more are both off, so reloads come only from the lifecycle and event
        // methods below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangeEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTop(RefreshTagTopEvent event) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the list reloads only when the fragment is neither hidden nor on another tab.
        if (!isHidden && getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden && getUserVisibleHint()) {
            refresh();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time this tab becomes the current one.
        if (isVisibleToUser) {
            refresh();
        }
    }  @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagRefresh(TagRefreshEvent event) {
        // Acts only when the view is bound, the tab is current and the list has something to
        // scroll; an empty list is not reloaded by this event.
        if (refreshLayout != null&&getUserVisibleHint()&&adapter!=null&&adapter.getData().size()>0) {
            refreshLayout.getRecyclerView().scrollToPosition(0);
           refresh();
        }
    }

    private void refresh() {
        // An empty JSON object is sent as the request body.
        JSONObject json = new JSONObject();
        // A new service proxy is created on each call rather than kept in a field.
        FollowService followService = HttpEngine.getInstance().create(FollowService.class);
        followService.followTags(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowMyTagListJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        // The error state replaces the list only when nothing is shown. If data is
                        // already on screen, only the toast appears and the old list stays.
                        if (adapter.getData().isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    // Retrying from the error view reruns the same request.
                                    refresh();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(FollowMyTagListJson followMyTagListJson) {
                        adapter.setData(followMyTagListJson.list);
                        // An empty list shows the empty state, and any entry hides the empty view.
                        if (followMyTagListJson.list.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);

                            empty_view.showEmpty();
                        } else {
                            empty_view.setVisibility(View.GONE);
                        }
                    }
                });
    }


}
