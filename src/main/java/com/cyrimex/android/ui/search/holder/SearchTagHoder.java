/*
 * Binds a tag row in search results: cover, name, joined count, and a join toggle. A tap on the
 * toggle starts the follow request and at once posts a TagFollowEvent for the tag's tid.
 * updateFollowState receives that event in every attached holder and flips the label, the selected
 * state and favored wherever the tid matches. If the request fails, the same event is posted
 * again, which flips the state back. Holders receive events only between attach and detach, and
 * bind must have set tagJson before any event arrives.
 */
package com.cyrimex.android.ui.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.post.event.TagFollowEvent;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchTagHoder extends BaseViewHolder<BaseTagJson> {

    @BindView(R.id.ll_price)
    View ll_price;
    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_dcp)
    TextView tv_dcp;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    /**
     * This is the item last bound. The event handler reads it to match tids and writes favored
     * into it in place, so a later bind of the same object shows the toggled state.
     */
    private BaseTagJson tagJson;

    public SearchTagHoder(View itemView) {
        super(itemView);
    }

    public SearchTagHoder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registering here and unregistering on detach keeps only on-screen holders subscribed.
        // The two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets the handler touch views directly, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(TagFollowEvent event) {
        // TextUtils.equals tolerates null on either side. Matching by tid means every attached row
        // that shows the same tag flips together, not just the tapped one.
        if (TextUtils.equals(tagJson.tid, event.tid)) {
            // The event carries only a tid, so the handler toggles from the current selected state
            // rather than applying a server result. Not selected becomes joined, and a second
            // event for the same tid returns it to join.
            if (!tv_follow.isSelected()) {
                tv_follow.setText(itemView.getResources().getString(R.string.tag_joined));
                tv_follow.setSelected(true);
                tagJson.favored = true;
                // The join report is sent only in the joining direction, never on leave.
                ReportManager.getInstance().clickJoinTag(BHUtils.getSimpleName(itemView.getContext()), tagJson.tid);
            } else {
                if (tagJson.ttype == 2) {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                } else {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                }
                tv_follow.setSelected(false);
                tagJson.favored = false;
            }
        }
    }

    @Override
    public void bind(final BaseTagJson item, int position) {
        tagJson = item;
        wiv_cover.setImageURI(item.cover);
        tv_name.setText(item.name);
        // The count text is the formatted favor_num followed by a space and the joined-count
        // label.
        tv_dcp.setText(BHUtils.getNumStyle(item.favor_num) + " " + itemView.getResources().getString(R.string.tag_joined_count));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagDetailActivity.open(itemView.getContext(), item.tid);
            }
        });
        // The selected state mirrors favored. The click handler later reads it back as the cancel
        // flag, so the two must stay in step.
        tv_follow.setSelected(item.favored);
        if (item.favored) {
            tv_follow.setText(itemView.getResources().getString(R.string.tag_joined));
        } else {
            if (item.ttype == 2) {
                tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
            } else {
                tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
            }
        }
        //点击关注刊物
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowApi followApi = new FollowApi();
                // A selected toggle means the tag is already joined, so true asks the API to leave
                // it. The second argument is false here, while the user holder passes true with a
                // uid.
                boolean isCancle = tv_follow.isSelected();
                followApi.follow(isCancle, false, item.tid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EmptyJson>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showLENGTH_SHORT(e.getMessage());
                                // Posting the same event a second time makes the handler's toggle
                                // undo the optimistic flip, because the toggle is its own inverse.
                                EventBus.getDefault().post(new TagFollowEvent(item.tid));
                            }

                            @Override
                            public void onNext(EmptyJson emptyJson) {

                            }
                        });
                // Posted at once, without waiting for the response, so the label flips
                // immediately; on error a toast is shown and the event is posted again to flip it back.
                EventBus.getDefault().post(new TagFollowEvent(item.tid));
            }
        });
    }
}
