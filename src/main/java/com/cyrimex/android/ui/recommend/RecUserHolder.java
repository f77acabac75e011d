/*
 * Shows one recommended user card: the avatar, nickname and follower count. Tapping the card opens
 * the member's detail screen, the follow button follows or unfollows the user, and the delete icon
 * dismisses the card. While attached, the holder is registered on EventBus and listens for
 * UserFollowEvent, so every attached card for the same user id flips its follow button at once.
 * Dismissal asks the server first and posts UpdateInterestEvent only on success, so the row that
 * holds the card removes it.
 */
package com.cyrimex.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.event.UserFollowEvent;
import com.cyrimex.android.ui.recommend.event.UpdateInterestEvent;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.avatar.AvatarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RecUserHolder extends BaseViewHolder<RecListJson> {

    @BindView(R.id.avatarView)
    AvatarView avatarView;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_dcp)
    TextView tv_dcp;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * The user bound last. Follow events are ignored until a bind sets it.
     */
    private MemberJson memberJson;

    public RecUserHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public RecUserHolder(View itemView) {
        super(itemView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void updateFollowState(UserFollowEvent event) {
        // The event holds only the uid, so the new state is the opposite of the button's selected
        // state. If the card shows followed, one event turns it back to follow and sets favored
        // false, and a second event turns it back again.
        if(memberJson != null && memberJson.uid.equals(event.uid)) {
            if(tv_follow.isSelected()) {
                tv_follow.setText(itemView.getResources().getString(R.string.follow));
                tv_follow.setSelected(false);
                memberJson.favored = false;
            } else {
                tv_follow.setText(itemView.getResources().getString(R.string.followed_text));
                tv_follow.setSelected(true);
                memberJson.favored = true;
                // Only a follow is reported, not an unfollow.
                ReportManager.getInstance().clickFollowUser("RecFollowList",memberJson.uid);
            }
        }
    }

    @Override
    public void bind(final RecListJson item, int position) {

        // An item with no user changes nothing, so a recycled view keeps its earlier content.
        if(item.user != null) {
            memberJson = item.user;
            avatarView.setUser(memberJson);
            tv_name.setText(item.user.nick);
            // The follower line is the fans number passed through BHUtils.getNumStyle, a space,
            // then the followers string.
            tv_dcp.setText(BHUtils.getNumStyle(item.user.fans_num) + " " + itemView.getResources().getString(R.string.followers));

            tv_follow.setSelected(item.user.favored);
            if (item.user.favored) {
                tv_follow.setText(itemView.getResources().getString(R.string.followed_text));
            } else {
                tv_follow.setText(itemView.getContext().getString(R.string.follow));
            }
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FollowApi followApi = new FollowApi();
                    // This is read before the event below flips the button, so true means this
                    // click unfollows.
                    boolean isCancel = tv_follow.isSelected();
                    // Passes true here where the tag card passes false, along with the user's uid.
                    followApi.follow(isCancel, true, item.user.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<EmptyJson>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                                    EventBus.getDefault().post(new UserFollowEvent(item.user.uid));
                                }

                                @Override
                                public void onNext(EmptyJson emptyJson) {

                                }
                            });

                    // Posted right away, not on success. This card receives the event too and
                    // flips its own button. A failed request shows a toast and posts the event
                    // again to flip the buttons back.
                    EventBus.getDefault().post(new UserFollowEvent(item.user.uid));

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberDetailActivity.open(itemView.getContext(), item.user.uid, "RecFollowList");
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApi baseApi = new BaseApi();
                    baseApi.updateInterest(true, item.user.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<EmptyJson>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the card stays and only the error message is
                                    // shown.
                                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                                }

                                @Override
                                public void onNext(EmptyJson emptyJson) {
                                    // The position is read when the response arrives, so it
                                    // reflects earlier removals. The row holding this card
                                    // removes it.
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
        // The card receives events only while attached. The row's adapter calls this on attach,
        // and the row forwards it for the cards it finds.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

}
