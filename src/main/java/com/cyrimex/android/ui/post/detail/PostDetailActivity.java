/*
 * Post detail screen. initViews finds the pid and shows any post passed in, then fetchPost loads
 * the fresh post. bindPost rebuilds the header and the rows ahead of the comments, and
 * refreshComments asks PostDetailModel for the first comment page, which reports back through
 * onRefreshed and onLoadMore. EventBus handlers keep the list in step with sorting, deletions, web
 * content height and reply picks, and most of them act only while this screen is resumed. The
 * composer state, cid and editCount, is shared by replyComment, filldata and revertData. A send
 * builds its body, uploads any picked images with AWSUploader, then sendComment inserts the result
 * and resets the composer.
 */
package com.cyrimex.android.ui.post.detail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.ClientErrorException;
import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.comment.CommentService;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.event.CommentSortEvent;
import com.cyrimex.android.event.RefreshRecEvent;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostDetailJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.event.DeleteCommentEvent;
import com.cyrimex.android.ui.post.event.DeleteCommentImgEvent;
import com.cyrimex.android.ui.post.event.LoadCompleteEvent;
import com.cyrimex.android.ui.post.event.LoadRealCompleteEvent;
import com.cyrimex.android.ui.post.event.PostCommentEvent;
import com.cyrimex.android.ui.post.event.ReplyCommentEvent;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.cyrimex.android.upload.AWSUploader;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.UploadFinishCallback;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.TBUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.CommentImgAddView;
import com.cyrimex.android.widget.EmptyView;
import com.cyrimex.android.widget.SDProgressHUD;
import com.zhihu.matisse.ResultItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A post and its comments. PostDetailController shows the post in the list header, a web post's
 * page follows it in a LinkCacheContentView, and PostDetailModel pages the comments into a
 * PostDetailAdapter below the post's article items and communities. The bottom bar writes a
 * comment, or a reply to a tapped comment, as CommentDetailActivity does.
 */
