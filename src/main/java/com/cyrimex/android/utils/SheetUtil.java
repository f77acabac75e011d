/*
 * Builds the bottom sheets and entry points for post actions: starting a new post, choosing a
 * comment sort order, and the per-post menu of share, retweet, copy, collect, delete and report.
 * Guests are sent through login first, and the post-creation paths resume in a callback once login
 * succeeds. The per-post menu turns a tapped tag into a call of the matching private helper. Each
 * helper that talks to the server observes results on the main thread so its toast can show. The
 * PostJson passed in is shared with those callbacks, and collect flips its collected flag so the
 * next menu shows the right label.
 */
package com.cyrimex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.collection.CollectApi;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.bean.DraftInfo;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.post.PostCreateSelectActivity;
import com.cyrimex.android.ui.post.RetweetActivity;
import com.cyrimex.android.ui.post.create.PostCreateImageActivity;
import com.cyrimex.android.ui.post.create.PostCreateVoteActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHAlertDialog;
import com.cyrimex.android.widget.BHBottomSheet;
import com.cyrimex.android.widget.BHReportSheet;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SheetUtil {

    /**
     * Opens the post creation flow and routes guests to login first. The callback reruns create
     * with the same context once login succeeds, so the user lands in the editor without tapping
     * again.
     */
    public static void showCreatePost(final Context context) {
        if (AccountManager.getInstance().getAccount().isGuest()) {
            LoginActivity.open(context, 2, new LoginSuccessCallback() {
                @Override
                public void loginSuccess() {
                    create(context);
                }
            });
        } else {
            create(context);
        }
    }

    /**
     * A saved draft reopens in its editor. Otherwise the config flag picks the screen. When video
     * is allowed, the select screen opens; otherwise only the image editor is offered.
     */
    private static void create(Context context) {
        // An absent draft yields the empty default, which skips both draft branches below. The raw
        // JSON string, not the parsed object, is handed to the editor.
        String draft = AppInstances.getCommonPreference().getString(Constants.KEY_POST_DRAFT, "");
        // Only the type field decides the editor: a draft with type 20 reopens in the vote editor,
        // and any other draft opens in the image editor. The draft is parsed only when it is
        // non-empty.
        if (!TextUtils.isEmpty(draft) && JSON.parseObject(draft, DraftInfo.class).type == 20) {
            PostCreateVoteActivity.open(context, draft);
        } else if (!TextUtils.isEmpty(draft)) {
            PostCreateImageActivity.open(context, draft);
        } else if (AppInstances.configJson.allow_create_video) {
            PostCreateSelectActivity.open(context);
        } else {
            PostCreateImageActivity.open(context);
        }

    }

    /**
     * Uses the same guest gate as the single-argument version, but carries the tag through to the
     * creation screen.
     */
    public static void showCreatePost(final Context context, final BaseTagJson baseTagJson) {
        if (AccountManager.getInstance().getAccount().isGuest()) {
            LoginActivity.open(context, 2, new LoginSuccessCallback() {
                @Override
                public void loginSuccess() {
                    createWithTag(context, baseTagJson);
                }
            });
        } else {
            createWithTag(context, baseTagJson);
        }
    }

    /**
     * Unlike create, this path ignores any saved draft and always starts a fresh post preselected
     * with the tag.
     */
    private static void createWithTag(Context context, BaseTagJson baseTagJson) {
        if (AppInstances.configJson.allow_create_video) {
            PostCreateSelectActivity.open(context, baseTagJson);
        } else {
            PostCreateImageActivity.open(context, baseTagJson);
        }
    }

    /**
     * Shows a two-item sort sheet, with hot first and new second. Both comparisons ignore case,
     * and sort must not be null because it is upper-cased. The matching item gets its selected tag
     * variant, so the listener can tell a re-tap of the current order from a change. The context
     * must be an Activity.
     */
    public static void showHotNewSort(final Context context, String sort, BHBottomSheet.OnSheetItemClickListener listener) {
        List<BHBottomSheet.OptionItem> items = new ArrayList<>();
        int newTag = Constants.kTagCommentSortNew;
        if (TextUtils.equals(Constants.kTextCommentSortNew.toUpperCase(), sort.toUpperCase())) {
            newTag = Constants.kTagCommentSortNewSelected;
        }
        int hotTag = Constants.kTagCommentSortHot;
        if (TextUtils.equals(Constants.kTextCommentSortHot.toUpperCase(), sort.toUpperCase())) {
            hotTag = Constants.kTagCommentSortHotSelected;
        }
        BHBottomSheet.OptionItem hotItem;
        hotItem = new BHBottomSheet.OptionItem(Constants.kTextCommentSortHot, hotTag);
        items.add(hotItem);
        BHBottomSheet.OptionItem newItem;
        newItem = new BHBottomSheet.OptionItem(Constants.kTextCommentSortNew, newTag);
        items.add(newItem);
        BHBottomSheet bhBottomSheet = new BHBottomSheet((Activity) context, listener);
        bhBottomSheet.addItems(items);
        // Exactly one row is tinted: hot when sort matches hot, and new otherwise. For sort "hot",
        // tag becomes kTagCommentSortHotSelected. For a value matching neither, the new row is
        // tinted but keeps its plain tag.
        int tag = newTag;
        if (TextUtils.equals(Constants.kTextCommentSortHot.toUpperCase(), sort.toUpperCase())) {
            tag = hotTag;
        }
        // getView is looked up by tag after addItems, so the tag must match one of the two items
        // just added.
        TextView tvName = (TextView) bhBottomSheet.getView(tag).findViewById(R.id.tvName);
        tvName.setTextColor(context.getResources().getColor(R.color.CC_1));
        bhBottomSheet.showOption();
    }

    /**
     * Item order is share, retweet, copy, collect, then delete or report. Copy appears only when
     * the post has text. Collect keeps one tag whatever its label, so the click handler relies on
     * the live collected flag.
     */
    public static void showPostBottom(final Context context, final PostJson mPost) {
        List<BHBottomSheet.OptionItem> items = new ArrayList<>();
        BHBottomSheet.OptionItem optionItemShare;
        optionItemShare = new BHBottomSheet.OptionItem(Constants.kTextShare, Constants.kTagShare);
        items.add(optionItemShare);
        BHBottomSheet.OptionItem optionItemRetweet;
        optionItemRetweet = new BHBottomSheet.OptionItem(Constants.kTextRetweet, Constants.kTagRetweet);
        items.add(optionItemRetweet);
        if (!TextUtils.isEmpty(mPost.text)) {
            BHBottomSheet.OptionItem optionItemCopy;
            optionItemCopy = new BHBottomSheet.OptionItem(Constants.kTextCopy, Constants.kTagCopy);
            items.add(optionItemCopy);
        }
        BHBottomSheet.OptionItem optionItemCollect;
        if (mPost.collected) {
            optionItemCollect = new BHBottomSheet.OptionItem(Constants.kTextCollectCancel, Constants.kTagCollect);
        } else {
            optionItemCollect = new BHBottomSheet.OptionItem(Constants.kTextCollect, Constants.kTagCollect);
        }
        items.add(optionItemCollect);
        // Own posts get delete and anyone else's get report, never both.
        if (mPost.user.uid.equals(AccountManager.getInstance().getId())) {
            BHBottomSheet.OptionItem optionItemDelete;
            optionItemDelete = new BHBottomSheet.OptionItem(Constants.kTextDelete, Constants.kTagDelete);
            items.add(optionItemDelete);
        } else {
            BHBottomSheet.OptionItem optionItemReport;
            optionItemReport = new BHBottomSheet.OptionItem(Constants.kTextReport, Constants.kTagReport);
            items.add(optionItemReport);
        }
        BHBottomSheet bhBottomSheet = new BHBottomSheet((Activity) context, new BHBottomSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(int tag) {
                switch (tag) {
                    case Constants.kTagCopy:
                        BHUtils.copyTxt(mPost.text);
                        ToastUtil.showLENGTH_SHORT(context.getResources().getString(R.string.success));
                        break;
                    case Constants.kTagDelete:
                        delete(context, mPost);
                        break;
                    case Constants.kTagReport:
                        report(context, mPost);
                        break;
                    case Constants.kTagCollect:
                        // Guests are sent to login without a callback, so the collect does not
                        // resume afterwards and the user must tap again.
                        if (AccountManager.getInstance().getAccount().isGuest()) {
                            LoginActivity.open(context, 5);
                        } else {
                            collect(context, mPost);
                        }
                        break;
                    case Constants.kTagRec:
                        rec(mPost);
                        break;
                    case Constants.kTagShare:
                        ShareUtil.sharePost(context, mPost);
                        break;
                    case Constants.kTagRetweet:
                        RetweetActivity.open(context, mPost);
                        break;
                }
            }
        });
        bhBottomSheet.addItems(items);
        bhBottomSheet.showOption();
    }

    /**
     * The boolean passed to collect is the post's current collected state, so true undoes a
     * collect and false adds one. Only onNext flips mPost.collected. On error the flag stays as it
     * was and the server message is toasted. Results are observed on the main thread because
     * ToastUtil drops calls from other threads.
     */
    private static void collect(final Context context, final PostJson mPost) {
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
                        public void onNext(EmptyJson aVoid) {
                            mPost.collected = false;
                            ToastUtil.showLENGTH_SHORT(context.getResources().getString(R.string.collect_cancel));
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
                        public void onNext(EmptyJson aVoid) {
                            mPost.collected = true;
                            ToastUtil.showLENGTH_SHORT(context.getResources().getString(R.string.collect));
                            // Analytics are recorded only when a collect is added, not when it is
                            // cancelled.
                            ReportManager.getInstance().clickCollectPost(BHUtils.getSimpleName(context), mPost.pid);
                        }
                    });
        }
    }

    /**
     * Deletes only after the user confirms in a dialog; the cancel button is given a null
     * listener.
     */
    private static void delete(final Context context, final PostJson mPost) {
        new BHAlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.delete_tip))
                .setCancel(context.getResources().getString(R.string.cancel_upper), null)
                .setConfirm(context.getResources().getString(R.string.delete_upper), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostApi postApi = new PostApi();
                        postApi.postDelete(mPost.pid)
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
                                    public void onNext(EmptyJson aVoid) {
                                        ToastUtil.showLENGTH_SHORT(context.getResources().getString(R.string.delete_success));
                                        // The context is cast to Activity. After a successful
                                        // delete, only a post detail screen closes itself; other
                                        // screens stay open and just show the toast.
                                        Activity activity = (Activity)context;
                                        if(activity instanceof PostDetailActivity) {
                                            activity.finish();
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Calls postPartnerRec for the post id. Success is silent, and only a failure produces a
     * toast.
     */
    private static void rec(final PostJson mPost) {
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
                    public void onNext(EmptyJson aVoid) {

                    }
                });
    }

    /**
     * Shows the report sheet for the post. The reason the user picks is sent with the post id and
     * the REPORT_POST type, and a success toast follows the server reply.
     */
    private static void report(final Context context, final PostJson mPost) {
        BHReportSheet reportSheet = new BHReportSheet((Activity) context, new BHReportSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(String reason) {
                BaseApi baseApi = new BaseApi();
                baseApi.report(mPost.pid, Constants.REPORT_POST, reason)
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
                            public void onNext(EmptyJson aVoid) {
                                ToastUtil.showLENGTH_SHORT(context.getResources().getString(R.string.report_success));
                            }
                        });
            }
        });
        reportSheet.showPost(mPost);
    }
}
