/*
 * Shows the home recommended post feed: a RecommendModel loads cached and remote posts into a
 * PostAdapter inside a refresh layout, and reports back through the LoadCacheCallback and
 * RefreshListener methods. EventBus subscribers patch the list in place for inserted, deleted or
 * refreshed posts, and add or remove header views for posts being uploaded. A banner header is
 * fetched after a refresh, after a cache load and when the app returns to the foreground, and it
 * is placed first among the headers. Visible time is measured from startTime and reported when the
 * fragment stops being visible, and a stored timestamp drives an automatic refresh after a set
 * interval.
 */
package com.cyrimex.android.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.xiaochuan.image.loader.FrescoLoader;
import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.cyrimex.android.R;
import com.cyrimex.android.api.ad.AdService;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.event.InsertPublishEvent;
import com.cyrimex.android.event.RefreshRecEvent;
import com.cyrimex.android.event.TabIconRefreshEvent;
import com.cyrimex.android.json.ad.BannerDataJson;
import com.cyrimex.android.json.ad.BannerJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginStateChangeEvent;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BasePostFragment;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.guide.BannerViewHolder;
import com.cyrimex.android.ui.post.create.PostCreateManager;
import com.cyrimex.android.ui.post.event.ClearRedCircleEvent;
import com.cyrimex.android.ui.post.event.DeletePostEvent;
import com.cyrimex.android.ui.post.event.DeleteTaskEvent;
import com.cyrimex.android.ui.post.event.HomeRefreshEvent;
import com.cyrimex.android.ui.post.event.InsertHomeEvent;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.ui.recommend.event.DeleteAllInterestEvent;
import com.cyrimex.android.ui.recommend.model.RecommendModel;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.PublishSuccessCallback;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.DataUtils;
import com.cyrimex.android.utils.ForegroundCallbacks;
import com.cyrimex.android.utils.LogUtils;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHSecondBottomItemDecoration;
import com.cyrimex.android.widget.PostLoadedTipsView;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.mzbanner.MZBannerView;
import com.cyrimex.android.widget.mzbanner.holder.MZHolderCreator;
import com.zhihu.matisse.ResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页推荐
 */
