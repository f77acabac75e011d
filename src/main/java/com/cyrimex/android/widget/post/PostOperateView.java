/*
 * Shows a post's share, comment and like/dislike controls with the post's first highlighted
 * comment, and keeps them in step with other views of the same post. setData fills the views and
 * wires the click listeners. Like and dislike clicks post a PostLikeEvent at once and then call
 * PostApi, and every registered PostOperateView whose post has the same pid applies that event in
 * updateLikeState, changing its PostJson and redrawing. Comment counts follow PostCommentEvent the
 * same way. The host must call onViewAttachedToWindow and onViewDetachedFromWindow in pairs, and
 * setData must have run before any event arrives, because both handlers read mPost.pid.
 */
package com.cyrimex.android.widget.post;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.event.FlashBBEvent;
import com.cyrimex.android.ui.post.event.PostCommentEvent;
import com.cyrimex.android.ui.post.event.PostLikeEvent;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.DataUtils;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.CommentTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PostOperateView extends FrameLayout {

    /**
     * Views are assigned by ButterKnife.bind in initOperateView, so they are null until the
     * constructor finishes.
     */
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.fl_like)
    View fl_like;
    @BindView(R.id.ll_comment_action)
    View ll_comment_action;
    @BindView(R.id.ll_share_action)
    View ll_share_action;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.ll_comment)
    View ll_comment;
    @BindView(R.id.tv_fine_count)
    TextView tv_fine_count;
    @BindView(R.id.tv_fine_comment)
    CommentTextView tv_fine_comment;
    @BindView(R.id.ll_operate)
    View ll_operate;
    @BindView(R.id.multiImgView)
    CommentMultiDraweeView multiImgView;
    @BindView(R.id.tv_comment_nick)
    TextView tv_comment_nick;

    private PostApi postApi = new PostApi();
    /**
     * The same PostJson object passed to setData; the event handlers change its liked, disliked,
     * participate_num and cmts fields in place, so the caller's object sees those changes too.
     */
    private PostJson mPost;

    /**
     * A value of 2 hides the share and comment counts, the highlighted comment and comment-action
     * navigation, and makes both event handlers ignore events; a value of 1 also writes the post
     * to DataUtils' cache after each event update.
     */
    private int mType;

    public PostOperateView(@NonNull Context context) {
        super(context);
        initOperateView();
    }

    public PostOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOperateView();
    }

    public PostOperateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOperateView();
    }

    /**
     * Inflating into this view must come before binding, since ButterKnife looks up the ids among
     * the inflated children.
     */
    private void initOperateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_post_operate, this);
        ButterKnife.bind(this);
    }

    /**
     * May be called again with a new post, as a recycled list row would; each call replaces mPost
     * and every listener, so earlier listeners no longer act.
     */
    public void setData(final PostJson postJson, int type) {
        mPost = postJson;
        mType = type;

        ll_share_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sharePost(getContext(), postJson);
            }
        });

        // A count of 0 or below shows the plain "comments" string instead of a number; for example
        // cmts = 0 shows the label, and cmts = 12 shows BHUtils.getNumStyle(12).
        if (mPost.cmts <= 0) {
            tv_comment.setText(getResources().getString(R.string.comments));
        } else {
            tv_comment.setText(BHUtils.getNumStyle(mPost.cmts));
        }

        ll_comment_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType != 2) {
                    PostDetailActivity.open(getContext(), postJson, true);
                }
            }
        });

        // Unlike the comment count, the share count is shown with String.valueOf, without
        // getNumStyle formatting.
        if (mPost.shares <= 0) {
            tv_share.setText(getResources().getString(R.string.share));
        } else {
            tv_share.setText(String.valueOf(mPost.shares));
        }

        setGoodComment();

        // Sets the selected states before the listeners are attached; those listeners read the
        // states to choose between the actions.
        refreshLikeState(postJson);

        // A selected like icon sends action 2 (undo like), otherwise action 1 (like). Guests are
        // sent to login first, and the selected state is read only when the login callback runs.
        iv_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(getContext(), 3, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            if (iv_like.isSelected()) {
                                like(postJson, 2);
                            } else {
                                like(postJson, 1);
                            }
                        }
                    });
                } else {
                    if (iv_like.isSelected()) {
                        like(postJson, 2);
                    } else {
                        like(postJson, 1);
                    }
                }
            }
        });

        // Mirrors the like button: a selected dislike icon sends action 4 (undo dislike),
        // otherwise action 3 (dislike).
        iv_dislike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(getContext(), 3, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            if (iv_dislike.isSelected()) {
                                like(postJson, 4);
                            } else {
                                like(postJson, 3);
                            }
                        }
                    });
                } else {
                    if (iv_dislike.isSelected()) {
                        like(postJson, 4);
                    } else {
                        like(postJson, 3);
                    }
                }
            }
        });

        if (mType == 2) {
            tv_share.setVisibility(GONE);
            tv_comment.setVisibility(GONE);
        } else {
            tv_share.setVisibility(VISIBLE);
            tv_comment.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the first element of fine_comments is shown. Each call sets ll_comment and multiImgView
     * to VISIBLE or GONE, so a reused view never keeps the previous post's comment.
     */
    private void setGoodComment() {
        if (null != mPost.fine_comments && !mPost.fine_comments.isEmpty()
                && mType != 2) {
            final CommentJson commentJson = mPost.fine_comments.get(0);
            ll_comment.setVisibility(VISIBLE);
            tv_fine_count.setText(String.valueOf(commentJson.likes));
            tv_comment_nick.setText(commentJson.user.nick + ":");
            tv_fine_comment.setText(commentJson.text);
            tv_fine_comment.setOnMemberClickListener(new CommentTextView.OnMemberClickListener() {
                @Override
                public void onClick(int action) {
                    // Action 1 opens the comment author and action 2 opens org_user when present;
                    // any other action, including 2 with no org_user, opens the post detail.
                    if (action == 1) {
                        //user nick click
                        MemberDetailActivity.open(getContext(), commentJson.user.uid);
                    } else if (action == 2 && null != commentJson.org_user) {
                        //org_user nick click
                        MemberDetailActivity.open(getContext(), commentJson.org_user.uid);
                    } else {
                        //comment text click
                        PostDetailActivity.open(getContext(), mPost, true);
                    }
                }

                @Override
                public void onLongClick() {

                }
            });
            if (null != commentJson.imgs && !commentJson.imgs.isEmpty()) {
                multiImgView.setVisibility(VISIBLE);
                multiImgView.setImageUris(commentJson.imgs);
                multiImgView.setOnItemClickListener(new CommentMultiDraweeView.OnItemClickListener() {
                    @Override
                    public void onPicClick(int picIndex, Rect itemRect) {
                        // An index outside the image list falls back to opening the post detail
                        // rather than the media browser.
                        if (picIndex < commentJson.imgs.size() && picIndex >= 0) {
                            MediaBrowseActivity.open(getContext(), (ArrayList) commentJson.imgs, picIndex, mPost.pid);
                        } else {
                            PostDetailActivity.open(getContext(), mPost, true);
                        }
                    }

                    @Override
                    public void onLongClick() {

                    }
                });
            } else {
                multiImgView.setVisibility(GONE);
            }
        } else {
            ll_comment.setVisibility(GONE);
        }
    }

    /**
     * Bound to ll_comment by the ButterKnife binding class, which also debounces repeated taps.
     */
    @OnClick({R.id.ll_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment:
                PostDetailActivity.open(getContext(), mPost, true);
                break;

            default:
                break;
        }
    }

    /**
     * liked wins over disliked if both are set; the counter text colour follows whichever state
     * was chosen.
     */
    private void refreshLikeState(PostJson item) {
        if (item.liked) {
            iv_like.setSelected(true);
            iv_dislike.setSelected(false);
            tv_like.setTextColor(getResources().getColor(R.color.CM));
        } else if (item.disliked) {
            iv_like.setSelected(false);
            iv_dislike.setSelected(true);
            tv_like.setTextColor(getResources().getColor(R.color.CC_1));
        } else {
            iv_like.setSelected(false);
            iv_dislike.setSelected(false);
            tv_like.setTextColor(getResources().getColor(R.color.CT_1));
        }
        tv_like.setText(BHUtils.getNumStyle((item.participate_num)));
    }

    /**
     * Posts a FlashBBEvent before the server call returns; a failed request only shows the error
     * message in a toast.
     */
    private void press(final PostJson item, final int action) {
        EventBus.getDefault().post(new FlashBBEvent(item.pid, action));
        postApi.postFlashPress(item.pid, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyJson emptyJson) {

                    }
                });
    }

    /**
     * The PostLikeEvent goes out before the request, so every subscribed view updates at once;
     * onError only shows a toast and sends no second event.
     */
    private void like(final PostJson postJson, final int action) {
        EventBus.getDefault().post(new PostLikeEvent(postJson.pid, action));
        postApi.postLike(postJson.pid,
                postJson.user.uid, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyJson emptyJson) {
                        // Only actions 1 and 3 (a new like or dislike) are reported to analytics,
                        // and only after the server call succeeds.
                        if (action == 1 || action == 3) {
                            ReportManager.getInstance().clickFavorPost(BHUtils.getSimpleName(getContext()), postJson.pid, action);
                        }
                    }
                });
    }

    /**
     * Example: a disliked post with participate_num 5 receiving action 1 becomes liked, not
     * disliked, with 5 + 2 = 7, because the dislike's -1 is removed and the like's +1 is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLikeState(PostLikeEvent event) {
        if (mType != 2 && mPost.pid.equals(event.postId)) {
            switch (event.action) {
                case 1:
                    mPost.liked = true;
                    if (mPost.disliked) {
                        mPost.disliked = false;
                        mPost.participate_num += 2;
                    } else {
                        mPost.participate_num++;
                    }
                    break;
                case 2:
                    // Assumes the post was liked; the count drops by one whatever the current
                    // flags are.
                    mPost.liked = false;
                    mPost.participate_num--;
                    break;
                case 3:
                    mPost.disliked = true;
                    if (mPost.liked) {
                        mPost.liked = false;
                        mPost.participate_num -= 2;
                    } else {
                        mPost.participate_num--;
                    }
                    break;
                case 4:
                    mPost.disliked = false;
                    mPost.participate_num++;
                    break;
                default:
                    break;
            }
            refreshLikeState(mPost);
            // Only type 1 views save the changed post, so other types keep the change in memory
            // only.
            if (mType == 1) {
                DataUtils.saveCache(mPost);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentState(PostCommentEvent event) {
        // The count is changed by exactly one per event and then shown with the same rule as in
        // setData, so it can go to zero or below and show the label.
        if (mType != 2 && mPost.pid.equals(event.postId)) {
            if (event.isAdd) {
                mPost.cmts++;
            } else {
                mPost.cmts--;
            }
            if (mPost.cmts <= 0) {
                tv_comment.setText(getResources().getString(R.string.comments));
            } else {
                tv_comment.setText(BHUtils.getNumStyle(mPost.cmts));
            }
            if (mType == 1) {
                DataUtils.saveCache(mPost);
            }
        }
    }

    /**
     * EventBus throws if the same object registers twice, so each call must be matched by
     * onViewDetachedFromWindow before the next.
     */
    public void onViewAttachedToWindow() {
        EventBus.getDefault().register(this);
    }

    public void onViewDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
    }
}
