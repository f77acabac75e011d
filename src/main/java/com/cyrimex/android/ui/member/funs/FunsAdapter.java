/*
 * Renders member rows with avatar, nickname, follower count, medal icons and a follow toggle, and
 * spreads follow changes between rows through EventBus. Each FunsHoler registers with EventBus
 * while its view is attached to the window and unregisters on detach, so only on-screen rows hear
 * UserFollowEvent. A tap on the toggle sends the follow or unfollow request and at once posts a
 * UserFollowEvent. Every attached row for that uid then flips its button and its MemberJson's
 * favored flag. If the request fails, a second event flips them back.
 */
package com.cyrimex.android.ui.member.funs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MedalJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.event.UserFollowEvent;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.avatar.AvatarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FunsAdapter extends HeaderAdapter<MemberJson> {
    /**
     * One FollowApi instance serves the follow requests of all rows.
     */
    private FollowApi followApi = new FollowApi();
    private boolean showFollowersCount;

    public FunsAdapter(Context context) {
        super(context);
    }

    public FunsAdapter(Context context, boolean showFollowersCount) {
        super(context);
        this.showFollowersCount = showFollowersCount;
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_funs, parent, false);
        return new FunsHoler(view);
    }

    @Override
    public int getViewType(int position) {
        // Every data row uses the same item_funs layout, so a single view type is enough.
        return 0;
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
    }

    /**
     * Forwarding attach and detach to the holder is what drives its EventBus registration; without
     * these overrides no row would ever receive UserFollowEvent.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    public class FunsHoler extends BaseViewHolder<MemberJson> {
        @BindView(R.id.avatarView)
        AvatarView avatarView;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_follow)
        TextView tv_follow;
        @BindView(R.id.tv_dcp)
        TextView tv_dcp;
        @BindView(R.id.ll_medal)
        LinearLayout ll_medal;

        /**
         * The item from the latest bind; updateFollowState and setMedal read it, and it is
         * replaced when the holder is recycled for another member.
         */
        private MemberJson memberJson;

        public FunsHoler(View itemView) {
            super(itemView);
        }

        public FunsHoler(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        /**
         * Flips instead of setting: it reads the button's selected state and inverts it. Example:
         * a row showing Follow gets an event for its uid and becomes Followed with favored true,
         * and the follow click is reported; a second event for the same uid turns it back. MAIN
         * delivery keeps the view changes on the UI thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateFollowState(UserFollowEvent event) {
            if (memberJson.uid.equals(event.uid)) {
                if (!tv_follow.isSelected()) {
                    tv_follow.setText(mContext.getResources().getString(R.string.followed_text));
                    tv_follow.setSelected(true);
                    memberJson.favored = true;
                    ReportManager.getInstance().clickFollowUser(BHUtils.getSimpleName(itemView.getContext()), memberJson.uid);
                } else {
                    tv_follow.setText(itemView.getResources().getString(R.string.follow));
                    tv_follow.setSelected(false);
                    memberJson.favored = false;
                }
            }
        }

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

        @Override
        public void bind(final MemberJson item, int position) {
            memberJson = item;
            // The description line always shows fans_num, formatted by BHUtils.getNumStyle inside
            // the member_followed_count string.
            tv_dcp.setText(itemView.getResources().getString(R.string.member_followed_count, BHUtils.getNumStyle(item.fans_num)));
            avatarView.setUser(memberJson);
            tv_name.setText(item.nick);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the signed-in user's own row does nothing; any other row opens that
                    // member's detail page.
                    if (!item.uid.equals(AccountManager.getInstance().getAccount().getUserId())) {
                        MemberDetailActivity.open(itemView.getContext(), item.uid);
                    }
                }
            });
            // INVISIBLE keeps the button's space in the layout, unlike GONE, so the user's own row
            // keeps the same shape.
            if (item.uid.equals(AccountManager.getInstance().getAccount().getUserId())) {
                tv_follow.setVisibility(View.INVISIBLE);
            } else {
                tv_follow.setVisibility(View.VISIBLE);
            }
            // The selected state mirrors favored and is the only follow state the click handler
            // and updateFollowState read afterwards.
            tv_follow.setSelected(item.favored);
            if (item.favored) {
                tv_follow.setText(mContext.getResources().getString(R.string.followed_text));
            } else {
                tv_follow.setText(itemView.getContext().getString(R.string.follow));
            }
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected means currently followed, so a tap on a selected button asks the
                    // server to unfollow.
                    boolean isCancel = tv_follow.isSelected();
                    followApi.follow(isCancel, true, item.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<EmptyJson>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                                    // The rows were flipped before the request finished, so flip
                                    // them back to the state the server still holds.
                                    EventBus.getDefault().post(new UserFollowEvent(item.uid));
                                }

                                @Override
                                public void onNext(EmptyJson emptyJson) {
                                }
                            });
                    // Posted right after subscribing, without waiting for the response, so the
                    // button changes at once.
                    EventBus.getDefault().post(new UserFollowEvent(item.uid));

                }
            });
            setMedal();
        }

        private void setMedal() {
            // A missing or empty medal list hides the whole medal row.
            if (memberJson != null && memberJson.medals != null && !memberJson.medals.isEmpty()) {
                ll_medal.setVisibility(View.VISIBLE);
                // The holder is reused for other members, so old icons must go before new ones are
                // added or they would pile up.
                ll_medal.removeAllViews();
                for (MedalJson medalJson : memberJson.medals) {
                    WebImageView webImageView = new WebImageView(itemView.getContext());
                    // Each medal is a 15dp square icon with a 2dp gap on its right.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dpToPx(15), UIUtils.dpToPx(15));
                    webImageView.setImageURI(medalJson.url);
                    layoutParams.setMargins(0, 0, UIUtils.dpToPx(2), 0);
                    webImageView.setLayoutParams(layoutParams);
                    ll_medal.addView(webImageView);
                }
            } else {
                ll_medal.setVisibility(View.GONE);
            }
        }
    }
}
