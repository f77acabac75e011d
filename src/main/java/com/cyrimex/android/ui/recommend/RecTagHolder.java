/*
 * Shows one recommended tag card in a horizontal strip: the tag's cover, name and description.
 * Tapping the card opens the tag's detail screen, the follow button joins or leaves the tag, and
 * the delete icon dismisses the card. The holder is registered on EventBus only while attached. It
 * listens for TagFollowEvent, so every attached card for the same tag flips its join button
 * together. Dismissal asks the server first and, on success, posts UpdateInterestEvent so the row
 * holding the card removes it.
 */
package com.cyrimex.android.ui.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.post.event.TagFollowEvent;
import com.cyrimex.android.ui.recommend.event.UpdateInterestEvent;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RecTagHolder extends BaseViewHolder<RecListJson> {

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_dcp)
    TextView tv_dcp;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * The tag bound last. It stays null until a bind with a tag, and until then follow events are
     * ignored.
     */
    private BaseTagJson tagJson;

    public RecTagHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public RecTagHolder(View itemView) {
        super(itemView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void updateFollowState(TagFollowEvent event) {
        // The event carries only the tag id, so the new state is the opposite of the button's
        // current selected state, not a value taken from the event. A joined card, for example,
        // becomes unjoined and its tagJson.favored turns false.
        if(tagJson != null && TextUtils.equals(tagJson.tid, event.tid)) {
            if(tv_follow.isSelected()) {
                tv_follow.setSelected(false);
                tagJson.favored = false;
                if (tagJson.ttype == 2) {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                } else {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                }
            } else {
                tv_follow.setSelected(true);
                tagJson.favored = true;
                tv_follow.setText(itemView.getResources().getString(R.string.tag_joined));
                // A join is reported only on the flip to joined, not on leave.
                ReportManager.getInstance().clickJoinTag("RecFollowList",tagJson.tid);
            }
        }
    }

    @Override
    public void bind(final RecListJson item, int position) {

        // An item without a tag leaves the views and click listeners as an earlier bind set them.
        if(item.tag != null) {
            tagJson = item.tag;
            wiv_cover.setImageURI(item.tag.cover);
            tv_name.setText(item.tag.name);
            tv_dcp.setText(item.tag.desc);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagDetailActivity.open(itemView.getContext(), item.tag, false, "RecFollowList");
                }
            });

            // The selected state stands for joined, and the follow click reads it to choose
            // between join and leave.
            tv_follow.setSelected(item.tag.favored);
            if (item.tag.favored) {
                tv_follow.setText(itemView.getResources().getString(R.string.tag_joined));
            } else {
                if (item.ttype == 2) {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                } else {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                }
            }
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FollowApi followApi = new FollowApi();
                    // This is read before the request and before the event flips the button, so
                    // true means this click leaves the tag.
                    boolean isCancel = tv_follow.isSelected();
                    followApi.follow(isCancel, false, item.tag.tid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<EmptyJson>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                                    // Posting the same id again flips the buttons back to where
                                    // they were before the click.
                                    EventBus.getDefault().post(new TagFollowEvent(item.tag.tid));
                                }

                                @Override
                                public void onNext(EmptyJson emptyJson) {

                                }
                            });

                    // Posted right away, not on success. This card is registered too, so it
                    // receives the event and flips its own button. A failed request shows a toast
                    // and posts the event again to flip it back.
                    EventBus.getDefault().post(new TagFollowEvent(item.tag.tid));
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApi baseApi = new BaseApi();
                    // The first argument is false here and true in the user card. On error only a
                    // toast is shown and the card stays.
                    baseApi.updateInterest(false, item.tag.tid)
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
                                    // The position is read when the response arrives, not at bind
                                    // time, so it reflects cards removed since then. The row
                                    // holding this card removes it.
                                    EventBus.getDefault().post(new UpdateInterestEvent(getAdapterPosition(), item));
                                }
                            });
                }
            });
        }


    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registering on attach and unregistering on detach means a card that isn't attached gets
        // no follow events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

}
