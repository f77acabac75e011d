/*
 * Shows one root comment of a post with its replies, and lets the user reply in text and images.
 * initViews reads the post and root comment id from the intent, or from scheme arguments. It then
 * loads the first page through fetchComments, which pages with a server cursor. Sending runs
 * onClick, then a login check, then filldata, then upload when images are selected, then
 * sendComment. sendComment appends the new comment, posts an event, reports stats and calls
 * revertData. The field cid is the current reply target: replyComment and revertData move it, the
 * keyboard listener can reset it, and filldata sends it as org_cid.
 */
package com.cyrimex.android.ui.post.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.api.comment.CommentService;
import com.cyrimex.android.event.UpdateCommentSonCount;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.comment.CommentListJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.post.event.DeleteCommentEvent;
import com.cyrimex.android.ui.post.event.DeleteCommentImgEvent;
import com.cyrimex.android.ui.post.event.PostCommentEvent;
import com.cyrimex.android.ui.post.event.ReplyCommentEvent;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.cyrimex.android.upload.AWSUploader;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.UploadFinishCallback;
import com.cyrimex.android.utils.TBUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHItemDecoration;
import com.cyrimex.android.widget.CommentImgAddView;
import com.cyrimex.android.widget.EmptyView;
import com.cyrimex.android.widget.SDProgressHUD;
import com.zhihu.matisse.ResultItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  评论详情
 */
public class CommentDetailActivity extends BaseActivity {

    /**
     * Request code passed to the image picker and matched in onActivityResult.
     */
    public static final int kRequestCodeSelectPicture = 0x0002;//选择图片
    private String c_uid;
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
    CommentImgAddView comment_add_view;//选择图片
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;
    @BindView(R.id.iv_retweet)
    ImageView iv_retweet;