public class PostDetailActivity extends BaseActivity implements RefreshListener, LinkCacheContentView.LoadCompleteListener {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public static final int kRequestCodeSelectPicture = 0x0002;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.comment_add_view)
    CommentImgAddView comment_add_view;
    @BindView(R.id.iv_retweet)
    ImageView iv_retweet;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_text_count)
    TextView tv_text_count;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.ll_edit)
    View ll_edit;

    /**
     * Stays empty if no source supplies it. initViews then returns early and leaves adapter, model
     * and controller null, which is why several handlers check for null.
     */
    private String mPid;
    /**
     * Starts as the post passed in, if any, and is replaced by each copy bindPost receives.
     */
    private PostJson mPost;
    /**
     * The comment to show first (openFromComment), sent as top_cid.
     */
    private String topCid;
    /**
     * Keeps the comments scrolled to the top of the screen while the post above them still
     * changes height (web content), until the user drags the list.
     */
    private boolean toComments;
    /**
     * Comment order sent with each refresh and each load more; 0 until a CommentSortEvent arrives.
     */
    private int sortType;
    private PostDetailAdapter adapter;
    private PostDetailModel model;
    private PostDetailController controller;
    /**
     * Created only for web posts whose page this screen shows; null otherwise.
     */
    private LinkCacheContentView linkContentView;
    /**
     * First list header; PostDetailController draws the post inside it.
     */
    private FrameLayout fl_post;
    /**
     * The comment the next send replies to (org_cid); null comments on the post.
     */
    private String cid;
    /**
     * Last keyboard state seen by the layout listener, so the bar swap runs once per close rather
     * than on every layout.
     */
    private boolean keyboardVisible;
    /**
     * Text changes since the composer was last reset; divided by the sent length for the report.
     */
    private int editCount;

    public static void open(Context context, PostJson post, boolean toComments) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // A passed post lets the header show before the network answers.
        intent.putExtra("post", post);
        intent.putExtra("to_comments", toComments);
        context.startActivity(intent);
    }

    public static void open(Context context, String pid, boolean toComments) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("to_comments", toComments);
        context.startActivity(intent);
    }

    /**
     * refer names the entry ("Notifacation", "Scheme"); no report takes it for a post.
     */
    public static void open(Context context, String pid, String refer) {
        open(context, pid, false);
    }

    /**
     * Opens at the comments, with the thread of cid first.
     */
    public static void openFromComment(Context context, String pid, String cid) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("cid", cid);
        intent.putExtra("to_comments", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post_detail;
    }

    /**
     * Without a pid (extra or scheme argument) nothing loads.
     */
    @Override
    protected void initViews() {
        tv_title.setText(R.string.post_detail_title);
        mPost = getIntent().getParcelableExtra("post");
        // Sources in order: the passed post's pid, the pid extra, then the scheme arguments.
        mPid = mPost != null ? mPost.pid : getIntent().getStringExtra("pid");
        if (TextUtils.isEmpty(mPid)) {
            mPid = parseJsonArgsFromScheme("pid");
        }
        topCid = getIntent().getStringExtra("cid");
        toComments = getIntent().getBooleanExtra("to_comments", false);
        if (TextUtils.isEmpty(mPid)) {
            return;
        }
        // The post is marked read as soon as a pid is known, before anything loads.
        PostReadUtil.getInstance().putPost(mPid);
        adapter = new PostDetailAdapter(this);
        fl_post = new FrameLayout(this);
        // fl_post is added first, so a web page's LinkCacheContentView later becomes the second
        // header.
        adapter.addHeaderView(fl_post);
        // Comments load more only after their first page (onRefreshed), whose cursor they follow.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAdapter(adapter);
        // The model comes from ViewModelProviders and can outlive this activity instance, so it is
        // handed the new adapter and listener each time.
        model = ViewModelProviders.of(this).get(PostDetailModel.class);
        model.setAdapter(adapter);
        model.setListener(this);
        refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes the post first, and the comments follow from fetchPost.
                fetchPost();
            }

            @Override
            public void onLoadMore() {
                // Load more repeats the sort and top comment of the first page.
                model.loadMore(mPid, null, sortType, topCid, 1);
            }
        });
        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    toComments = false;
                }
            }
        });
        // With a passed post, both calls run: bindPost for the immediate header, and fetchPost for
        // fresh data.
        if (mPost != null) {
            bindPost(mPost);
        }
        fetchPost();
        initListener();
        // The composer starts with no reply target and the default hints.
        revertData();
    }

    /**
     * Loads the post, then its comments. Feeds get the fresh post through RefreshRecEvent, or a
     * null post when the server refuses it (deleted), which also closes this screen.
     */
    private void fetchPost() {
        // Results arrive on the main thread, so the callbacks touch views directly.
        new PostApi().postDetail(mPid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostDetailJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The spinner stops on every outcome.
                refreshLayout.finishRefresh();
                ToastUtil.showLENGTH_SHORT(e.getMessage());
                if (e instanceof ClientErrorException) {
                    EventBus.getDefault().post(new RefreshRecEvent(mPid, null));
                    finish();
                } else if (mPost == null) {
                    empty_view.setVisibility(View.VISIBLE);
                    empty_view.showError(new EmptyView.OnErrorClickListener() {
                        @Override
                        public void onErrorClick() {
                            fetchPost();
                        }
                    });
                } else {
                    // A post is already on screen, so only its comments reload.
                    refreshComments();
                }
            }

            @Override
            public void onNext(PostDetailJson postDetailJson) {
                refreshLayout.finishRefresh();
                empty_view.setVisibility(View.GONE);
                // bindPost replaces every row, comments included, which is why refreshComments
                // follows.
                bindPost(postDetailJson.post);
                EventBus.getDefault().post(new RefreshRecEvent(mPid, postDetailJson.post));
                refreshComments();
            }
        });
    }

    /**
     * Shows the post in the header and puts its article items and communities ahead of the
     * comments. The web page of a web post (other than the link types 1 and 3, whose holder
     * shows it) goes in a second header.
     */
    private void bindPost(PostJson post) {
        mPost = post;
        List<CommentJson> rows = new ArrayList<>();
        // The controller has no YouTube holder: a YouTube post is the list's first row instead.
        if (post.videos != null && !post.videos.isEmpty() && !TextUtils.isEmpty(post.videos.get(0).youtube_id)) {
            CommentJson row = new CommentJson();
            row.type = Comment.COMMENT_POST_YTB_VIDEO;
            row.postJson = post;
            rows.add(row);
        } else if (controller == null) {
            controller = new PostDetailController(fl_post, post);
            // Example: a web post of type 2 with a card URL gets the page header. Types 1 and 3,
            // or a missing URL, do not.
            if (post.is_web && post.type != 1 && post.type != 3 && post.card != null && !TextUtils.isEmpty(post.card.url)) {
                linkContentView = new LinkCacheContentView(this);
                adapter.addHeaderView(linkContentView);
                linkContentView.load(post.card.url, post, this);
            }
        } else {
            controller.refresh(post);
        }
        if (post.article_items != null) {
            // The atlas images browse as one list, each knowing its index in it.
            ArrayList<ImageJson> images = new ArrayList<>();
            for (ImageJson item : post.article_items) {
                CommentJson row = new CommentJson();
                // Items without text are image rows, and the rest are text rows.
                row.type = TextUtils.isEmpty(item.text) ? Comment.COMMENT_POST_ATLAS_IMAGE : Comment.COMMENT_POST_ATLAS_TEXT;
                row.atlasItemJson = item;
                row.postJson = post;
                rows.add(row);
                if (TextUtils.isEmpty(item.text)) {
                    // Example: items image, text, image give the two images indexes 0 and 1,
                    // sharing one list of two.
                    item.index = images.size();
                    item.list = images;
                    images.add(item);
                }
            }
        }
        if (post.tags != null) {
            for (BaseTagJson tag : post.tags) {
                CommentJson row = new CommentJson();
                row.type = Comment.COMMENT_POST_TAG;
                row.baseTagJson = tag;
                // Identity comparison, so only the very first tag object is flagged.
                row.isFirstTag = tag == post.tags.get(0);
                row.postJson = post;
                rows.add(row);
            }
        }
        adapter.setData(rows);
        // play runs on a later main-thread turn, after setData has handed over the new rows.
        refreshLayout.getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                adapter.play();
            }
        });
    }

    /**
     * The old comments go first, with a full notify: the model drops them without one. Load more
     * waits for the new first page.
     */
    private void refreshComments() {
        refreshLayout.setEnableLoadmore(false);
        List<CommentJson> data = adapter.getData();
        // Example: rows atlas, tag, tip, c1, c2 are cut to atlas, tag. With no tip row, nothing is
        // cut.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type == Comment.COMMENT_TIP) {
                adapter.setData(new ArrayList<>(data.subList(0, i)));
                break;
            }
        }
        // Comments reload with the post as held now, the current sort and the top comment.
        model.refresh(mPost, null, sortType, topCid, 1);
    }

    @Override
    public void onRefreshed(boolean success, String errorMsg, int refreshCount, boolean hasMore) {
        if (!success) {
            ToastUtil.showLENGTH_SHORT(errorMsg);
            // A failed first page also leaves load more off.
            refreshLayout.setEnableLoadmore(false);
            return;
        }
        // An empty first page gets a placeholder row at the end, which sendComment removes later.
        if (refreshCount == 0) {
            CommentJson empty = new CommentJson();
            empty.type = Comment.COMMENT_EMPTY;
            adapter.insertLast(empty);
        }
        if (hasMore) {
            // Clears a no-more-data mark left by an earlier load-more run before enabling it
            // again.
            refreshLayout.resetNoMoreData();
            refreshLayout.setEnableLoadmore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
        // Reached on success only, and it does nothing unless toComments is still set.
        scrollToComments();
    }

    @Override
    public void onLoadMore(boolean success, String errorMsg, boolean hasMore) {
        if (!success) {
            ToastUtil.showLENGTH_SHORT(errorMsg);
            // The three outcomes map to an error footer, a ready footer, or the end mark.
            refreshLayout.finishLoadmoreWithError();
        } else if (hasMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    /**
     * A page that fails to load leaves the post and its comments on their own.
     */
    @Override
    public void onLinkPostLoadComplete(boolean success) {
        if (!success) {
            linkContentView.setVisibility(View.GONE);
        }
    }

    private void scrollToComments() {
        if (!toComments) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            // The target is the tip row's adapter position. With 2 headers and the tip at data
            // index 3 it scrolls to 5, and offset 0 puts the row at the top edge.
            if (adapter.getData().get(i).type == Comment.COMMENT_TIP) {
                ((LinearLayoutManager) refreshLayout.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(adapter.getHeadViewCount() + i, 0);
                return;
            }
        }
    }

    // Web content above the comments has loaded or changed height.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webLoaded(LoadCompleteEvent event) {
        scrollToComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webResized(LoadRealCompleteEvent event) {
        // Each height change re-pins the comments until a drag clears toComments.
        scrollToComments();
    }

    /**
     * Posted by the sort switch of this screen's CommentTipHolder, so only the screen in front
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sort(CommentSortEvent event) {
        if (isResume && mPost != null) {
            // The new order is kept, so later load more calls use it too.
            sortType = event.sort;
            refreshComments();
        }
    }

    /**
     * The position is an adapter position, so it counts the headers. The row goes only if its cid
     * still matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeleteCommentEvent event) {
        if (adapter == null) {
            return;
        }
        // Example: with 2 headers, position 5 maps to data index 3, and remove then takes the
        // adapter position itself.
        int index = event.position - adapter.getHeadViewCount();
        // The cid check stops the removal if another row now sits at that position.
        if (index >= 0 && index < adapter.getData().size() && event.commentJson.cid != null && event.commentJson.cid.equals(adapter.getData().get(index).cid)) {
            adapter.remove(event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteImg(DeleteCommentImgEvent event) {
        // Send is turned off only when no image and no trimmed text remain; otherwise it is left
        // as it is.
        if (comment_add_view.getSelectedItems().isEmpty() && isResume && et_comment.getText().toString().trim().length() == 0) {
            tv_send.setSelected(false);
        }
    }

    /**
     * Comment rows of a screen above this one post it too, so only the screen in front replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyComment(ReplyCommentEvent event) {
        if (isResume && event.commentJson != null && event.commentJson.user != null) {
            cid = event.commentJson.cid;
            // The same hint goes on the collapsed bar and on the editor.
            String hint = getResources().getString(R.string.commen_reply) + " " + TBUtils.nickFormat(event.commentJson.user.nick);
            et_comment.setHint(hint);
            tv_comment.setText(hint);
            // The count restarts so the report measures the reply alone; any text already typed is
            // kept.
            editCount = 0;
            showEditor();
        }
    }

    private void revertData() {
        cid = null;
        et_comment.setText("");
        et_comment.setHint(R.string.post_detail_comment_hint);
        tv_comment.setText(R.string.post_detail_comment_hint);
        // Zeroed after setText, because clearing the field fires the watcher and would otherwise
        // count as an edit.
        editCount = 0;
    }

    private void showEditor() {
        ll_bottom.setVisibility(View.GONE);
        ll_edit.setVisibility(View.VISIBLE);
        // The editor replaces the bar and the keyboard opens; the layout listener swaps them back
        // when the keyboard closes.
        Util.showSoftInput(et_comment, this);
    }

    private void initListener() {
        tv_send.setSelected(false);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editCount++;
                int count = s.length();
                // Send enables with any picked image, or with 1 to 140 characters of raw text,
                // whitespace included. Example: 141 characters and no image disable it.
                tv_send.setSelected(!comment_add_view.getSelectedItems().isEmpty() || (count > 0 && count <= 140));
                tv_text_count.setText(count + "/140");
                // Over 140, the counter switches to the CR color, as in 141/140.
                tv_text_count.setTextColor(getResources().getColor(count > 140 ? R.color.CR : R.color.CT_3));
            }
        });
        // The editor replaces the bar while the keyboard is open; closing it with nothing written
        // drops a chosen reply target.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's height and the visible frame's bottom is the
                // keyboard plus the navigation bar. Example: 2000 minus 1100 is 900, and less a
                // 100 navigation bar gives 800. That is above 300, so the keyboard counts as open.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                if (heightDiff - UIUtils.getNavigationBarHeight(PostDetailActivity.this) > 300) {
                    keyboardVisible = true;
                } else if (keyboardVisible) {
                    keyboardVisible = false;
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);
                    if (et_comment.length() == 0 && comment_add_view.getSelectedItems().isEmpty()) {
                        revertData();
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.iv_add_photo, R.id.ll_retweet, R.id.tv_send, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_add_photo:
                List<ResultItem> selected = comment_add_view.getSelectedItems();
                // With images already picked, the picker reopens holding them so the choice can be
                // edited.
                if (selected.isEmpty()) {
                    MatisseHelper.openForOnlyImageSelect(this, kRequestCodeSelectPicture);
                } else {
                    MatisseHelper.openForSelectWithSelected(this, kRequestCodeSelectPicture, selected);
                }
                break;
            case R.id.ll_retweet:
                // The toggle only decides whether filldata adds need_reproduce.
                iv_retweet.setSelected(!iv_retweet.isSelected());
                break;
            case R.id.tv_comment:
                showEditor();
                break;
            case R.id.tv_send:
                // Ignored while send looks disabled or before any post is known.
                if (tv_send.isSelected() && mPost != null) {
                    if (AccountManager.getInstance().getAccount().isGuest()) {
                        // A guest logs in first, and the body is built only after login succeeds.
                        LoginActivity.open(this, 3, new LoginSuccessCallback() {
                            @Override
                            public void loginSuccess() {
                                filldata();
                            }
                        });
                    } else {
                        filldata();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The body is filled before the keyboard closes, since closing it may reset the reply target.
     */
    private void filldata() {
        JSONObject object = new JSONObject();
        object.put("pid", mPid);
        if (iv_retweet.isSelected()) object.put("need_reproduce", true);
        if (cid != null) object.put("org_cid", cid);
        // Text goes raw, not trimmed, and org_cid and need_reproduce appear only when set.
        object.put("text", et_comment.getText().toString());
        UIUtils.hideSoftInput(this);
        // Images must upload before the comment is created, since their URLs go in its body.
        if (comment_add_view.getSelectedItems().isEmpty()) {
            sendComment(object);
        } else {
            upload(object);
        }
    }

    private void upload(final JSONObject object) {
        // The progress HUD stays up until the upload succeeds or fails.
        SDProgressHUD.showProgressHUB(this);
        new AWSUploader().upload(comment_add_view.getSelectedItems(), new IndexProgressCallback() {
            @Override
            public void onUploadProgressUpdate(double progress, int index) {
            }
        }, new UploadFinishCallback() {
            @Override
            public void onUploadSuccess(JSONArray urls) {
                SDProgressHUD.dismiss(PostDetailActivity.this);
                JSONArray array = new JSONArray();
                List<ResultItem> medias = comment_add_view.getSelectedItems();
                // URL i pairs with picked image i for its width and height, stopping at the
                // shorter list: 3 images with 2 URLs send 2 entries.
                for (int i = 0; i < medias.size() && i < urls.size(); i++) {
                    JSONObject info = new JSONObject();
                    info.put("url", urls.get(i));
                    info.put("w", medias.get(i).width);
                    info.put("h", medias.get(i).height);
                    array.add(info);
                }
                object.put("img_infos", array);
                sendComment(object);
            }

            @Override
            public void onUploadFailed() {
                // On failure the body is dropped, but the composer keeps its text and images for
                // another try.
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.net_error));
                SDProgressHUD.dismiss(PostDetailActivity.this);
            }
        });
    }

    /**
     * The new comment replaces the "no comments" row and goes on top of the comments, or under
     * the comment it replies to.
     */
    private void sendComment(final JSONObject object) {
        HttpEngine.getInstance().create(CommentService.class).commentCreate(object).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentJson>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed send only shows a toast; the composer is not reset.
                ToastUtil.showLENGTH_SHORT(e.getMessage());
            }

            @Override
            public void onNext(CommentJson commentJson) {
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.send_success));
                // A text equal to "[Image]" is shown as empty.
                if (TextUtils.equals("[Image]", commentJson.text)) {
                    commentJson.text = "";
                }
                commentJson.post = mPost;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Only the first empty placeholder is removed, taken straight from the backing
                    // list before insertComment runs.
                    if (adapter.getData().get(i).type == Comment.COMMENT_EMPTY) {
                        adapter.getData().remove(i);
                        break;
                    }
                }
                adapter.insertComment(commentJson);
                // Other screens learn that this post gained a comment.
                EventBus.getDefault().post(new PostCommentEvent(mPid, true));
                String text = object.getString("text");
                // Example: 12 edits for a 6-character text give 2.0, and an image-only comment
                // gives 0.
                float diff = text.length() == 0 ? 0 : editCount / (float) text.length();
                ReportManager.getInstance().clickCreateComment(PostDetailActivity.this.getClass().getSimpleName(), mPid, commentJson.cid, text.length(), diff, 1);
                // The composer resets only after success: reply target, text, hints, count and
                // images.
                revertData();
                comment_add_view.clear();
                comment_add_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && kRequestCodeSelectPicture == requestCode) {
            List<ResultItem> medias = MatisseHelper.obtainResult(data);
            // A null result is ignored, and an empty one hides the image row.
            if (medias != null) {
                comment_add_view.setSelectMedias(medias);
                comment_add_view.setVisibility(medias.isEmpty() ? View.GONE : View.VISIBLE);
                if (!medias.isEmpty()) {
                    // Picked images make send available even with no text, and the editor opens to
                    // show them.
                    tv_send.setSelected(true);
                    showEditor();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adapter is null when no pid was found.
        if (adapter != null) adapter.pause();
    }

    @Override
    protected void onDestroy() {
        // Adapter release, controller cleanup and the web view's destroy all run before the base
        // onDestroy.
        if (adapter != null) adapter.release();
        if (controller != null) controller.onDestory();
        if (linkContentView != null) linkContentView.destroy();
        super.onDestroy();
    }
}
