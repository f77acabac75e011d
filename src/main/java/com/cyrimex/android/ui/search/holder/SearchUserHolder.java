/*
 * Binds a member row in search results: avatar, nickname, follower count, medal icons, and a
 * follow toggle. Following works the same way as for tags: a tap calls FollowApi and at once posts
 * a UserFollowEvent. Every attached holder showing that uid then flips its label, selected state
 * and favored, and adjusts fans_num. A failed request posts the event again to reverse the flip.
 * The toggle is hidden for the signed-in user's own row and for uids that ConfigManager reports
 * through isHiderFaver.
 */
package com.cyrimex.android.ui.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.ConfigManager;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MedalJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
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

public class SearchUserHolder extends BaseViewHolder<MemberJson> {

    @BindView(R.id.avatarView)
    AvatarView avatarView;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_dcp)
    TextView tv_dcp;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.ll_medal)
    LinearLayout ll_medal;
    /**
     * This is the member last bound. The event handler matches it by uid and mutates favored and
     * fans_num on it in place, and setMedal reads its medals list.
     */
    private MemberJson memberJson;

    public SearchUserHolder(View itemView) {
        super(itemView);
    }

    public SearchUserHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registering on attach and unregistering on detach must stay paired, so that only visible
        // holders react to follow events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(UserFollowEvent event) {
        // The comparison calls equals on the bound member's uid, so that uid must be non-null
        // whenever an event arrives.
        if (memberJson.uid.equals(event.uid)) {
            // The handler toggles from the current selected state, because the event holds only a
            // uid. Following also raises fans_num by one, and unfollowing lowers it.
            if (!tv_follow.isSelected()) {
                tv_follow.setText(itemView.getResources().getString(R.string.followed_text));
                tv_follow.setSelected(true);
                memberJson.favored = true;
                // Changing fans_num locally keeps the shown count in step without a refetch. For
                // example, 99 followers becomes 100 on follow, and a reversing event brings it
                // back to 99.
                memberJson.fans_num++;
                // The follow report is sent only when the state moves to followed.
                ReportManager.getInstance().clickFollowUser(BHUtils.getSimpleName(itemView.getContext()),memberJson.uid);
            } else {
                tv_follow.setText(itemView.getResources().getString(R.string.follow));
                tv_follow.setSelected(false);
                memberJson.favored = false;
                memberJson.fans_num--;
            }
            // The count text is rebuilt after either branch, because both branches change
            // fans_num.
            tv_dcp.setText(itemView.getResources().getString(R.string.member_followed_count, BHUtils.getNumStyle(memberJson.fans_num)));

        }
    }

    @Override
    public void bind(final MemberJson item, int position) {
        memberJson = item;
        avatarView.setUser(memberJson);
        tv_name.setText(item.nick);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到用户页面
                MemberDetailActivity.open(itemView.getContext(), item.uid);
            }
        });
        tv_dcp.setText(itemView.getResources().getString(R.string.member_followed_count, BHUtils.getNumStyle(item.fans_num)));
        // setMedal reads memberJson, so it must run after the assignment at the start of bind.
        setMedal();
        // The signed-in user cannot follow their own row. INVISIBLE hides the button while keeping
        // its layout space.
        if (item.uid.equals(AccountManager.getInstance().getAccount().getUserId()))
            tv_follow.setVisibility(View.INVISIBLE);
        else
            tv_follow.setVisibility(View.VISIBLE);

        // The selected state mirrors favored. The click handler treats a selected toggle as a
        // request to unfollow.
        tv_follow.setSelected(item.favored);
        // A favored member shows the followed label, matching the selected state that comes from
        // favored, so a tap sends an unfollow.
        if (item.favored) {
            tv_follow.setText(itemView.getResources().getString(R.string.followed_text));
        } else {
            tv_follow.setText(itemView.getContext().getString(R.string.follow));
        }
        // This check runs after the visibility choice above, so it can hide the button even for
        // other members. It never makes the button visible again.
        if (ConfigManager.instance().isHiderFaver(item.uid))
            tv_follow.setVisibility(View.INVISIBLE);
        //点击关注个人
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowApi followApi = new FollowApi();
                boolean isCancle = tv_follow.isSelected();
                // The second argument is true for a user follow, unlike the tag holder. The uid is
                // the captured item's, not whatever memberJson holds later.
                followApi.follow(isCancle, true, item.uid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EmptyJson>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showLENGTH_SHORT(e.getMessage());
                                // Re-posting the event makes the handler toggle again, which
                                // undoes the optimistic change to the label and to fans_num.
                                EventBus.getDefault().post(new UserFollowEvent(item.uid));
                            }

                            @Override
                            public void onNext(EmptyJson emptyJson) {

                            }
                        });
                // Posted before the response arrives; on error it is posted again to flip the state back.
                EventBus.getDefault().post(new UserFollowEvent(item.uid));
            }
        });
    }

    private void setMedal() {
        // A null member, a null medal list or an empty medal list hides the strip completely and
        // skips adding icons and the click listener.
        if (memberJson == null || memberJson.medals == null || memberJson.medals.isEmpty()) {
            ll_medal.setVisibility(View.GONE);
            return;
        }
        ll_medal.setVisibility(View.VISIBLE);
        // The old icons are cleared first, so a recycled holder does not pile up medals from
        // earlier bindings.
        ll_medal.removeAllViews();
        for (MedalJson json : memberJson.medals) {
            WebImageView webImageView = new WebImageView(itemView.getContext());
            // Each medal is a 15 dp square icon with a 2 dp right margin, laid out in a row inside
            // the LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dpToPx(15.0F), UIUtils.dpToPx(15.0F));
            webImageView.setImageURI(json.url);
            params.setMargins(0, 0, UIUtils.dpToPx(2.0F), 0);
            webImageView.setLayoutParams(params);
            ll_medal.addView(webImageView);
        }

        // A tap on the medal strip opens the same fixed post detail for every member, whatever
        // their medals are.
        ll_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.open(itemView.getContext(), "5c89f646c19ddf123a6e1989", false);
            }
        });
    }
}
