/*
 * Shows the discover feed as a paged list with pull-to-refresh. onViewCreated sets up the
 * PostAdapter and listeners but does not load anything. Loads come from the tab becoming visible
 * for the first time, pulls, load-more, a HomeRefreshEvent, or a visit more than four hours after
 * the last successful response. fetchPost shares the cursor field: a refresh clears it and
 * replaces the list, while load-more sends it and appends the new page. EventBus events remove or
 * replace single posts, and scrolling across the eighth row posts a TabIconRefreshEvent.
 */
package com.cyrimex.android.ui.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrimex.android.R;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.event.RefreshRecEvent;
import com.cyrimex.android.event.TabIconRefreshEvent;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BasePostFragment;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.event.DeletePostEvent;
import com.cyrimex.android.ui.post.event.HomeRefreshEvent;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.DataUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHSecondBottomItemDecoration;
import com.cyrimex.android.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DiscoverFragment extends BasePostFragment {
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * True until the first fetch that setUserVisibleHint starts, so that fetch happens once per
     * fragment instance.
     */
    private boolean isFirst = true;


    /**
     * Paging cursor from the last response; null asks for the first page.
     */
    private String cursor;
    private PostApi postApi;
    private LinearLayoutManager layoutManager;
    /**
     * Last scroll state sent with TabIconRefreshEvent; it is true while the first visible row is
     * past index 7.
     */
    private boolean isNeedRefreshTabIcon;

    public DiscoverFragment() {
        // Required empty public constructor
    }

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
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
        adapter = new PostAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        postApi = new PostApi();
        refreshLayout.setAdapter(adapter);
        refreshLayout.getRecyclerView().addItemDecoration(new BHSecondBottomItemDecoration());
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is paused and released before the list is reloaded and replaced.
                adapter.pause();
                adapter.release();
                fetchPost(true);
            }

            @Override
            public void onLoadMore() {
                fetchPost(false);
            }
        });
        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) refreshLayout.getRecyclerView().getLayoutManager();
                // For example, scrolling until row 8 is the first visible row sets this to true,
                // and going back to row 7 sets it to false.
                boolean isNeedRefresh = layoutManager.findFirstVisibleItemPosition() > 7;

                // An event is posted only when the state changes, so steady scrolling does not
                // flood the bus.
                if (isNeedRefreshTabIcon != isNeedRefresh) {
                    isNeedRefreshTabIcon = isNeedRefresh;
                    // A tab that is not current posts nothing; onHiddenChanged and
                    // setUserVisibleHint resend the current state when the tab is shown again.
                    if (getUserVisibleHint()) {
                        EventBus.getDefault().post(new TabIconRefreshEvent(isNeedRefreshTabIcon));
                    }

                }

            }
        });
        // The spinner stays until the first fetchPost result, success or error, hides it.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeletePostEvent event) {
        if (event != null && adapter != null) {
            // Looks up the deleted post by pid in the current list; -1 means this list does not
            // show it, and nothing changes.
            int position = DataUtils.findPostPositionByPid(adapter.getData(),
                    event.postJson.pid);
            if (position != -1) {
                adapter.remove(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPost(RefreshRecEvent event) {
        if (event != null && adapter != null) {
            int position = DataUtils.findPostPositionByPid(adapter.getData(),
                    event.pid);

            if (position != -1) {
                // A null postJson in the event means the post should go, so it is removed;
                // otherwise the new copy replaces the old one in place.
                if (event.postJson == null) {
                    adapter.remove(position);
                } else {
                    // is_top is copied from the list entry, so the replaced post keeps the pinned
                    // flag shown here rather than the event's value.
                    event.postJson.is_top = adapter.getData().get(position).is_top;
                    adapter.refreshData(event.postJson, position);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getUserVisibleHint()) {
            refreshByTimeInterval();
            EventBus.getDefault().post(new TabIconRefreshEvent(isNeedRefreshTabIcon));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps this from running before the fragment has resumed, when postApi and the
        // views may not be set up yet.
        if (isVisibleToUser && isResumed()) {
            refreshByTimeInterval();
            EventBus.getDefault().post(new TabIconRefreshEvent(isNeedRefreshTabIcon));
            // adapter is null until onViewCreated, so the first load waits for both the view and
            // visibility.
            if (adapter != null && isFirst) {
                fetchPost(true);
                isFirst = false;
            }
        }
    }

    private void refreshByTimeInterval() {
        // A missing key defaults to the current time, so with no saved time the elapsed time is
        // about zero and nothing reloads.
        long startTime = AppInstances.getCommonPreference().getLong("key_home_discover", System.currentTimeMillis());
        long nowTime = System.currentTimeMillis();
        // 4 * 60 * 60 * 1000 is 14,400,000 ms, which is four hours; a visit 4 h 1 min after the
        // last successful response reloads.
        boolean isTimeOut = nowTime - startTime > 4 * 60 * 60 * 1000;
        // postApi is null before onViewCreated, so this check also keeps fetchPost from running
        // too early.
        if (postApi != null && isTimeOut) {
            fetchPost(true);
        }
    }

    /**
     * Called on every successful response, load-more pages included, so any load restarts the
     * four-hour clock.
     */
    private void saveRefreshTime() {
        AppInstances.getCommonPreference()
                .edit()
                .putLong("key_home_discover", System.currentTimeMillis())
                .apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeRefreshEvent event) {
        // refreshLayout is null before the view is bound, and the event is ignored unless this is
        // the current tab.
        if (getUserVisibleHint() && refreshLayout != null) {
            if (adapter != null && adapter.getData().size() > 0) {
                refreshLayout.getRecyclerView().scrollToPosition(0);
            }
            refreshLayout.autoRefresh();
        }
    }

    private void fetchPost(final boolean isRefresh) {
        // A refresh drops the cursor so the query starts from the first page.
        if (isRefresh) {
            cursor = null;
        }
        postApi.postDiscoverQuery(cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostListJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);

                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        // When a refresh fails, the empty view shows an error, and tapping it
                        // retries a full refresh. When a page load fails, load-more is only marked
                        // as failed and the list is kept.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showError(new EmptyView.OnErrorClickListener() {
                                @Override
                                public void onErrorClick() {
                                    fetchPost(true);

                                }
                            });
                        } else {
                            refreshLayout.finishLoadmoreWithError();
                        }
                    }

                    @Override
                    public void onNext(PostListJson json) {
                        progressBar.setVisibility(View.GONE);

                        // The time is saved before the data is applied, on every successful page.
                        saveRefreshTime();
                        if (isRefresh) {
                            refreshLayout.getRecyclerView().scrollToPosition(0);
                            // Playback starts 200 ms later. Visibility and resumed state are
                            // checked again inside the runnable, because the user may have left
                            // the tab in the meantime.
                            if (getUserVisibleHint() && isResumed()) {
                                refreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getUserVisibleHint() && isResumed()) {
                                            adapter.play();
                                        }

                                    }
                                }, 200);
                            }
                        }
                        // Each response's cursor is kept for the next load-more call.
                        cursor = json.cursor;
                        if (isRefresh) {
                            adapter.setData(json.list);
                            // A null list leaves the empty view as it was, while an empty list
                            // shows the empty state.
                            if (json.list != null) {
                                if (json.list.size() == 0) {
                                    empty_view.setVisibility(View.VISIBLE);
                                    empty_view.showEmpty();
                                } else {
                                    empty_view.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // removeDup runs against the adapter's current contents before the new
                            // page is appended.
                            DataUtils.removeDup(adapter, json.list);
                            adapter.addData(json.list);
                        }

                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            // After a refresh, has_more turns load-more back on and clears any
                            // earlier no-more state. After a page load, a false has_more marks the
                            // end of the feed.
                            if (json.has_more) {
                                refreshLayout.resetNoMoreData();
                                refreshLayout.setEnableLoadmore(true);
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                            }

                        } else {
                            if (json.has_more) {
                                refreshLayout.finishLoadmore();
                            } else {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        }
                    }
                });
    }


}
