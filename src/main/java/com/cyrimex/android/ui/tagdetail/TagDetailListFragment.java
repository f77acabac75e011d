/*
 * Lists the posts of one tag, keyed by the tid and type passed to newInstance. Loading is
 * delegated to a TagDetailPostModel ViewModel that shares the same PostAdapter. The model reports
 * back through the RefreshListener methods, which end the refresh or load-more state and toggle
 * paging. Main-thread event handlers keep the list in sync with post deletions, post updates and
 * inserts. An upload in progress appears as a header row whose progress, status and tap actions
 * follow the publish task. The isDestroy flag stops task callbacks and clicks from touching views
 * after onDestroy.
 */
package com.cyrimex.android.ui.tagdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.xiaochuan.image.loader.FrescoLoader;

import com.cyrimex.android.R;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.event.InsertPublishEvent;
import com.cyrimex.android.event.RefreshRecEvent;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BasePostFragment;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.create.PostCreateManager;
import com.cyrimex.android.ui.post.event.DeletePostEvent;
import com.cyrimex.android.ui.post.event.DeleteTaskEvent;
import com.cyrimex.android.ui.post.event.InsertTagDetailEvent;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.PublishSuccessCallback;
import com.cyrimex.android.utils.DataUtils;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.EmptyView;
import com.cyrimex.android.widget.WebImageView;
import com.zhihu.matisse.ResultItem;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagDetailListFragment extends BasePostFragment implements RefreshListener {
    /**
     * Argument keys; note the tid is stored under the key "pid".
     */
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_TID = "pid";
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    /**
     * Set in onDestroy and checked by every upload callback and header click listener, since the
     * task may report progress after the fragment has gone.
     */
    boolean isDestroy;
    private LinearLayoutManager layoutManager;
    private TagDetailPostModel model;
    private String tid;
    private int type;

    public static TagDetailListFragment newInstance(String tid, int type) {
        TagDetailListFragment fragment = new TagDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_TID, tid);
        bundle.putInt(INTENT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmeng_tag_post, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        tid = bundle.getString(INTENT_TID);
        type = bundle.getInt(INTENT_TYPE);
        // ViewModelProviders scopes the model to this fragment, so a recreated view gets the same
        // model back; setListener points its callbacks at the current fragment.
        model = ViewModelProviders.of(this).get(TagDetailPostModel.class);
        model.setListener(this);

        // The adapter field comes from BasePostFragment.
        adapter = new PostAdapter(getActivity(), 7);
        refreshLayout.setAdapter(adapter);
        // The model fills the same adapter that the layout displays.
        model.setAdapter(adapter);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                model.refresh(type, tid);
            }

            @Override
            public void onLoadMore() {
                model.loadMore(type, tid);
            }
        });
        model.refresh(type, tid);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeletePostEvent event) {
        // The handlers can run before onViewCreated has created the adapter.
        if (event == null || adapter == null) {
            return;
        }
        // The found index counts data rows only, while adapter positions also count headers: with
        // one publish header, data index 3 is adapter position 4.
        int index = DataUtils.findPostPositionByPid(adapter.getData(), event.postJson.pid);
        if (index != -1) {
            adapter.remove(adapter.getHeadViewCount() + index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPost(RefreshRecEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        int index = DataUtils.findPostPositionByPid(adapter.getData(), event.pid);
        if (index != -1) {
            // An update that carries no post removes the row.
            if (event.postJson == null) {
                adapter.remove(adapter.getHeadViewCount() + index);
            } else {
                // The incoming post keeps the pinned flag of the row it replaces, so an update
                // does not unpin or pin it.
                event.postJson.is_top = adapter.getData().get(index).is_top;
                adapter.refreshData(event.postJson, index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertPublish(InsertPublishEvent event) {
        // Type 2 lists and tasks for other tags get no progress header.
        if (type == 2) {
            return;
        }
        if (!TextUtils.equals(event.task.tid, tid)) {
            return;
        }
        // Scrolls to the top so the new header is visible.
        refreshLayout.getRecyclerView().scrollToPosition(0);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_publish, null);
        WebImageView wiv_cover = view.findViewById(R.id.wiv_cover);
        ImageView iv_video = view.findViewById(R.id.iv_video);
        TextView tv_status = view.findViewById(R.id.tv_status);
        View iv_share = view.findViewById(R.id.iv_share);
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        ProgressBar progress = view.findViewById(R.id.progress);
        // Caps the status text at the screen width minus 142 dp.
        tv_status.setMaxWidth(UIUtils.getScreenWidth() - UIUtils.dpToPx(220 - 78));
        // The bar starts at 20 and the upload fills the remaining 80: 20 + 0.8 × percent, so 50
        // percent shows 60 and 100 percent shows 100.
        progress.setMax(100);
        progress.setProgress(20);
        //更新view的状态
        if (event.task.eventType == 4) {
            String path = event.task.medias.get(0).path;
            FrescoLoader.with().localThumbnailPreviewsEnabled(true)
                    .desireAspectRatio(1)
                    .cornersRadius(UIUtils.dpToPx(8))
                    .uri(Uri.fromFile(new File(path)))
                    .into(wiv_cover);
            iv_video.setVisibility(View.VISIBLE);
        } else {
            ResultItem media = event.task.medias.get(0);
            String path = media.path;
            // A thumbnail path, when present, is preferred over the media path; if both are empty
            // no cover is loaded.
            if (!TextUtils.isEmpty(media.thumbnailPath)) {
                path = media.thumbnailPath;
            }
            if (!TextUtils.isEmpty(path)) {
                FrescoLoader.with().resize(260, 260).localThumbnailPreviewsEnabled(true)
                        .desireAspectRatio(1)
                        .cornersRadius(UIUtils.dpToPx(8))
                        .uri(Uri.fromFile(new File(path)))
                        .placeholder(new ColorDrawable(Color.parseColor("#808080")))
                        .into(wiv_cover);
            }
        }
        event.task.addProgressCallback(new IndexProgressCallback() {
            @Override
            public void onUploadProgressUpdate(double percent, int index) {
                if (!isDestroy) {
                    progress.setProgress((int) (20 + 0.8 * percent));
                }
            }
        });
        // On success the status text changes and the share button appears; on failure the text,
        // its color and the progress drawable change.
        event.task.addPublishSuccessCallback(new PublishSuccessCallback() {
            @Override
            public void onSusscee(PostJson postJson) {
                if (!isDestroy) {
                    tv_status.setText(getResources().getString(R.string.post_success));
                    iv_share.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed() {
                if (!isDestroy) {
                    tv_status.setText(getResources().getString(R.string.failed_upload));
                    tv_status.setTextColor(getResources().getColor(R.color.CM));
                    progress.setProgressDrawable(getResources().getDrawable(R.drawable.bg_publish_progress_cancel));
                }
            }
        });
        // Cancel removes the task from the manager, removes this header and broadcasts a
        // DeleteTaskEvent with the task id.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDestroy) {
                    PostCreateManager.getInstance().removeTask(event.task);
                    adapter.removeHeaderView(view);
                    EventBus.getDefault().post(new DeleteTaskEvent(event.task.id));
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDestroy) {
                    // Tapping a failed upload restarts the task and resets the bar to 0; tapping a
                    // finished one shares the new post and reports the share.
                    if (event.task.isFailed) {
                        tv_status.setTextColor(getResources().getColor(R.color.CT_1));
                        tv_status.setText(getResources().getString(R.string.uploading));
                        event.task.execute();
                        progress.setProgressDrawable(getResources().getDrawable(R.drawable.bg_publish_progress));
                        progress.setProgress(0);
                    }
                    if (event.task.isSuccess) {
                        if (event.task.mPostJson!=null){
                            ShareUtil.sharePost(getActivity(),event.task.mPostJson);
                            ReportManager.getInstance().reportShareUpload(event.task.mPostJson.pid,event.task.eventType);
                        }
                    }
                }
            }
        });
        // Added as a header, so getHeadViewCount grows and the data rows shift down by one.
        adapter.addHeaderView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insert(InsertTagDetailEvent event) {
        // Only type 1 lists accept inserted posts; the post goes right after the headers, so it
        // sits below any upload rows.
        if (event.postJson != null && type == 1) {
            empty_view.setVisibility(View.GONE);
            refreshLayout.getRecyclerView().scrollToPosition(0);
            adapter.insertPosition(event.postJson, adapter.getHeadViewCount());
        }
    }

    /**
     * Ends the refresh and turns load-more on or off from hasMore; resetNoMoreData clears an
     * earlier end-of-list state.
     */
    @Override
    public void onRefreshed(boolean success, String errorMsg, int refreshCount, boolean hasMore) {
        if (refreshLayout != null && !isDetached()) {
            refreshLayout.finishRefresh();

            if (hasMore) {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadmore(true);
            } else {
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // errorMsg is passed to the toast whether or not the refresh succeeded.
        ToastUtil.showLENGTH_SHORT(errorMsg);
        // Playback is posted so it runs after the layout has handled the new rows, and only while
        // the fragment is visible and resumed.
        if (getUserVisibleHint() && isResumed()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    adapter.play();
                }
            });
        }
    }

    /**
     * The load-more state is finished by hasMore first; a failure then shows the message and
     * switches it to the error state.
     */
    @Override
    public void onLoadMore(boolean success, String errorMsg, boolean hasMore) {
        if (refreshLayout != null && !isDetached()) {
            if (hasMore) {
                refreshLayout.finishLoadmore();
            } else {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
        }
        if (!success) {
            ToastUtil.showLENGTH_SHORT(errorMsg);
            if (refreshLayout != null && !isDetached()) {
                refreshLayout.finishLoadmoreWithError();
            }
        }
    }

}
