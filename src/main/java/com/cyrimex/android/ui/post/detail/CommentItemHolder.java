/*
 * Binds one comment record to a list row: author avatar, nick, time and medals, the comment text
 * with an optional reply target, attached images, up to two child-comment previews with a count
 * label, and like/dislike state. The holder subscribes to the default EventBus only while
 * attached, so a child-count update for the shown comment re-renders its previews. Taps and the
 * long-press action sheet lead to member pages, the comment detail screen, sharing, copying,
 * reporting, deleting, or a ReplyCommentEvent that another subscriber handles. Like and dislike
 * change the model and views at once, then call the server and restore the old values if the call
 * fails. bind must run before any listener or event handler, because they all read mItem.
 */
package com.cyrimex.android.ui.post.detail;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.UpdateCommentSonCount;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MedalJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.comment.CommentDetailActivity;
import com.cyrimex.android.ui.post.event.DeleteCommentEvent;
import com.cyrimex.android.ui.post.event.PostCommentEvent;
import com.cyrimex.android.ui.post.event.ReplyCommentEvent;
import com.cyrimex.android.utils.BHTimeUtils;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.TBUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHAlertDialog;
import com.cyrimex.android.widget.BHBottomSheet;
import com.cyrimex.android.widget.BHReportSheet;
import com.cyrimex.android.widget.CommentReplyTextView;
import com.cyrimex.android.widget.ReplyTextView;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.avatar.SmallAvatarView;
import com.cyrimex.android.widget.post.CommentMultiDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * mType and isCommentDetailList are fixed at construction, and every bind branches on them.
 */
