/*
 * Shows a post's author header: avatar, nick, medal icons, a follow control and an optional
 * secondary block built from the post's flow_* fields. setData stores the post, display type and
 * listener, then runs setDataUser, setFlowView and setMedal in that order, and later steps may
 * override visibility set by earlier ones. The follow click calls FollowApi and posts a
 * UserFollowEvent on EventBus, and updateFollowState receives it on the main thread and toggles
 * both follow buttons and user.favored. The host must pair onViewAttachedToWindow with
 * onViewDetachedFromWindow, and setData must have run before any event arrives.
 */
package com.cyrimex.android.widget.post;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.android.ConfigManager;
import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MedalJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.event.UserFollowEvent;
import com.cyrimex.android.utils.BHTimeUtils;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.DataUtils;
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

public class PostMemberView extends FrameLayout {

    @BindView(R.id.avatarView)
    AvatarView avatarView;

    @BindView(R.id.ll_nick)
    View ll_nick;

    @BindView(R.id.tv_nick)
    TextView tv_nick;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.tv_detail_follow)
    TextView tv_detail_follow;


    @BindView(R.id.iv_hot)
    ImageView iv_hot;

    @BindView(R.id.tv_dot)
    TextView tv_dot;

    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.fl_flow)
    View fl_flow;

    @BindView(R.id.tv_flow_nick)
    TextView tv_flow_nick;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.tv_flow_time)
    TextView tv_flow_time;

    @BindView(R.id.tv_flow)
    TextView tv_flow;

    @BindView(R.id.ll_medal)
    LinearLayout ll_medal;


    /**
     * Post last passed to setData; onClick returns early while it is null, and updateFollowState
     * writes its user.favored.
     */
    private PostJson mPostJson;
    /**
     * Display type from setData: 2 swaps tv_follow for tv_detail_follow and shows the time, 4
     * hides all follow controls, and 1 allows the hot icon and saves the cache after a follow
     * change.
     */
    private int mType;
    private OnPostMemberClickListener listener;
    /**
     * Created lazily on the first follow click, then reused for later clicks.
     */
    private FollowApi followApi;
    private CommentJson mCommentJson;

    public PostMemberView(Context context) {
        super(context);
        initMemberView();
    }

    public PostMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMemberView();
    }

    public PostMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMemberView();
    }

    private void initMemberView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_post_member, this);
        ButterKnife.bind(this);
    }


    /**
     * Order matters: setFlowView can re-show tv_follow and tv_dot after setDataUser hid them, and
     * setMedal reads mPostJson, so the field must be assigned first.
     */
    public void setData(PostJson json, int type, OnPostMemberClickListener listener){
        mPostJson = json;
        mType = type;
        this.listener = listener;
        setDataUser(json, type);
        setFlowView(json, type);
        setMedal();
    }

    private void setDataUser(PostJson json, int type) {
        avatarView.setUser(json.user);
        tv_nick.setText(json.user.nick);

        // Both conditions are needed, so status 30 with type 2 still hides the icon.
        if(json.status == 30 && type == 1) 
            iv_hot.setVisibility(View.VISIBLE);
        else
            iv_hot.setVisibility(View.GONE);

        // The selected state mirrors favored; onClick reads it as the cancel flag and
        // updateFollowState flips it.
        tv_follow.setSelected(json.user.favored);
        if(json.user.favored){
            tv_follow.setVisibility(View.GONE);
            tv_dot.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            tv_dot.setVisibility(View.VISIBLE);
            tv_follow.setText(getContext().getString(R.string.follow));
            tv_dot.setTextColor(getResources().getColor(R.color.CT_1));
            tv_follow.setTypeface(Typeface.DEFAULT_BOLD);
            tv_follow.setTextColor(getResources().getColor(R.color.CC_1));
        }

        // Reads mType, which setData has already set equal to type.
        if(mType == 2){
            // Scaling by 1000L uses long arithmetic, so the product cannot overflow int even for
            // large ct values.
            tv_time.setText(BHTimeUtils.getTimeFormat(json.ct * 1000L));
            tv_time.setVisibility(View.VISIBLE);
            iv_option.setVisibility(View.GONE);

            tv_follow.setVisibility(View.GONE);
            tv_dot.setVisibility(View.GONE);

            tv_detail_follow.setVisibility(View.VISIBLE);
            tv_detail_follow.setSelected(json.user.favored);
            if(json.user.favored){
                tv_detail_follow.setText(getResources().getString(R.string.followed_text));
            } else {
                tv_detail_follow.setText(getResources().getString(R.string.follow));
            }
        }

        // Runs after the type 2 branch so it overrides it; tv_dot becomes INVISIBLE rather than
        // GONE, keeping its space in the row.
        if(ConfigManager.instance().isHiderFaver(json.user.uid) ||
                mType == 4){
            tv_follow.setVisibility(View.GONE);
            tv_dot.setVisibility(View.INVISIBLE);
            tv_detail_follow.setVisibility(View.GONE);
        }
        // If dpToPx(200) returns 600 on a 1080-pixel screen, the nick is capped at 480 pixels.
        tv_nick.setMaxWidth(UIUtils.getScreenWidth() - UIUtils.dpToPx(200.0F));
    }

    private void setFlowView(PostJson json, int type) {
        // Types 10, 30 and 40 show the block; only 10 shows the arrow and only 10 reacts to taps
        // on the block in onClick.
        if(json.flow_ftype == 10 ||
                json.flow_ftype == 30 ||
                json.flow_ftype == 40){
            fl_flow.setVisibility(View.VISIBLE);
            // Without flow_user the block stays visible with whatever texts it held before.
            if(json.flow_user != null){
                tv_flow_nick.setText(json.flow_user.nick);
                tv_flow.setText(json.flow_desc);
                tv_flow_time.setText(BHTimeUtils.getTimeFormat(json.flow_time * 1000L));
            }
            if(json.flow_ftype == 10){
                iv_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_arrow.setVisibility(View.GONE);
            }
        } else if(json.flow_ftype == 20){
            fl_flow.setVisibility(View.GONE);
            tv_dot.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.VISIBLE);
            tv_dot.setTextColor(getResources().getColor(R.color.CT_3));
            tv_follow.setTextColor(getResources().getColor(R.color.CT_3));
            tv_follow.setTypeface(Typeface.DEFAULT);
            tv_follow.setText(BHTimeUtils.getTimeFormat(json.flow_time * 1000L));
        } else {
            fl_flow.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_nick, R.id.iv_option, R.id.wiv_avatar, R.id.tv_follow, R.id.ll_nick, R.id.tv_detail_follow, R.id.fl_flow, R.id.tv_flow_nick})
    public void onClick(View view) {
        // Clicks that arrive before setData are ignored.
        if(mPostJson == null)
            return;
        switch (view.getId()){
            case R.id.tv_nick:
            case R.id.ll_nick:
            case R.id.wiv_avatar:
                // Avatar, nick and its container all open the post author's profile.
                MemberDetailActivity.open(view.getContext(), mPostJson.user.uid);
                break;
            case R.id.iv_option:
                listener.onOptionClick();
                break;
            case R.id.tv_flow_nick:
                if(mPostJson.flow_user != null)
                    MemberDetailActivity.open(getContext(), mPostJson.flow_user.uid);
                break;
            // Opens the post detail for the flow comment's cid only when flow_user and
            // flow_comment are both present and the type is 10; other cases do nothing.
            case R.id.fl_flow:
                if(mPostJson.flow_user != null){
                    if(mPostJson.flow_ftype == 10 &&
                            mPostJson.flow_comment != null){
                        PostDetailActivity.openFromComment(getContext(), mPostJson.pid, mPostJson.flow_comment.cid);
                    }
                }
                break;
            case R.id.tv_detail_follow:
            case R.id.tv_follow:
                // Under type 20 tv_follow shows a time, so taps on it are not follow requests.
                if (view.getId() == R.id.tv_follow && mPostJson.flow_ftype == 20)
                    break;
                if (followApi == null) {
                    followApi = new FollowApi();
                }
                // Taken from tv_follow even when tv_detail_follow was tapped; both are set from
                // the same favored value, so they give the same answer.
                boolean isCancel = tv_follow.isSelected();
                // The response is observed on the main thread so the callbacks can show toasts.
                followApi.follow(isCancel,true, mPostJson.user.uid)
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
                                // Only a new follow shows the success toast; a cancel shows
                                // nothing.
                                if(!isCancel)
                                    ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.follow_success));
                            }
                        });
                // Posted right after subscribing, without waiting for the response; every
                // registered view showing this uid, this one included, flips its state.
                EventBus.getDefault().post(new UserFollowEvent(mPostJson.user.uid));
                break;
        }

    }

    /**
     * Each event toggles the state rather than setting it, so views showing the same user stay in
     * step only if they started in the same state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(UserFollowEvent event){
        // Calls equals on the post author's uid, so that uid must not be null.
        if(mPostJson.user.uid.equals(event.uid)){
            if(tv_follow.isSelected()){
                tv_follow.setSelected(false);
                mPostJson.user.favored = false;
                tv_follow.setText(getContext().getString(R.string.follow));
                // Re-shows the compact button only under the same rules that hid it in
                // setDataUser: not type 2 or 4 and not hidden by ConfigManager.
                if(mType != 2 && mType != 4 && !ConfigManager.instance().isHiderFaver(mPostJson.user.uid)){
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_dot.setVisibility(View.VISIBLE);
                }
                tv_detail_follow.setSelected(false);
                tv_detail_follow.setText(getContext().getString(R.string.follow));
            } else {
                tv_follow.setSelected(true);
                mPostJson.user.favored = true;
                tv_follow.setVisibility(View.GONE);
                tv_dot.setVisibility(View.GONE);

                tv_detail_follow.setSelected(true);
                tv_detail_follow.setText(getContext().getString(R.string.followed_text));
                // Only the switch to followed is reported, tagged with the context's simple name.
                ReportManager.getInstance().clickFollowUser(BHUtils.getSimpleName(getContext()),mPostJson.user.uid);
            }

            // Type 1 persists the changed favored flag through DataUtils.saveCache.
            if(mType == 1)
                DataUtils.saveCache(mPostJson);
        }
    }

    private void setMedal(){
        // A null user, null list or empty list all hide the row.
        if(mPostJson.user == null || mPostJson.user.medals == null || mPostJson.user.medals.isEmpty()){
            ll_medal.setVisibility(GONE);
        } else {
            ll_medal.setVisibility(VISIBLE);
            // Clears icons from an earlier setData call so a reused view does not pile them up.
            ll_medal.removeAllViews();
            for (MedalJson medal : mPostJson.user.medals) {
                WebImageView iv = new WebImageView(getContext());
                // Each icon is 15dp square with a 2dp right margin, so three medals take 3 × 17 =
                // 51dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dpToPx(15.0F), UIUtils.dpToPx(15.0F));
                iv.setImageURI(medal.url);

                params.setMargins(0, 0, UIUtils.dpToPx(2.0F), 0);
                iv.setLayoutParams(params);
                ll_medal.addView(iv);
            }

            // Tapping the row opens one fixed post id, whatever medals are shown.
            ll_medal.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.open(getContext(), "5c89f646c19ddf123a6e1989", false);
                }
            });
        }
    }

    /**
     * EventBus rejects registering the same subscriber twice, so the host must call this once per
     * attach.
     */
    public void onViewAttachedToWindow(){
        EventBus.getDefault().register(this);
    }

    /**
     * Stops events reaching a view that is detached or about to be reused.
     */
    public void onViewDetachedFromWindow(){
        EventBus.getDefault().unregister(this);
    }
}