    private CommentDetailAdapter adapter;
    /**
     * Paging token returned by the last response and sent with the next request; null asks for the
     * first page, and a refresh resets it to null.
     */
    private String cursor;
    /**
     * Id of the root comment whose conversation is loaded; filldata sends nothing while it is
     * null.
     */
    private String mCid;//评论的cid
    private CommentApi commentApi;
    private PostJson mPost;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_text_count)
    TextView tv_text_count;
    /**
     * Current reply target sent as org_cid; it starts as mCid, replyComment switches it to a
     * tapped comment, and revertData sets it back to mCid.
     */
    private String cid;
    //回复评论列表时候的头
    private MemberJson memberJson;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.ll_edit)
    View ll_edit;
    /**
     * Uploader for the current image send; a new one is created on each upload.
     */
    private AWSUploader mUploader;

    private int sort_type;
    /**
     * Last keyboard state seen by the layout listener, so the bottom bar and edit panel are only
     * swapped when the state changes.
     */
    private boolean keyboardVisible;

    /**
     * Number of afterTextChanged calls since the last reset; sendComment divides it by the text
     * length for the report.
     */
    private int editCount;

    /**
     * Passes the post and root cid under the "post" and "cid" extras that initViews reads back.
     */
    public static void open(Context context, PostJson post, String cid) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initViews() {
        tv_title.setText("List");
        mPost = getIntent().getParcelableExtra("post");
        mCid = getIntent().getStringExtra("cid");
        //解析scheme处理帖子评论
        if (mPost == null && TextUtils.isEmpty(mCid)) {
            // Both scheme values must be non-empty; otherwise mPost stays null and the screen gets
            // no adapter, no fetch and no listeners.
            String pid = parseJsonArgsFromScheme("pid");
            String root_cid = parseJsonArgsFromScheme("root_cid");
            if (!TextUtils.isEmpty(pid)&&!TextUtils.isEmpty(root_cid)){
                mPost = new PostJson();
                mPost.pid = pid;
                mCid = root_cid;
            }
        }
        // Everything below needs mPost, because fetchComments, filldata and sendComment all read
        // mPost.pid.
        if (mPost!=null){
            // Replies go to the root comment until replyComment picks another target.
            cid = mCid;
            adapter = new CommentDetailAdapter(this);
            refreshLayout.setAdapter(adapter);
            refreshLayout.getRecyclerView().addItemDecoration(new BHItemDecoration());
            commentApi = new CommentApi();
            // Pull-to-refresh is off, so onRefresh runs only through paths such as the first load
            // below and the empty-view retry; paging uses load-more.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchComments(true);
                }

                @Override
                public void onLoadMore() {
                    fetchComments(false);
                }
            });

            fetchComments(true);
            initListener();
        }
    }

    private void initListener() {
        // The send button counts as enabled only while selected; it starts off until there is text
        // or an image.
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
                // Also counts programmatic changes; revertData and replyComment set it back to 0
                // after changing the text.
                editCount ++;
                // Sending is allowed when the text is 1 to 140 characters or any image is
                // selected; for example, 150 characters with one image still enables it, but 150
                // characters alone does not.
                if ((s.toString().length() == 0 || s.toString().length() > 140) && comment_add_view.getSelectedItems().isEmpty()) {
                    tv_send.setSelected(false);
                } else {
                    tv_send.setSelected(true);
                }

                // The counter shows length/140 and turns red past the limit, for example
                // "141/140".
                int count = et_comment.getText().toString().length();
                tv_text_count.setText(count + "/140");
                if (count > 140) {
                    tv_text_count.setTextColor(getResources().getColor(R.color.CR));
                } else {
                    tv_text_count.setTextColor(getResources().getColor(R.color.CT_3));
                }
            }
        });

        // Detects the soft keyboard by comparing the window's visible frame with the root view
        // height on every layout pass.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // The gap includes the navigation bar, so its height is taken off. Example: root
                // height 2000, r.bottom 1200 and nav 100 give 700, which is over 300, so the
                // keyboard counts as shown.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                int navHeight = UIUtils.getNavigationBarHeight(CommentDetailActivity.this);
                if (heightDiff - navHeight > 300) {
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                        ll_bottom.setVisibility(View.GONE);
                        ll_edit.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        ll_bottom.setVisibility(View.VISIBLE);
                        ll_edit.setVisibility(View.GONE);
                        // Closing the keyboard with no text and no images drops a reply-to-comment
                        // choice and returns the target to the root.
                        if (et_comment.getText().toString().length() == 0 && comment_add_view.getSelectedItems().isEmpty()) {
                            revertData();
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeleteCommentEvent event) {
        // The event's position may be stale, so removal happens only if it is in range and the
        // comment there has the same cid.
        if (event != null && adapter != null && event.position < adapter.getData().size() && event.commentJson.cid.equals(adapter.getData().get(event.position).cid)) {
            adapter.remove(event.position);
        }
    }

    //删除图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteImg(DeleteCommentImgEvent event) {
        // Turns sending off only when no image is left, the screen is resumed and the trimmed text
        // is empty.
        if (comment_add_view.getSelectedItems().isEmpty() && isResume && et_comment.getText().toString().trim().length() == 0) {
            tv_send.setSelected(false);
        }
    }

    //回复评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyComment(ReplyCommentEvent event) {
        if (event.commentJson != null && event.commentJson.user != null) {
            // Switches the reply target to the tapped comment, shows its author's nick as hint and
            // label, resets the edit count and opens the keyboard.
            cid = event.commentJson.cid;
            c_uid = event.commentJson.user.uid;
            et_comment.setHint(getResources().getString(R.string.commen_reply) + " " + TBUtils.nickFormat(event.commentJson.user.nick));
            tv_comment.setText(getResources().getString(R.string.commen_reply) + " " + TBUtils.nickFormat(event.commentJson.user.nick));
            editCount = 0;
            Util.showSoftInput(et_comment, this);
        }
    }

    /**
     * Restores the root reply target and an empty input. The hint uses the root author's nick once
     * memberJson is known from the first page. editCount is reset after setText, so the clear
     * itself is not counted.
     */
    private void revertData() {
        cid = mCid;
        et_comment.setText("");
        if (memberJson != null) {
            et_comment.setHint(getResources().getString(R.string.commen_reply) + " " + TBUtils.nickFormat(memberJson.nick));
            tv_comment.setText(getResources().getString(R.string.commen_reply) + " " + TBUtils.nickFormat(memberJson.nick));
        }
        editCount = 0;
    }

    @OnClick({R.id.back, R.id.iv_add_photo, R.id.ll_retweet, R.id.tv_send, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_add_photo://选择图片
                // Opens the picker empty, or preloaded with the current selection so the user can
                // edit it.
                List<ResultItem> mSelected = comment_add_view.getSelectedItems();
                if (mSelected.size() == 0) {
                    MatisseHelper.openForOnlyImageSelect(this, kRequestCodeSelectPicture);
                } else {
                    MatisseHelper.openForSelectWithSelected(this, kRequestCodeSelectPicture, mSelected);
                }
                break;
            case R.id.ll_retweet:
                // Toggles the flag that filldata sends as need_reproduce.
                if (iv_retweet.isSelected()) {
                    iv_retweet.setSelected(false);
                } else {
                    iv_retweet.setSelected(true);
                }
                break;
            case R.id.tv_comment:
                Util.showSoftInput(et_comment, this);
                break;
            case R.id.tv_send://发送评论
                // Does nothing unless afterTextChanged, deleteImg or onActivityResult left the
                // button enabled.
                if (tv_send.isSelected()) {
                    //未登录点击登录
                    if (AccountManager.getInstance().getAccount().isGuest()) {
                        // Guests log in first, and the comment is sent from the success callback.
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
     * Builds the request body from the post pid, the optional need_reproduce flag, the current
     * reply target as org_cid, and the raw text. Without images it is sent at once; with images it
     * is sent after the upload adds img_infos.
     */
    private void filldata() {
        if (mCid!=null){
            final JSONObject object = new JSONObject();
            object.put("pid", mPost.pid);
            if (iv_retweet.isSelected()) object.put("need_reproduce", true);
            if (null != cid) object.put("org_cid", cid);
            object.put("text", et_comment.getText().toString());
            // The text is still in the field here, so when the keyboard closes the layout listener
            // does not call revertData.
            UIUtils.hideSoftInput(this);
            if (comment_add_view.getSelectedItems().isEmpty()) {
                sendComment(object);
            } else {
                upload(object);
            }
        }
    }

    private void upload(final JSONObject object) {
        // The progress HUD stays up until the upload succeeds or fails.
        SDProgressHUD.showProgressHUB(this);
        mUploader = new AWSUploader();
        mUploader.upload(comment_add_view.getSelectedItems(), new IndexProgressCallback() {
            @Override
            public void onUploadProgressUpdate(double progress, int index) {
            }
        }, new UploadFinishCallback() {
            @Override
            public void onUploadSuccess(JSONArray urls) {

                SDProgressHUD.dismiss(CommentDetailActivity.this);
                // Pairs the i-th selected image with the i-th returned url, plus its width and
                // height. Images without a url are skipped; for example, 3 images and 2 urls give
                // 2 entries.
                JSONArray array = new JSONArray();
                List<ResultItem> localMedias = comment_add_view.getSelectedItems();
                for (int i = 0; i < localMedias.size(); i++) {

                    ResultItem localMedia = localMedias.get(i);
                    if (i < urls.size()) {
                        JSONObject infoitem = new JSONObject();
                        infoitem.put("url", urls.get(i));
                        infoitem.put("w", localMedia.width);
                        infoitem.put("h", localMedia.height);
                        array.add(infoitem);
                    }

                }

                object.put("img_infos", array);
                sendComment(object);
            }

            @Override
            public void onUploadFailed() {
                // On failure nothing is sent, and the text and selected images stay for another
                // try.
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.net_error));
                SDProgressHUD.dismiss(CommentDetailActivity.this);
            }
        });
    }

    private void sendComment(JSONObject object) {


        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the views.
        HttpEngine.getInstance().create(CommentService.class).commentCreate(object).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentJson>() {
            @Override

            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only a toast appears, and the input and reply target are kept.
                ToastUtil.showLENGTH_SHORT(e.getMessage());
            }

            @Override
            public void onNext(CommentJson commentJson) {
                ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.send_success));
                // Looks for the first placeholder row, whose type is the item_empty layout id, so
                // it can be removed before the new comment is shown.
                int position = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CommentJson c = adapter.getData().get(i);
                    if (c.type == R.layout.item_empty) {
                        position = i;
                        break;
                    }
                }
                // Replaces the text "[Image]" of an image-only comment with an empty string before
                // it is shown.
                if (TextUtils.equals("[Image]", commentJson.text)) {
                    commentJson.text = "";
                }

                if (position != -1) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
                adapter.insertLast(commentJson);
                // Tells other listeners that a comment was added to this post.
                EventBus.getDefault().post(new PostCommentEvent(mPost.pid, true));

                String text = object.getString("text");
                // The ratio is edits per character. For example, 20 edits on a 10-character text
                // give 2.0. An empty text reports 0 instead of the NaN or Infinity of float
                // division by zero.
                float diff = 0;
                if (text.length() == 0) {
                    diff = 0;
                } else {
                    diff = editCount / (float)text.length();
                }

                ReportManager.getInstance().clickCreateComment(CommentDetailActivity.this.getClass().getSimpleName(), mPost.pid, commentJson.cid, text.length(), diff, 1);
                // Resets the reply target and text, then clears the selected images.
                revertData();
                comment_add_view.clear();
            }
        });
    }


    /**
     * Loads one page of the conversation for mCid. A refresh restarts from the first page and
     * replaces the list, and a load-more appends to it.
     */
    private void fetchComments(final boolean isRefresh) {

        if (isRefresh) {
            cursor = null;
        }
        commentApi.commentConversation(mPost.pid, mCid,2, cursor).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentListJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showLENGTH_SHORT(e.getMessage());
                // A failed refresh shows the empty view with a retry that refreshes again; a
                // failed load-more only marks the footer.
                if (isRefresh) {
                    empty_view.setVisibility(View.VISIBLE);
                    empty_view.showError(new EmptyView.OnErrorClickListener() {
                        @Override
                        public void onErrorClick() {
                            fetchComments(true);
                        }
                    });
                } else {
                    refreshLayout.finishLoadmoreWithError();
                }
            }

            @Override
            public void onNext(CommentListJson commentListJson) {
                // Stored before the list is handled, so the next load-more continues from this
                // page.
                cursor = commentListJson.cursor;
                if (commentListJson.list != null) {
                    for (CommentJson comment : commentListJson.list) {
                        // Each loaded comment gets a reference to the post.
                        comment.post = mPost;
                    }
                }
                if (isRefresh) {
                    // A null list on refresh changes neither the data nor the empty view, but the
                    // refresh below is still finished.
                    if (commentListJson.list != null) {
                        if (commentListJson.list.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showEmpty();
                        } else {
                            // The first item's cid and son_cmt_num are broadcast, and its user
                            // becomes memberJson, which revertData uses for the reply hint.
                            EventBus.getDefault().post(new UpdateCommentSonCount(commentListJson.list.get(0).cid, commentListJson.list.get(0).son_cmt_num));
                            empty_view.setVisibility(View.GONE);
                            adapter.setData(commentListJson.list);
                            memberJson = commentListJson.list.get(0).user;
                            revertData();
                        }
                    }
                } else {
                    adapter.addData(commentListJson.list);
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // has_more decides whether load-more stays on; after a refresh it also clears
                    // any earlier no-more-data state.
                    if (commentListJson.has_more) {
                        refreshLayout.resetNoMoreData();
                        refreshLayout.setEnableLoadmore(true);

                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    if (commentListJson.has_more) {
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the picker request is handled, and a null result leaves the
        // current selection alone.
        if (RESULT_OK == resultCode) {
            if (kRequestCodeSelectPicture == requestCode) {
                List<ResultItem> medias = MatisseHelper.obtainResult(data);

                if (medias != null) {
                    comment_add_view.setSelectMedias(medias);
                    // A non-empty selection enables sending and shows the images; an empty one
                    // only hides the image view.
                    if (!medias.isEmpty()) {
                        tv_send.setSelected(true);
                        comment_add_view.setVisibility(View.VISIBLE);
                        // The keyboard is asked for again 60 ms after returning from the picker.
                        et_comment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showSoftInput(et_comment, CommentDetailActivity.this);
                                UIUtils.showSoftInput(et_comment, CommentDetailActivity.this);
                            }
                        },60);

                    } else {
                        comment_add_view.setVisibility(View.GONE);
                    }

                }


            }
        }
    }
}