public class RecommendFragment extends BasePostFragment implements RecommendModel.LoadCacheCallback, RefreshListener {
    /**
     * 是否加载缓存失败
     */
    private boolean isLoadCacheFailed;
    /**
     * Comes from the fragment's ViewModel store, so it outlives a recreated view. initModel sets
     * it before any listener or load can use it.
     */
    public RecommendModel model;
    private static final String NAVIGATOR = "fragment_navigator";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tips_view)
    PostLoadedTipsView tipsView;
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;

    /**
     * Guards the one-time cache load in setUserVisibleHint for feeds whose feedType() is not 0.
     */
    private boolean isFirst = true;

    /**
     * Time in ms when the feed became visible. A value of 0 means no viewing span is open, and
     * report() resets it to 0 after sending.
     */
    public long startTime;
    /**
     * Whether the first visible row is past position 7; it is sent in a TabIconRefreshEvent
     * whenever the tab becomes visible.
     */
    private boolean isNeedRefreshTabIcon;
    /**
     * Holds the upload-progress header views, each tagged with its task id, so deleteTask and the
     * cancel button can find and remove them.
     */
    private List<View> headViews = new ArrayList<>();

    /*************
     * banner
     *************/
    private View bannerContainer;
    private MZBannerView mzBannerView;
    private boolean isReview;
    /**
     * The last banner list shown, which initBanner compares against to skip rebuilding identical
     * banners.
     */
    private List<BannerJson> mBannerList;
    /**
     * Set while a banner request is in flight so that loadBanner does not start a second one;
     * onNext and onError clear it.
     */
    private boolean isBannerLoading;

    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rec, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The model must exist and have its listeners before the adapter is handed to it or any
        // load starts.
        initModel();
        model.setListener(this, this);
        // The adapter survives a recreated view. So only the first creation builds it, shows the
        // progress bar, starts the cache load and adds the item decoration, while later views just
        // reattach the existing adapter.
        if (adapter == null) {
            adapter = new PostAdapter(getActivity(), 1);
            refreshLayout.setAdapter(adapter);

            model.setAdapter(adapter);

            progressBar.setVisibility(View.VISIBLE);
            // With feedType() 0 the cache loads here; other feed types defer it to the first time
            // setUserVisibleHint makes them visible.
            if (feedType() == 0) {
                //普通\视频推荐加载缓存
                model.loadCache();
            }

            refreshLayout.getRecyclerView().addItemDecoration(new BHSecondBottomItemDecoration());
        } else {
            refreshLayout.setAdapter(adapter);
            model.setAdapter(adapter);
        }

        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                // Playback is paused and released before the model reloads, so no media keeps
                // running in rows that are about to be replaced.
                adapter.pause();
                adapter.release();
                model.refresh();

            }

            @Override
            public void onLoadMore() {
                model.loadMore();
            }
        });

        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastEvent = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) refreshLayout.getRecyclerView().getLayoutManager();
                    int totalCount = layoutManager.getItemCount();
                    int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
                    // Loads more once the list has more than 7 rows and the last visible index is
                    // within the last three. With 20 rows, index 16 gives 20 > 20, which is false,
                    // while 17 gives 21 > 20, which is true.
                    if (totalCount > 7 && lastVisibleIndex + 4 > totalCount) {
                        model.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) refreshLayout.getRecyclerView().getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                // An event is posted only when the value changes, and only while this fragment is
                // the visible tab. Scrolling from row 3 to row 9 flips it to true once.
                boolean need = first > 7;
                if (isNeedRefreshTabIcon != need) {
                    isNeedRefreshTabIcon = need;
                    if (getUserVisibleHint()) {
                        EventBus.getDefault().post(new TabIconRefreshEvent(isNeedRefreshTabIcon));
                    }
                }
            }
        });


        //监听前台后台
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Each return to the foreground asks for fresh banners; loadBanner skips the call
                // if a request is already pending.
                loadBanner();
            }

            @Override
            public void onBecameBackground() {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insert(InsertHomeEvent event) {
        // Only the main feed takes inserted posts, and only once it has data. The post goes right
        // after the header views, at adapter index getHeadViewCount().
        if (feedType() == 0 && event.postJson != null) {
            if (!adapter.getData().isEmpty()) {
                refreshLayout.getRecyclerView().scrollToPosition(0);
                adapter.insertPosition(event.postJson, adapter.getHeadViewCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTask(final DeleteTaskEvent event) {
        if (feedType() == 0) {
            View find = null;
            for (View view : headViews) {
                // Header tags hold the task id as a boxed long, so untagged views are skipped
                // before the tag is unboxed and compared with event.id.
                if (view.getTag() != null && (long) view.getTag() == event.id) {
                    find = view;
                    break;
                }
            }
            if (find != null) {
                headViews.remove(find);
                adapter.removeHeaderView(find);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertPublish(final InsertPublishEvent event) {
        if (feedType() == 0) {
            // A task with an empty tid scrolls the list to the top so that its new progress header
            // is in view.
            if (TextUtils.isEmpty(event.task.tid)) {
                refreshLayout.getRecyclerView().scrollToPosition(0);
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_publish, null);
            // deleteTask matches on this task id tag when the task is removed elsewhere.
            view.setTag(event.task.id);
            WebImageView wiv_cover = view.findViewById(R.id.wiv_cover);
            ImageView iv_video = view.findViewById(R.id.iv_video);
            TextView tv_status = view.findViewById(R.id.tv_status);
            View iv_share = view.findViewById(R.id.iv_share);
            View iv_cancel = view.findViewById(R.id.iv_cancel);
            ProgressBar progress = view.findViewById(R.id.progress);

            tv_status.setMaxWidth(UIUtils.getScreenWidth() - UIUtils.dpToPx(142.0F));
            progress.setMax(100);//上传图片占0.8，视频占0.2，在返回100%

            // The bar starts at 20, and the upload callback below maps its percent onto the
            // remaining 80.
            progress.setProgress(20);//进度条必须过20%

            // With eventType 4, the first media's path is loaded and iv_video is shown. Other
            // tasks prefer the first media's thumbnailPath over its path and load nothing when
            // both are empty.
            if (event.task.eventType == 4) {
                // Requires medias to hold at least one entry.
                String thumb = event.task.medias.get(0).path;
                FrescoLoader.with()
                        .localThumbnailPreviewsEnabled(true)
                        .desireAspectRatio(1)
                        .cornersRadius(UIUtils.dpToPx(8))
                        .uri(Uri.fromFile(new File(thumb)))
                        .into(wiv_cover);

                iv_video.setVisibility(View.VISIBLE);

            } else {
                ResultItem resultItem = event.task.medias.get(0);
                String realPath = resultItem.path;
                if (!TextUtils.isEmpty(resultItem.thumbnailPath)) {
                    realPath = resultItem.thumbnailPath;
                }

                if (!TextUtils.isEmpty(realPath)) {
                    FrescoLoader.with()
                            .resize(260, 260)
                            .localThumbnailPreviewsEnabled(true)
                            .desireAspectRatio(1)
                            .cornersRadius(UIUtils.dpToPx(8))
                            .uri(Uri.fromFile(new File(realPath)))
                            .placeholder(new ColorDrawable(Color.parseColor("#808080")))
                            .into(wiv_cover);
                }
            }
            event.task.addProgressCallback(new IndexProgressCallback() {
                @Override
                public void onUploadProgressUpdate(double percent, int index) {
                    // Maps upload percent onto 20..100: 0% gives 20, 50% gives 60 and 100% gives
                    // 100.
                    progress.setProgress((int) (20.0 + 0.8 * percent));
                }
            });
            event.task.addPublishSuccessCallback(new PublishSuccessCallback() {
                @Override
                public void onSusscee(PostJson postJson) {
                    // On success the share button appears, and tapping the header then shares the
                    // created post.
                    tv_status.setText(getResources().getString(R.string.post_success));
                    iv_share.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    // A failed upload switches the status text and bar to the cancel styling, and
                    // tapping the header retries.
                    tv_status.setText(getResources().getString(R.string.failed_upload));
                    tv_status.setTextColor(getResources().getColor(R.color.CM));
                    progress.setProgressDrawable(getResources().getDrawable(R.drawable.bg_publish_progress_cancel));

                }
            });

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel drops the task from the manager and removes its header from both the
                    // adapter and headViews, keeping the two in step.
                    PostCreateManager.getInstance().removeTask(event.task);
                    adapter.removeHeaderView(view);
                    headViews.remove(view);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A retry resets the text, colour and bar to 0, then reruns the task. A
                    // succeeded task with a post instead opens sharing and reports the share with
                    // the post id and event type.
                    if (event.task.isFailed) {
                        tv_status.setTextColor(getResources().getColor(R.color.CT_1));
                        tv_status.setText(getResources().getString(R.string.uploading));
                        event.task.execute();
                        progress.setProgressDrawable(getResources().getDrawable(R.drawable.bg_publish_progress));
                        progress.setProgress(0);
                    }

                    if (event.task.isSuccess && event.task.mPostJson != null) {
                        ShareUtil.sharePost(getActivity(), event.task.mPostJson);
                        ReportManager.getInstance().reportShareUpload(event.task.mPostJson.pid, event.task.eventType);
                    }
                }
            });
            // New upload headers are appended after existing headers, while initBanner puts the
            // banner first.
            headViews.add(view);
            adapter.addHeaderView(view);
        }
    }

    /**
     * Selects the feed. The value 0 enables post insertion, upload headers, the early cache load
     * and the popular-view report; 1 and 2 choose the other reports in report().
     */
    public int feedType() {
        return 0;
    }

    public void initModel() {
        model = ViewModelProviders.of(this).get(RecommendModel.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeletePostEvent event) {
        if (event != null && adapter != null) {
            // findPostPositionByPid gives an index into the data list, so the header count is
            // added to get the adapter position. A result of -1 means the post is not in this
            // feed.
            int pos = DataUtils.findPostPositionByPid(adapter.getData(), event.postJson.pid);
            if (pos != -1) {
                adapter.remove(adapter.getHeadViewCount() + pos);
            }
        }
    }

    /**
     * 全局刷新帖子
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPost(RefreshRecEvent event) {
        if (event != null && adapter != null) {
            int pos = DataUtils.findPostPositionByPid(adapter.getData(), event.pid);
            if (pos != -1) {
                // A null postJson removes the post from the feed. Otherwise the new data replaces
                // it, keeping the old is_top value.
                if (event.postJson == null) {
                    adapter.remove(adapter.getHeadViewCount() + pos);
                } else {
                    //置顶属性保留之前的
                    event.postJson.is_top = adapter.getData().get(pos).is_top;
                    adapter.refreshData(event.postJson, pos);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleceRecItem(DeleteAllInterestEvent event) {
        if (event != null && adapter != null) {
            // Removes only the first entry whose type equals 1000, then returns.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).type == 1000) {
                    adapter.remove(adapter.getHeadViewCount() + i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeRefreshEvent event) {
        // Acts only while this tab is visible. It jumps to the top when rows exist, then triggers
        // a refresh.
        if (getUserVisibleHint() && refreshLayout != null) {
            if (adapter != null && adapter.getData().size() > 0)
                refreshLayout.getRecyclerView().scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangeEvent event) {
        if (refreshLayout != null) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden is tracked alongside the visible hint, so both show/hide and tab paging decide
        // visibility.
        isHidden = hidden;
        // Becoming shown starts a new viewing span and may refresh. Becoming hidden while still
        // the resumed, visible tab closes the span through report().
        if (!hidden && getUserVisibleHint() && isResumed()) {
            refreshByTimeInterval();
            EventBus.getDefault().post(new TabIconRefreshEvent(isNeedRefreshTabIcon));
            startTime = System.currentTimeMillis();
        } else if (getUserVisibleHint() && isResumed()) {
            //以前不可见，现在不可见了。需要上报
            report();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reopens the span only when shown and visible, the same check onPause uses before
        // reporting.
        if (!isHidden && getUserVisibleHint()) {
            startTime = System.currentTimeMillis();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        //用来上报
        if (!isHidden && getUserVisibleHint()) {
            report();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d("videoLog", getClass().getSimpleName() + "---" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            refreshByTimeInterval();
            EventBus.getDefault().post(new TabIconRefreshEvent(isNeedRefreshTabIcon));
            startTime = System.currentTimeMillis();

            // A feed with a nonzero feedType() loads its cache once, on first becoming visible.
            // feedType() in this class returns 0, so this branch runs only where it yields another
            // value.
            if (model != null && adapter != null && feedType() != 0) {
                if (isFirst) {
                    model.loadCache();
                    isFirst = false;
                }
            }
        } else if (!isHidden && isResumed()) {
            //以前可见，现在不可见了。需要上报
            report();
        }
    }

    private void report() {
        // A startTime of 0 means no open span, so a second report() in a row sends nothing. For
        // example, startTime 10000 and now 25000 reports 15000 ms, then startTime is set back to
        // 0.
        if (startTime != 0) {
            long dur = System.currentTimeMillis() - startTime;
            if (feedType() == 0)
                ReportManager.getInstance().reportViewRecPopular(dur);
            else if (feedType() == 1)
                ReportManager.getInstance().reportViewRecVideo(dur);
            else if (feedType() == 2)
                ReportManager.getInstance().reportViewRecImage(dur);
            startTime = 0;
        }
    }

    /**
     * 根据时间刷新
     */
    private void refreshByTimeInterval() {
        // A missing key defaults to now, which makes the difference about 0. So no refresh happens
        // until a refresh time has been saved and REFRESH_TIME_INTERVAL has passed.
        if (System.currentTimeMillis() - AppInstances.getCommonPreference().getLong("key_home_recommend", System.currentTimeMillis()) > Constants.REFRESH_TIME_INTERVAL) {
            if (model != null) {
                model.refresh();
            }
        }

    }

    /**
     * 保存刷新时间
     */
    private void saveRefreshTime() {
        SharedPreferences preferences = AppInstances.getCommonPreference();
        // Stored in milliseconds, unlike key_rec_refresh_last_time, which is stored in seconds.
        preferences.edit().putLong("key_home_recommend", System.currentTimeMillis()).apply();
    }

    @Override
    public void onRefreshed(boolean success, String errorMsg, int refreshCount, boolean hasMore) {
        progressBar.setVisibility(View.GONE);
        // The layout is finished only while it exists and the fragment is attached, and
        // resetNoMoreData lets load-more run again after a refresh.
        if (refreshLayout != null && !isDetached()) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
        if (!success) {
            ToastUtil.showLENGTH_SHORT(errorMsg);
        }

        if (success) {
            SharedPreferences preferences = AppInstances.getCommonPreference();
            preferences.edit().putLong("key_rec_refresh_last_time", System.currentTimeMillis() / 1000).apply();
            saveRefreshTime();
            // After a successful refresh the list returns to the top and a tip shows the new post
            // count.
            refreshLayout.getRecyclerView().scrollToPosition(0);
            if (isLoadCacheFailed) {
                isLoadCacheFailed = false;
            }

            showRecommendTips(null, refreshCount);
        }
        if (!success && isLoadCacheFailed) {
        }

        // Banners and the red-dot clear run on both success and failure.
        loadBanner();
        EventBus.getDefault().post(new ClearRedCircleEvent(0));
        //用来自动播放
        if (getUserVisibleHint() && isResumed()) {
            // Autoplay waits 200 ms and checks visibility again, so a tab left within that time
            // does not start playing.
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

    @Override
    public void onLoadMore(boolean success, String errorMsg, boolean hasMore) {
        if (refreshLayout != null && !isDetached()) {
            // With more data the footer just finishes. Without more, the no-more state is set only
            // on success, and a failure shows the error footer and a toast instead.
            if (hasMore) {
                refreshLayout.finishLoadmore();
            } else {
                if (success)
                    refreshLayout.finishLoadmoreWithNoMoreData();
            }
        }
        if (success) {
            SharedPreferences preferences = AppInstances.getCommonPreference();
            preferences.edit().putLong("key_rec_refresh_last_time", System.currentTimeMillis() / 1000).apply();
            saveRefreshTime();
        }

        if (!success) {
            ToastUtil.showLENGTH_SHORT(errorMsg);
            refreshLayout.finishLoadmoreWithError();
        }
        EventBus.getDefault().post(new ClearRedCircleEvent(0));
    }

    @Override
    public void loadSuccess() {
        // A cache load hides the progress bar and clears the failed flag before banners load.
        progressBar.setVisibility(View.GONE);
        isLoadCacheFailed = false;
        loadBanner();
    }

    @Override
    public void loadFailed() {
        // Only a flag is kept, and a later successful refresh clears it.
        isLoadCacheFailed = true;
    }

    public void loadBanner() {
        // Skipped while a request is pending or when the config's android_in_review flag is set.
        if (isBannerLoading || AppInstances.configJson.android_in_review) {
            return;
        }
        isBannerLoading = true;
        HttpEngine.getInstance().create(AdService.class)
                .banner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets the next refresh or foreground event
                        // retry.
                        isBannerLoading = false;
                    }

                    @Override
                    public void onNext(BannerDataJson bannerDataJson) {
                        // Replies arrive on the main thread because of observeOn, so initBanner
                        // can touch views.
                        initBanner(bannerDataJson.list);
                        isBannerLoading = false;
                    }
                });

    }

    private void initBanner(List<BannerJson> list) {
        if (list != null && !list.isEmpty()) {
            // When a banner header is already in place, a list whose items are all in mBannerList
            // and whose size matches is treated as unchanged and left alone. Otherwise the banner
            // is paused and its header removed before rebuilding.
            if (adapter.getHeadViewCount() > 0 && bannerContainer != null) {
                //判断数据是不是一样
                if (mBannerList != null) {
                    boolean same = true;
                    for (BannerJson banner : list) {
                        if (!mBannerList.contains(banner)) {
                            same = false;
                            break;
                        }
                    }
                    if (same && list.size() == mBannerList.size()) {
                        return;
                    }
                }
                //不一样
                if (mzBannerView != null)
                    mzBannerView.pause();
                adapter.removeHeaderView(bannerContainer);
            }
            // The banner view is inflated once and reused, with its height set the same way as
            // BannerViewHolder's cover, using the same 0.25 ratio.
            if (mzBannerView == null) {
                bannerContainer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tag_banner, null);
                mzBannerView = bannerContainer.findViewById(R.id.banner);

                mzBannerView.setIsOpenMZEffect(false);
                ViewGroup.LayoutParams layoutParams = mzBannerView.getLayoutParams();
                layoutParams.height = (int) ((UIUtils.getScreenWidth() - UIUtils.dpToPx(32)) * 0.25f);
                mzBannerView.setLayoutParams(layoutParams);
                mzBannerView.setIndicatorVisible(true);
            }
            mBannerList = list;

            mzBannerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            if (!mzBannerView.isPlay()) {
                mzBannerView.start();
            }
            // addHeaderViewFirst places the banner ahead of any upload-progress headers.
            adapter.addHeaderViewFirst(bannerContainer);
        } else {
            //数据集合为空
            if (mBannerList != null) {
                mBannerList.clear();
            }
            // A null or empty list removes the banner header and empties the stored list.
            adapter.removeHeaderView(bannerContainer);
        }
    }

    private void showRecommendTips(String tip, int count) {
        String tipFinal;
        if (TextUtils.isEmpty(tip)) {
            // A positive count gives, e.g., "5 " followed by the new-post string, while 0 or less
            // shows BHUtils.getEmptyMsg(). The tip hides after 1500 ms.
            tipFinal = count > 0 ? count + " " + getResources().getString(R.string.new_post_read) : BHUtils.getEmptyMsg();
        } else {
            tipFinal = tip;
        }
        tipsView.setText(tipFinal);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsView.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        if (mzBannerView != null) {
            // The banner is torn down before the superclass finishes destroying the fragment.
            mzBannerView.destory();
        }
        super.onDestroy();
    }
}