public class CommentItemHolder extends BaseViewHolder<CommentJson> {
    @BindView(R.id.avatarView)
    SmallAvatarView avatarView;
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.time)
    AppCompatTextView time;
    @BindView(R.id.review)
    ReplyTextView review;
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.tv_ori_comment)
    CommentReplyTextView tv_ori_comment;
    @BindView(R.id.tv_ori_comment_two)
    CommentReplyTextView tv_ori_comment_two;
    @BindView(R.id.tv_more_comment)
    TextView tv_more_comment;
    @BindView(R.id.ll_ori_comment)
    LinearLayout ll_ori_comment;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_dislike)
    ImageView iv_dislike;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.iv_good)
    ImageView iv_good;
    @BindView(R.id.ll_medal)
    LinearLayout ll_medal;
    @BindView(R.id.multiImgView)
    CommentMultiDraweeView multiImgView;
    /**
     * The comment most recently passed to bind. The event handler, onClick, clickItem, showBottom,
     * delete and report all read it, so they act on whatever row this holder shows when they run.
     */
    private CommentJson mItem;

    /**
     * Only the value 9 is tested anywhere. The two shorter constructors leave it at 0.
     */
    private int mType;

    /**
     * Only decides whether the reply-target nick gets an "@" prefix.
     */
    private boolean isCommentDetailList;

    public CommentItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * mType stays 0 here, so bind takes the non-9 paths and resets the row padding.
     */
    public CommentItemHolder(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    public CommentItemHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout);
        mType = type;
    }

    public CommentItemHolder(ViewGroup parent, int layout, int type, boolean isCommentDetailList) {
        super(parent, layout);
        mType = type;
        this.isCommentDetailList = isCommentDetailList;
    }

    /**
     * Registration follows attachment so that off-screen holders get no count updates. It must
     * stay paired with the unregister below, because the default EventBus refuses a second
     * register of the same subscriber.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only the holder whose bound comment has the event's cid reacts: it
     * writes the new count into the shared model and re-runs setOriComment. For example, a count
     * of 5 makes the label read 5, a space, the comments string, then " >".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSonCount(UpdateCommentSonCount event) {
        if (TextUtils.equals(mItem.cid, event.cid)) {
            mItem.son_cmt_num = event.count;
            setOriComment(mItem);
        }
    }

    @Override
    public void bind(CommentJson item, int position) {
        mItem = item;
        // mItem is already set, but with no user the remaining views keep whatever the previous
        // bound row left in them.
        if (item.user == null) {
            return;
        }
        setMedal();
        // ct is multiplied by 1000L so the product is a long millisecond value even if ct is an
        // int.
        String createTime = BHTimeUtils.getTimeFormat(item.ct * 1000L);

        time.setText(createTime);
        name.setText(TBUtils.nickFormat(item.user.nick));
        // measure(0, 0) uses unspecified specs, giving the natural widths of the time text and
        // medal row just filled in. The nick's max width is the screen width minus 124dp minus
        // both widths. For example, 1080px minus 372px (124dp at density 3), minus 150px and
        // 100px, leaves 458px. These calls must follow setText and setMedal, or the widths would
        // be stale.
        time.measure(0, 0);
        ll_medal.measure(0, 0);
        name.setMaxWidth(UIUtils.getScreenWidth() - UIUtils.dpToPx(124) - time.getMeasuredWidth() - ll_medal.getMeasuredWidth());

        avatarView.setUser(item.user);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberDetailActivity.open(CommentItemHolder.this.itemView.getContext(), item.user.uid);
            }
        });
        setOriComment(item);
        // Hiding the view in the else branch keeps a recycled row from showing the previous
        // comment's images.
        if (item.imgs != null && !item.imgs.isEmpty()) {
            multiImgView.setVisibility(View.VISIBLE);
            multiImgView.setImageUris(item.imgs);
            multiImgView.setOnItemClickListener(new CommentMultiDraweeView.OnItemClickListener() {
                @Override
                public void onPicClick(int picIndex, Rect itemRect) {
                    // An index outside the image list is handled as an ordinary row tap instead of
                    // opening the browser.
                    if (picIndex < item.imgs.size() && picIndex >= 0) {
                        MediaBrowseActivity.open(CommentItemHolder.this.itemView.getContext(), (ArrayList) item.imgs, picIndex);
                    } else {
                        clickItem();
                    }
                }

                @Override
                public void onLongClick() {
                    showBottom();
                }
            });
        } else {
            multiImgView.setVisibility(View.GONE);
        }

        // type 9: list inside the comment detail page, replies are indented
        if (mType == 9) {
            if (getAdapterPosition() != 0) {
                itemView.setPadding(UIUtils.dpToPx(53), 0, 0, 0);
                avatarView.setSmall(true);
                tv_reply.setText("");
            } else {
                itemView.setPadding(0, 0, 0, 0);
                avatarView.setSmall(false);
                tv_reply.setText(itemView.getResources().getString(R.string.commen_reply));
            }
        } else {
            // Padding is reset for other types because a holder may have been indented earlier.
            itemView.setPadding(0, 0, 0, 0);
        }

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberDetailActivity.open(CommentItemHolder.this.itemView.getContext(), item.user.uid);
            }
        });

        // State is refreshed before the listeners are attached, since they choose the action from
        // iv_like and iv_dislike selection.
        refreshLikeState(item);
        // A selected like icon sends action 2, otherwise 1. Guests first go to LoginActivity with
        // mode 3, and the selection is read again only when the login callback fires.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(itemView.getContext(), 3, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            if (iv_like.isSelected()) {
                                like(item, 2);
                            } else {
                                like(item, 1);
                            }
                        }
                    });
                } else {
                    if (iv_like.isSelected()) {
                        like(item, 2);
                    } else {
                        like(item, 1);
                    }
                }
            }
        });
        // Mirrors the like button, using action 4 when the dislike icon is selected and 3
        // otherwise.
        iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(itemView.getContext(), 3, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            if (iv_dislike.isSelected()) {
                                like(item, 4);
                            } else {
                                like(item, 3);
                            }
                        }
                    });
                } else {
                    if (iv_dislike.isSelected()) {
                        like(item, 4);
                    } else {
                        like(item, 3);
                    }
                }

            }
        });


        // The iv_good badge shows only when status equals 20, and is hidden otherwise so recycled
        // rows do not keep it.
        if (item.status == 20) {
            iv_good.setVisibility(View.VISIBLE);
        } else {
            iv_good.setVisibility(View.GONE);
        }

        // The text view is hidden only when the comment has neither text nor images.
        if (TextUtils.isEmpty(item.text) && (item.imgs == null || item.imgs.isEmpty())) {
            review.setVisibility(View.GONE);
        } else {
            review.setVisibility(View.VISIBLE);
            // With a reply target, the text is shown together with the target's nick. Outside type
            // 9, this overrides what setOriComment just laid out: the container shows, both
            // previews hide, and the count label sits with zero top margin. The label keeps
            // whatever text it already had.
            if (item.org_user != null) {
                String s = isCommentDetailList ? "@" : "";
                review.setNewText(item.text, s + TBUtils.nickFormat(item.org_user.nick));
                if (mType != 9) {
                    ll_ori_comment.setVisibility(View.VISIBLE);
                    tv_ori_comment.setVisibility(View.GONE);
                    tv_ori_comment_two.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_more_comment.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    tv_more_comment.setLayoutParams(layoutParams);

                    tv_more_comment.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.isEmpty(item.text)) {
                review.setVisibility(View.GONE);
            } else {
                review.setNewText(item.text, null);
            }

            // A tap on the member span opens the reply target's profile. Any other tap behaves
            // like a row tap, and a long press opens the same action sheet.
            review.setOnMemberClickListener(new ReplyTextView.OnMemberClickListener() {
                @Override
                public void onClick(boolean isMember) {
                    if (isMember) {
                        if (item.org_user != null) {
                            MemberDetailActivity.open(CommentItemHolder.this.itemView.getContext(), item.org_user.uid);
                        }

                    } else {
                        clickItem();
                    }
                }

                @Override
                public void onLongClick() {
                    showBottom();
                }
            });
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem();
            }
        });

        // Returning true consumes the long press, so no ordinary click follows it.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBottom();
                return true;
            }
        });
    }

    /**
     * Chooses one of three layouts outside type 9. With children it shows up to two previews plus
     * a count label. With only a positive count it shows just the label. Otherwise it hides the
     * container.
     */
    private void setOriComment(final CommentJson item) {
        if (mType == 9) {
            ll_ori_comment.setVisibility(View.GONE);
        } else if (item.son_cmts != null && !item.son_cmts.isEmpty()) {
            int size = item.son_cmts.size();
            ll_ori_comment.setVisibility(View.VISIBLE);
            final CommentJson comment0 = item.son_cmts.get(0);
            tv_ori_comment.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            // Each child comment must carry a user, because its nick and uid are read directly.
            tv_ori_comment.setNewText(comment0.text, comment0.user.nick, null);
            tv_ori_comment.setOnMemberClickListener(new CommentReplyTextView.OnMemberClickListener() {
                @Override
                public void onClick(int action) {
                    if (action == 1) {
                        //click user
                        MemberDetailActivity.open(CommentItemHolder.this.itemView.getContext(), comment0.user.uid);

                    }

                }

                @Override
                public void onLongClick() {
                    showBottom();
                }
            });
            // The second preview is hidden explicitly when there is one child, so a recycled row
            // does not keep an old second line.
            tv_ori_comment_two.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            if (size > 1) {
                final CommentJson comment1 = item.son_cmts.get(1);
                tv_ori_comment_two.setNewText(comment1.text, comment1.user.nick, null);
                tv_ori_comment_two.setOnMemberClickListener(new CommentReplyTextView.OnMemberClickListener() {
                    @Override
                    public void onClick(int action) {
                        if (action == 1) {
                            //click user
                            MemberDetailActivity.open(CommentItemHolder.this.itemView.getContext(), comment1.user.uid);

                        }

                    }

                    @Override
                    public void onLongClick() {
                        showBottom();
                    }
                });
            }
            // The label appears only for three or more children. A count of 2 shows only the
            // previews. A count of 7 shows "7", the comments string and " >", with a 4dp top
            // margin that separates it from the previews.
            if (item.son_cmt_num < 3) {
                tv_more_comment.setVisibility(View.GONE);
            } else {
                tv_more_comment.setText(item.son_cmt_num + " " + itemView.getContext().getResources().getString(R.string.comments) + " >");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_more_comment.getLayoutParams();
                layoutParams.setMargins(0, UIUtils.dpToPx(4), 0, 0);
                tv_more_comment.setLayoutParams(layoutParams);
                tv_more_comment.setVisibility(View.VISIBLE);
            }
        } else if (item.son_cmt_num > 0) {
            ll_ori_comment.setVisibility(View.VISIBLE);
            tv_more_comment.setText(item.son_cmt_num + " " + itemView.getContext().getResources().getString(R.string.comments) + " >");
            tv_ori_comment.setVisibility(View.GONE);
            tv_ori_comment_two.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_more_comment.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            tv_more_comment.setLayoutParams(layoutParams);

            tv_more_comment.setVisibility(View.VISIBLE);
        } else {
            ll_ori_comment.setVisibility(View.GONE);
        }

    }

    /**
     * Bound through ButterKnife. All three preview targets open the comment detail screen for the
     * post and root_cid. The reply label posts a ReplyCommentEvent for whatever screen owns the
     * input box.
     */
    @OnClick({R.id.tv_reply, R.id.tv_ori_comment, R.id.tv_ori_comment_two, R.id.ll_ori_comment, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ori_comment_two:
            case R.id.ll_ori_comment:
            case R.id.tv_ori_comment:
                CommentDetailActivity.open(itemView.getContext(), mItem.post, mItem.root_cid);
                break;
            case R.id.tv_reply:
                EventBus.getDefault().post(new ReplyCommentEvent(mItem));
                break;
            case R.id.iv_share:
                ShareUtil.shareComment(itemView.getContext(), mItem.text, mItem.share, "", mItem.cid);
                break;
        }
    }

    /**
     * removeAllViews runs before the loop so a recycled row does not pile up medals. Each medal is
     * 13dp square with a 2dp right margin, so three medals take 45dp. Tapping the row opens a
     * fixed post id with false as the last argument.
     */
    private void setMedal() {
        if (mItem.user == null || mItem.user.medals == null || mItem.user.medals.isEmpty()) {
            ll_medal.setVisibility(View.GONE);
            return;
        }
        ll_medal.setVisibility(View.VISIBLE);
        ll_medal.removeAllViews();
        for (MedalJson medalJson : mItem.user.medals) {
            final WebImageView webImageView = new WebImageView(itemView.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dpToPx(13),
                    UIUtils.dpToPx(13));
            webImageView.setImageURI(medalJson.url);
            layoutParams.setMargins(0, 0, UIUtils.dpToPx(2), 0);
            webImageView.setLayoutParams(layoutParams);
            ll_medal.addView(webImageView);
        }
        ll_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.open(itemView.getContext(), "5c89f646c19ddf123a6e1989", false);
            }
        });
    }

    private void clickItem() {
        // Your own comment opens the action sheet. Anyone else's starts a reply. A comment
        // without a user counts as someone else's.
        if (mItem.user != null && mItem.user.uid.equals(AccountManager.getInstance().getId())) {
            showBottom();
        } else {
            EventBus.getDefault().post(new ReplyCommentEvent(mItem));
        }
    }


    /**
     * liked is checked before disliked, so liked wins if both flags are set. The counter shows
     * participate_num in a color that matches the state.
     */
    private void refreshLikeState(CommentJson item) {
        if (item.liked) {
            iv_like.setSelected(true);
            iv_dislike.setSelected(false);
            tv_like.setTextColor(itemView.getResources().getColor(R.color.CR));
        } else if (item.disliked) {
            iv_like.setSelected(false);
            iv_dislike.setSelected(true);
            tv_like.setTextColor(itemView.getResources().getColor(R.color.CC_1));
        } else {
            iv_like.setSelected(false);
            iv_dislike.setSelected(false);
            tv_like.setTextColor(itemView.getResources().getColor(R.color.CT_1));
        }
        tv_like.setText(String.valueOf(item.participate_num));
    }


    // action: 1 like, 2 cancel like, 3 dislike, 4 cancel dislike
    private void like(final CommentJson item, final int action) {
        // Saves the old flags and count, updates the model and views at once, then calls the
        // server. For example, count 10 while disliked with action 1 becomes liked at 12. Count 10
        // while liked with action 3 becomes disliked at 8. Cancels 2 and 4 move the count by one
        // without checking the other flag.
        CommentApi commentApi = new CommentApi();
        final boolean oldLiked = item.liked;
        final boolean oldDisliked = item.disliked;
        final int oldNum = item.participate_num;
        switch (action) {
            case 1:
                item.liked = true;
                if (item.disliked) {
                    item.disliked = false;
                    item.participate_num += 2;
                } else {
                    item.participate_num++;
                }
                break;
            case 2:
                item.liked = false;
                item.participate_num--;
                break;
            case 3:
                item.disliked = true;
                if (item.liked) {
                    item.liked = false;
                    item.participate_num -= 2;
                } else {
                    item.participate_num--;
                }
                break;
            case 4:
                item.disliked = false;
                item.participate_num++;
                break;
        }
        refreshLikeState(item);
        // Sends the post id, comment id, the author's uid and the action code, and delivers
        // results on the main thread.
        commentApi
                .commentLike(item.pid, item.cid, item.user.uid, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failure restores the saved values in the model. The views are redrawn
                        // only if this holder is still bound to the same object, since it may have
                        // been rebound to another row meanwhile.
                        item.liked = oldLiked;
                        item.disliked = oldDisliked;
                        item.participate_num = oldNum;
                        if (item == mItem) {
                            refreshLikeState(item);
                        }
                    }

                    @Override
                    public void onNext(EmptyJson o) {
                        // Analytics are reported only for a new like or dislike, not for cancels.
                        if (action == 1 || action == 3) {
                            ReportManager.getInstance().clickFavorComment(BHUtils.getSimpleName(itemView.getContext()), item.cid,action);
                        }
                    }
                });
    }


    /**
     * Share always comes first. On your own comment, copy (only if there is text) and delete
     * follow. On anyone else's, reply and report follow. The item context is cast to Activity, so
     * the list must live in one.
     */
    public void showBottom() {
        List<BHBottomSheet.OptionItem> list = new ArrayList<>();
        BHBottomSheet.OptionItem optionItemShare = new BHBottomSheet.OptionItem(Constants.kTextShare, Constants.kTagShare);
        list.add(optionItemShare);
        if (mItem.user != null && mItem.user.uid.equals(AccountManager.getInstance().getId())) {
            if (!TextUtils.isEmpty(mItem.text)) {
                BHBottomSheet.OptionItem optionItemCopy = new BHBottomSheet.OptionItem(Constants.kTextCopy, Constants.kTagCopy);
                list.add(optionItemCopy);
            }
            BHBottomSheet.OptionItem optionItemDelete = new BHBottomSheet.OptionItem(Constants.kTextDelete, Constants.kTagDelete);
            list.add(optionItemDelete);
        } else {
            BHBottomSheet.OptionItem optionItemReply = new BHBottomSheet.OptionItem(Constants.kTextReply, Constants.kTagReply);
            list.add(optionItemReply);
            BHBottomSheet.OptionItem optionItemReport = new BHBottomSheet.OptionItem(Constants.kTextReport, Constants.kTagReport);
            list.add(optionItemReport);
        }
        BHBottomSheet bhBottomSheet = new BHBottomSheet((Activity) itemView.getContext(), new BHBottomSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(int tag) {
                switch (tag) {
                    case Constants.kTagCopy:
                        BHUtils.copyTxt(mItem.text);
                        // The text goes to the clipboard through the helper, and a short toast
                        // confirms it.
                        ToastUtil.showLENGTH_SHORT("save to the clipboard");
                        break;
                    case Constants.kTagShare:
                        ShareUtil.shareComment(itemView.getContext(), mItem.text, mItem.share, "", mItem.cid);
                        break;
                    case Constants.kTagReply:
                        EventBus.getDefault().post(new ReplyCommentEvent(mItem));
                        break;
                    case Constants.kTagReport:
                        report();
                        break;
                    case Constants.kTagDelete:
                        delete();
                        break;
                }
            }
        });
        bhBottomSheet.addItems(list);
        bhBottomSheet.showOption();
    }

    /**
     * Deletion runs only after the confirm button; cancel passes a null listener. A failed call
     * only shows the error message, and nothing local changes.
     */
    private void delete() {
        new BHAlertDialog.Builder(itemView.getContext()).setMessage(itemView.getResources().getString(R.string.delete_tip))
                .setCancel(itemView.getResources().getString(R.string.cancel_upper), null)
                .setConfirm(itemView.getResources().getString(R.string.delete_upper), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentApi commentApi = new CommentApi();
                        commentApi
                                .commentDelete(mItem.cid)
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
                                    public void onNext(EmptyJson o) {
                                        ToastUtil.showLENGTH_SHORT(itemView.getResources().getString(R.string.delete_success));
                                        // After success, a DeleteCommentEvent carries the adapter
                                        // position as read when the response arrives, plus the
                                        // item. A PostCommentEvent with false follows for the
                                        // post.
                                        EventBus.getDefault().post(new DeleteCommentEvent(getAdapterPosition(), mItem));
                                        EventBus.getDefault().post(new PostCommentEvent(mItem.pid, false));
                                    }
                                });
                    }
                }).show();
    }

    /**
     * The report sheet supplies a reason type string, which is sent with the comment id and the
     * comment report kind. Success and failure each show a toast.
     */
    private void report() {
        BHReportSheet reportSheet = new BHReportSheet((Activity) itemView.getContext(), new BHReportSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(String type) {
                BaseApi baseApi = new BaseApi();
                baseApi.report(mItem.cid, Constants.REPORT_COMMENT, type)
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
                            public void onNext(EmptyJson s) {
                                ToastUtil.showLENGTH_SHORT(itemView.getResources().getString(R.string.report_success));
                            }
                        });
            }
        });
        // Displays the sheet in its comment-report form.
        reportSheet.showComment();
    }
}
