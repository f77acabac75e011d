/*
 * Renders one post as a list row and handles the actions a user can take on it. bind fills the
 * author header, the operation bar, the tag chips and the text body from one PostJson, and wires
 * taps and long-presses. Taps open the post detail screen unless the holder type is 2.
 * Long-presses on the row or the text, and the header's option button, open a bottom sheet whose
 * actions act on mPost, so bind must run before showBottom. Collect and delete results are
 * broadcast through EventBus with the adapter position, and subclasses call super.bind before
 * filling their own media views.
 */
package com.cyrimex.android.ui.recommend;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.collection.CollectApi;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.post.RetweetActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.event.CancelCollectEvent;
import com.cyrimex.android.ui.post.event.DeletePostEvent;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHAlertDialog;
import com.cyrimex.android.widget.BHBottomSheet;
import com.cyrimex.android.widget.BHReportSheet;
import com.cyrimex.android.widget.FlowLayout;
import com.cyrimex.android.widget.post.OnPostMemberClickListener;
import com.cyrimex.android.widget.post.PostContentTextView;
import com.cyrimex.android.widget.post.PostMemberView;
import com.cyrimex.android.widget.post.PostOperateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class PostBaseHolder extends BaseViewHolder<PostJson> {
    @BindView(R.id.tvPostContent)
    PostContentTextView postContent;
    @BindView(R.id.memberView)
    PostMemberView memberView;
    @BindView(R.id.operateView)
    PostOperateView operateView;
    @BindView(R.id.ll_tags)
    FlowLayout ll_tags;

    /**
     * Bottom divider, looked up by R.id.bottom_line on first bind instead of being bound, so it
     * stays null in layouts without that id; every use checks for null.
     */
    View line;


    /**
     * Display mode from the three-argument constructor, 0 with the one-argument one. With 2 the
     * text is not clipped or stripped, tags and the operation bar are hidden, taps do not open
     * detail, read posts are not dimmed, and bind fills the views only once.
     */
    public int mType;
    /**
     * Item from the latest bind. Sheet actions and their request callbacks read it when they run,
     * not when they were started.
     */
    protected PostJson mPost;
    /**
     * Set by the first full bind and never reset here; together with type 2 it makes later binds
     * return early.
     */
    public boolean isBind;

    public PostBaseHolder(View itemView) {
        super(itemView);

    }

    public PostBaseHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout);
        this.mType = type;
    }

    @Override
    public void bind(final PostJson item, int position) {
        // Stored before the early return, so the action sheet targets the newest item even when a
        // type-2 holder skips refilling its views.
        this.mPost = item;
        if (line == null) {
            line = itemView.findViewById(R.id.bottom_line);
        }
        // For type 2 only the first call fills the views; later calls update only mPost and the
        // divider lookup.
        if (isBind && mType == 2) {
            return;
        }
        postContent.setTextSize(16f);
        isBind = true;
        // The header's option button opens the same sheet as a long-press.
        memberView.setData(item, mType, new OnPostMemberClickListener() {
            @Override
            public void onOptionClick() {
                showBottom();

            }
        });
        operateView.setData(item, mType);
        // Recycled holders still hold the chips of their previous post, so they are removed before
        // any are added or the container is hidden.
        ll_tags.removeAllViews();
        if (item.tags != null && !item.tags.isEmpty() && mType != 2) {
            ll_tags.setVisibility(View.VISIBLE);
            for (final BaseTagJson tagJson : item.tags) {
                // Tags with an empty name get no chip; if every tag is empty the container stays
                // visible but has no chips.
                if (!TextUtils.isEmpty(tagJson.name)) {
                    TextView textView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_tag, null);
                    // Each chip wraps its text, is 20dp tall and has an 8dp top and a 4dp right
                    // margin inside the FlowLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dpToPx(20));
                    layoutParams.setMargins(0, UIUtils.dpToPx(8), UIUtils.dpToPx(4), 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(tagJson.name);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tagJson is final so this listener opens the tid of the tag the chip
                            // was made for.
                            TagDetailActivity.open(itemView.getContext(), tagJson.tid);
                        }
                    });
                    ll_tags.addView(textView);

                }

            }
        } else {
            ll_tags.setVisibility(View.GONE);
        }
        setListener(item);

        setContentText(item);
        // Returning true consumes the long-press, so the row's click does not also fire.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showBottom();
                return true;
            }
        });
        // The divider is hidden for flow_ftype 10, 20, 30 and 40 and shown for any other value,
        // resetting whatever a recycled row had.
        if (item.flow_ftype == 10
                || item.flow_ftype == 20
                || item.flow_ftype == 30
                || item.flow_ftype == 40) {
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        } else {
            if (line != null) {
                line.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Row tap opens the detail screen; type-2 rows ignore the tap.
     */
    private void setListener(final PostJson item) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType != 2) {
                    PostDetailActivity.open(itemView.getContext(), item, false);
                }
            }
        });

    }

    /**
     * Sets the line limit, cleans the text, and colours it by read state. Example outside type 2:
     * "  hi\nthere " trims to "hi\nthere", loses its line break to become "hithere", and is shown
     * in at most 3 lines.
     */
    public void setContentText(final PostJson item) {
        String content = item.text;
        // Type 2 shows every line and hides the operation bar; other types are clipped to 3 lines.
        if (mType == 2) {
            postContent.setMaxLines(Integer.MAX_VALUE);
            operateView.setVisibility(View.GONE);
        } else {
            postContent.setMaxLines(3);
        }
        if (mType != 2) {
            // Both "\n" and "\r" are removed, so Windows and Unix line breaks both collapse; words
            // on either side are joined with no space.
            content = item.text.trim().replace("\n", "").replace("\r", "");
        }
        if (Build.VERSION.SDK_INT >= 23) {
            postContent.setBreakStrategy(0);//simple 断行策略

        }
        // Text that is empty after cleaning hides the view; for example "\n\r" trims to "" and
        // hides it.
        if (TextUtils.isEmpty(content)) {
            postContent.setVisibility(View.GONE);
        } else {
            postContent.setVisibility(View.VISIBLE);
            postContent.setPostText(content);
        }
        // The text view gets its own long-press and tap handlers that match the row's, so presses
        // on the text act the same as presses elsewhere on the row.
        postContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showBottom();
                return true;
            }
        });
        postContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType != 2) {
                    PostDetailActivity.open(itemView.getContext(), item, false);
                }
            }
        });
        // Posts that PostReadUtil marks as read by pid are drawn in CT_3, unread ones in CT_1;
        // type 2 always uses CT_1.
        if (PostReadUtil.getInstance().isRead(item.pid) && mType != 2) {
            postContent.setTextColor(itemView.getResources().getColor(R.color.CT_3));
        } else {
            postContent.setTextColor(itemView.getResources().getColor(R.color.CT_1));

        }
    }

    /**
     * Builds the options in a fixed order: share, retweet, copy only when the text is non-empty,
     * collect, then delete for the user's own post or report otherwise, and rec when the current
     * member's utypes contains 5. Example: another user's post with empty text, viewed without
     * utype 5, gives share, retweet, collect, report.
     */
    public void showBottom() {
        List<BHBottomSheet.OptionItem> list = new ArrayList<>();
        BHBottomSheet.OptionItem share = new BHBottomSheet.OptionItem(Constants.kTextShare, Constants.kTagShare);
        list.add(share);
        BHBottomSheet.OptionItem retweet = new BHBottomSheet.OptionItem(Constants.kTextRetweet, Constants.kTagRetweet);
        list.add(retweet);
        if (!TextUtils.isEmpty(mPost.text)) {
            BHBottomSheet.OptionItem copy = new BHBottomSheet.OptionItem(Constants.kTextCopy, Constants.kTagCopy);
            list.add(copy);
        }
        // Both labels share kTagCollect; collect() picks the direction from mPost.collected, not
        // from the label.
        BHBottomSheet.OptionItem collect;
        if (mPost.collected) {
            collect = new BHBottomSheet.OptionItem(Constants.kTextCollectCancel, Constants.kTagCollect);
        } else {
            collect = new BHBottomSheet.OptionItem(Constants.kTextCollect, Constants.kTagCollect);
        }
        list.add(collect);
        // Ownership is decided by comparing the author's uid with the signed-in account id.
        if (mPost.user.uid.equals(AccountManager.getInstance().getId())) {
            BHBottomSheet.OptionItem delete = new BHBottomSheet.OptionItem(Constants.kTextDelete, Constants.kTagDelete);
            list.add(delete);
        } else {
            BHBottomSheet.OptionItem report = new BHBottomSheet.OptionItem(Constants.kTextReport, Constants.kTagReport);
            list.add(report);
        }

        if (AppInstances.memberJson != null && AppInstances.memberJson.utypes != null && AppInstances.memberJson.utypes.contains(5)) {
            BHBottomSheet.OptionItem rec = new BHBottomSheet.OptionItem(Constants.kTextRec, Constants.kTagRec);
            list.add(rec);
        }
        // The item view's context is cast to Activity, so the row must be inflated with an
        // Activity context.
        BHBottomSheet bhBottomSheet = new BHBottomSheet((Activity) itemView.getContext(), new BHBottomSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(int tag) {
                switch (tag) {
                    case Constants.kTagShare: {
                        ShareUtil.sharePost(itemView.getContext(), mPost);
                        break;
                    }
                    //转推
                    case Constants.kTagRetweet: {
                        RetweetActivity.open(itemView.getContext(), mPost);
                        break;
                    }
                    //复制
                    case Constants.kTagCopy: {
                        BHUtils.copyTxt(mPost.text);
                        ToastUtil.showLENGTH_SHORT(itemView.getResources().getString(R.string.success));
                        ReportManager.getInstance().clickPostCopy(BHUtils.getSimpleName(itemView.getContext()), mPost.pid);
                        break;

                    }
                    //收藏
                    case Constants.kTagCollect: {
                        // A guest account is sent to login with 5 and no request is made.
                        if (AccountManager.getInstance().getAccount().isGuest()) {
                            LoginActivity.open(itemView.getContext(), 5);
                            break;
                        }
                        collect();
                        break;

                    }
                    //删除
                    case Constants.kTagDelete:
                        delete();
                        break;
                    case Constants.kTagReport:
                        report();
                        break;
                    case Constants.kTagRec:
                        rec();
                        break;
                    default:
                        break;

                }
            }
        });
        bhBottomSheet.addItems(list);
        bhBottomSheet.showOption();

    }

    //推荐

    private void rec() {
        PostApi postApi = new PostApi();
        postApi.postPartnerRec(mPost.pid)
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
     * Toggles the collected state on the server. On success it flips mPost.collected, broadcasts
     * CancelCollectEvent in both directions and toasts; only adding is logged to analytics. The
     * next sheet shows its label from the flipped flag.
     */
    private void collect() {
        CollectApi collectApi = new CollectApi();
        if (mPost.collected) {
            collectApi.collect(true, mPost.pid)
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
                            mPost.collected = false;
                            // getAdapterPosition is read when the response arrives, so it gives
                            // the holder's position at that moment, or -1 if it has left the
                            // adapter.
                            EventBus.getDefault().post(new CancelCollectEvent(getAdapterPosition(), mPost));
                            ToastUtil.showLENGTH_SHORT(itemView.getResources().getString(R.string.collect_cancel));
                        }
                    });
        } else {
            collectApi.collect(false, mPost.pid)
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
                            mPost.collected = true;
                            EventBus.getDefault().post(new CancelCollectEvent(getAdapterPosition(), mPost));
                            ToastUtil.showLENGTH_SHORT(itemView.getContext().getResources().getString(R.string.collect));
                            ReportManager.getInstance().clickCollectPost(BHUtils.getSimpleName(itemView.getContext()), mPost.pid);
                        }
                    });
        }

    }

    /**
     * Asks for confirmation first; cancel has no listener and only closes the dialog, and confirm
     * sends postDelete.
     */
    private void delete() {
        new BHAlertDialog.Builder(itemView.getContext()).setMessage(itemView.getResources().getString(R.string.delete_tip))
                .setCancel(itemView.getResources().getString(R.string.cancel_upper), null)
                .setConfirm(itemView.getResources().getString(R.string.delete_upper), (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PostApi postApi = new PostApi();
                        postApi.postDelete(mPost.pid).observeOn(AndroidSchedulers.mainThread())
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

                                        ToastUtil.showLENGTH_SHORT(itemView.getResources().getString(R.string.delete_success));
                                        // After the delete event, a row shown inside
                                        // PostDetailActivity also closes that screen, because the
                                        // post it displays no longer exists.
                                        EventBus.getDefault().post(new DeletePostEvent(getAdapterPosition(), mPost));
                                        Activity activity = (Activity) itemView.getContext();
                                        if (activity instanceof PostDetailActivity) {
                                            activity.finish();
                                        }

                                    }
                                });

                    }
                })).show();


    }

    /**
     * The report sheet delivers a reason tag string, which is sent with the pid and REPORT_POST;
     * analytics are logged only after the server accepts the report.
     */
    private void report() {
        BHReportSheet reportSheet = new BHReportSheet((Activity) itemView.getContext(), new BHReportSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(String tag) {
                BaseApi baseApi = new BaseApi();
                baseApi.report(mPost.pid, Constants.REPORT_POST, tag)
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
                                ReportManager.getInstance().clickPostReport(BHUtils.getSimpleName(itemView.getContext()), mPost.pid);
                                ToastUtil.showLENGTH_SHORT(itemView.getResources().getString(R.string.report_success));
                            }
                        });


            }
        });
        reportSheet.showPost(mPost);
    }


    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        memberView.onViewAttachedToWindow();
        operateView.onViewAttachedToWindow();

    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        memberView.onViewDetachedFromWindow();
        operateView.onViewDetachedFromWindow();

    }
}
