/*
 * Builds the "me" tab: the user's profile header, follower counts, a wallet balance area, a
 * promotional banner and links to settings and configured web pages. When the view is created it
 * paints a profile cached as JSON in the common preferences. refresh() then fetches the member
 * detail, badge counts and, when mission_box is on and the build is not in review, the reading
 * balance, and writes the fresh profile back to the account and the cache. The isRefreshIng flag
 * is set in refresh() and cleared by the member-detail callbacks or onDestroyView. It keeps
 * onResume, onHiddenChanged and login events from starting an overlapping refresh. EventBus
 * delivers login, badge and auth-refresh events, and this fragment posts badge and tab-icon events
 * back out.
 */
package com.cyrimex.android.ui.my;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.member.MemberApi;
import com.cyrimex.android.api.readmini.ReadMiniApi;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.ad.BannerJson;
import com.cyrimex.android.json.member.MemberDataJson;
import com.cyrimex.android.json.my.BadgeJson;
import com.cyrimex.android.json.readmini.ReadMiniJson;
import com.cyrimex.android.network.AuthRefreshEvent;
import com.cyrimex.android.ui.UpdateMeTabIconEvent;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginStateChangeEvent;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.ui.guide.BannerViewHolder;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.member.follow.UserFollowsActivity;
import com.cyrimex.android.ui.member.funs.UserFunsActivity;
import com.cyrimex.android.ui.my.event.RefreshBadgeEvent;
import com.cyrimex.android.ui.my.event.RefreshRingEvent;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.OpenActivityUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.mzbanner.MZBannerView;
import com.cyrimex.android.widget.mzbanner.holder.MZHolderCreator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MeFragment extends BaseFragment {
    @BindView(R.id.wiv_avatar)
    WebImageView wiv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_funs_count)
    TextView tv_funs_count;
    @BindView(R.id.tv_follow_count)
    TextView tv_follow_count;
    @BindView(R.id.tv_ballance)
    TextView tv_ballance;
    @BindView(R.id.tv_gems)
    TextView tv_gems;
    @BindView(R.id.tv_invite_ad)
    TextView tv_invite_ad;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.ll_bonus)
    View ll_bonus;
    @BindView(R.id.banner)
    MZBannerView bannerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.ll_invite)
    View ll_invite;
    @BindView(R.id.ll_admin)
    View ll_admin;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();

        return fragment;
    }

    private BadgeJson mainBadgeJson;

    private BaseApi baseApi = new BaseApi();
    private MemberApi memberApi = new MemberApi();
    /**
     * Starts as an empty BadgeJson and is replaced by each badgeMe response.
     */
    private BadgeJson badgeJson = new BadgeJson();
    private ReadMiniApi readMiniApi = new ReadMiniApi();
    /**
     * Profile currently shown, filled from the preference cache or the latest myDetail response.
     * setBg, setUserData and the settings click read it, and the settings click does nothing while
     * it is null.
     */
    private MemberJson memberJson;
    /**
     * True from refresh() until the member-detail request answers or fails; the badge and reading
     * requests never touch it.
     */
    private boolean isRefreshIng;
    /**
     * Guards authRefresh so only one guest registration runs at a time; both of its callbacks
     * clear it.
     */
    private boolean isRegisting;
    /**
     * Last list handed to the banner, kept so initBanner can skip rebuilding pages when the list
     * is unchanged.
     */
    private List<BannerJson> mBannerList;
    private boolean isRefreshCompleteMyDetail;
    /**
     * Handle of the pending member-detail request, so refresh() can cancel an older one before
     * starting the next.
     */
    private Subscription myDetailSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_me_new, null);
        ButterKnife.bind(this, view);
        srl.setProgressBackgroundColorSchemeResource(R.color.CB);
        srl.setColorSchemeResources(R.color.CM);
        // Pull-to-refresh calls refresh() directly, without the isRefreshIng check used elsewhere.
        // refresh() cancels the earlier member-detail request, so only the newest profile response
        // is applied.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Cached profile JSON, written at the end of each successful myDetail call. If the text
        // cannot be parsed, it is overwritten with an empty string, which TextUtils.isEmpty treats
        // as no cache on the next start.
        String data = AppInstances.getCommonPreference().getString("key_user_data", null);
        if (!TextUtils.isEmpty(data)) {
            try {
                memberJson = JSON.parseObject(data, MemberJson.class);
            } catch (Exception e) {
                AppInstances.getCommonPreference().edit().putString("key_user_data", "").apply();
            }

            // With a usable cache, only the cache is painted here, and the network refresh is left
            // to onResume, which follows this while the fragment is visible. Without a cache,
            // refresh() starts now, and its isRefreshIng flag makes onResume skip a second
            // request.
            if (memberJson != null) {
                setUserData(memberJson);

            } else {
                refresh();
            }
        } else {
            refresh();
        }
        // The review flag hides both the invite and admin rows. Otherwise the admin row shows only
        // when an admin_url is configured, matching the check in onClick.
        if (AppInstances.configJson.android_in_review) {
            ll_invite.setVisibility(View.GONE);
            ll_admin.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(AppInstances.configJson.admin_url)) {
                ll_admin.setVisibility(View.GONE);
            } else {
                ll_admin.setVisibility(View.VISIBLE);
            }

            ll_invite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads data unless a refresh is already running; becoming
        // hidden does nothing.
        if (!hidden && !isRefreshIng) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && !isRefreshIng) {

            refresh();

        }
    }

    @OnClick({R.id.tv_name, R.id.iv_right, R.id.iv_bg, R.id.ll_setting, R.id.wiv_avatar, R.id.tv_funs_count, R.id.tv_funs_tip, R.id.tv_follow_tip, R.id.tv_follow_count, R.id.ll_invite, R.id.ll_bonus, R.id.ll_collect, R.id.ll_help, R.id.ll_about, R.id.ll_admin})
    public void onClick(View view) {
        switch (view.getId()) {
            // Any of these four header views opens login for a guest account and the user's own
            // member page for a signed-in one.
            case R.id.iv_bg:
            case R.id.tv_name:
            case R.id.iv_right:
            case R.id.wiv_avatar:
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(getActivity(), 5);
                } else {
                    MemberDetailActivity.open(getActivity(), AccountManager.getInstance().getId());
                }
                break;
            case R.id.ll_setting:
                // Settings needs auto_transfer_pvtp from the loaded profile, so the tap is ignored
                // until a profile exists.
                if (memberJson != null) {
                    SettingActivity.open(getActivity(), memberJson.auto_transfer_pvtp);
                }
                break;
            case R.id.ll_collect:
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(getActivity(), 5);
                } else {
                    MyCollectionActivity.open(getActivity());
                }
                break;
            case R.id.ll_about:
                MyAboutActivity.open(getActivity());
                break;
            case R.id.ll_help:
                BaseTagJson tagJson = new BaseTagJson();
                // Help opens a tag page through a fixed tag id.
                tagJson.tid = "5c37325a9998df6e6430f3b0";
                TagDetailActivity.open(getActivity(), tagJson, false);
                break;
            case R.id.ll_bonus:
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    // For a guest, the wallet link opens from the login callback only after login
                    // succeeds. In both branches an empty wallet_url means nothing opens.
                    LoginActivity.open(getActivity(), 100, new LoginSuccessCallback() {
                        @Override
                        public void loginSuccess() {
                            if (!TextUtils.isEmpty(AppInstances.configJson.wallet_url)) {
                                Uri uri = Uri.parse(AppInstances.configJson.wallet_url);
                                OpenActivityUtils.handleUri(getActivity(), uri, false);
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(AppInstances.configJson.wallet_url)) {
                        Uri uri = Uri.parse(AppInstances.configJson.wallet_url);
                        OpenActivityUtils.handleUri(getActivity(), uri, false);
                    }
                }
                break;

            case R.id.tv_funs_count:
            case R.id.tv_funs_tip:
                UserFunsActivity.open(getActivity(), AccountManager.getInstance().getId());
                break;
            case R.id.tv_follow_count:
            case R.id.tv_follow_tip:
                UserFollowsActivity.open(getActivity(), AccountManager.getInstance().getId());
                break;
            case R.id.ll_invite:
                // Without a configured invite_url, a fixed in-app link is opened instead.
                if (TextUtils.isEmpty(AppInstances.configJson.invite_url)) {
                    OpenActivityUtils.handleUri(getActivity(), Uri.parse("sampleapp://sampleapp.example?action=openWindow&url=https://www.sampleapp.example/h5/invite&external=0&need_user_info=1"), false);

                } else {
                    OpenActivityUtils.handleUri(getActivity(), Uri.parse(AppInstances.configJson.invite_url), false);
                }
                break;
            case R.id.ll_admin:
                if (!TextUtils.isEmpty(AppInstances.configJson.admin_url)) {
                    OpenActivityUtils.handleUri(getActivity(), Uri.parse(AppInstances.configJson.admin_url), false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangeEvent event) {
        // A login change reloads the profile so the name, avatar and counts follow the new
        // account, unless a refresh is already running.
        if (!isRefreshIng) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRing(RefreshRingEvent event) {
        // Events without a badge payload are dropped before setRing.
        if (event.badgeJson != null) {
            setRing(event.badgeJson);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authRefresh(AuthRefreshEvent event) {
        // Registration runs only for a non-guest account and only when none is in flight. On
        // success the count stored under key_me_count is reset to 0. The LoginStateChangeEvent
        // posted after that reaches loginStateChange in this same fragment.
        if (!isRegisting && !AccountManager.getInstance().getAccount().isGuest()) {
            isRegisting = true;
            AccountManager.getInstance().guestRegister(new AccountManager.AccountCallback() {
                @Override
                public void onSuccess(String msg) {
                    isRegisting = false;
                    AppInstances.getCommonPreference().edit().putInt("key_me_count", 0).apply();
                    //我页面刷新
                    EventBus.getDefault().post(new LoginStateChangeEvent());
                    EventBus.getDefault().post(new RefreshBadgeEvent());
                }

                @Override
                public void onError(String msg) {
                    isRegisting = false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the member-detail callback from using views that are no longer
        // bound. Clearing isRefreshIng lets the next view's refresh start.
        if (myDetailSubscription != null) {
            myDetailSubscription.unsubscribe();
            myDetailSubscription = null;
        }
        isRefreshIng = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setBg() {
        // Picks one of four header backgrounds from the last character of the uid, so a given user
        // always gets the same image. Example: a uid ending in '7' (code 55) gives (55 + 2) % 4 =
        // 1, the second image. The index always stays within 0 to 3 because a char is never
        // negative.
        int[] imgs = new int[]{R.drawable.ic_member_bg_1, R.drawable.ic_member_bg_2, R.drawable.ic_member_bg_3, R.drawable.ic_member_bg_4};
        char lastChar = memberJson.uid.charAt(memberJson.uid.length() - 1);
        int bgIndex = (lastChar + 2) % 4;
        iv_bg.setImageResource(imgs[bgIndex]);
    }

    public void setRing(BadgeJson badgeJson) {
    }

    /**
     * Starts up to three independent requests, each delivered on the main thread. Only the
     * member-detail request is tracked, cancelled and tied to isRefreshIng and the swipe spinner.
     * The badge and reading-balance results arrive on their own schedule. Without mission_box, or
     * while in review, the bonus row is hidden and the reading request is never sent.
     */
    private void refresh() {

        isRefreshIng = true;
        isRefreshCompleteMyDetail = false;
        if (myDetailSubscription != null) {
            myDetailSubscription.unsubscribe();
        }
        myDetailSubscription = memberApi.myDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MemberDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        srl.setRefreshing(false);
                        isRefreshIng = false;
                        isRefreshCompleteMyDetail = true;
                    }

                    @Override
                    public void onNext(MemberDataJson memberDataJson) {
                        srl.setRefreshing(false);
                        isRefreshCompleteMyDetail = true;
                        isRefreshIng = false;

                        // The field and a local of the same name both point at the new profile.
                        // The account setters below fill the shared account, and saveToPreference
                        // runs after all of them so the stored account holds every field.
                        memberJson = memberDataJson.user;
                        MemberJson memberJson = memberDataJson.user;
                        AccountManager.getInstance().getAccount().setUserID(memberJson.uid);
                        AccountManager.getInstance().getAccount().setVType(memberJson.vtype);
                        AccountManager.getInstance().getAccount().setInviteCode(memberJson.invite_code);
                        AccountManager.getInstance().getAccount().setRec(memberJson.partner_rec);
                        AccountManager.getInstance().getAccount().setHasWithdrawPwd(memberJson.has_withdraw_passwd);
                        AccountManager.getInstance().getAccount().setSource(memberJson.reg_source);
                        AccountManager.getInstance().getAccount().setSecurityMail(memberJson.security_mail);
                        AccountManager.getInstance().getAccount().setEmail(memberJson.email);
                        AccountManager.getInstance().getAccount().saveToPreference();
                        // This cached JSON is what onViewCreated paints on the next start before
                        // any network answer.
                        AppInstances.getCommonPreference().edit().putString("key_user_data", JSON.toJSONString(memberJson)).apply();
                        setUserData(memberJson);

                        // Uses the same mission_box and review condition as the bonus row in
                        // refresh(). When it holds, the banner is destroyed and hidden rather than
                        // filled.
                        if (!AppInstances.configJson.mission_box || AppInstances.configJson.android_in_review) {
                            bannerView.destory();
                            bannerView.setVisibility(View.GONE);
                        } else {
                            initBanner(memberDataJson.banners);
                        }
                    }
                });
        baseApi.badgeMe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BadgeJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BadgeJson json) {
                        badgeJson = json;


                        // wallet_changed is stored under key_me_count before the event is posted,
                        // so any RefreshBadgeEvent subscriber that reads this key sees the new
                        // value.
                        AppInstances.getCommonPreference().edit().putInt("key_me_count", badgeJson.wallet_changed).apply();

                        EventBus.getDefault().post(new RefreshBadgeEvent());
                    }
                });
        if (!AppInstances.configJson.mission_box || AppInstances.configJson.android_in_review) {
            ll_bonus.setVisibility(View.GONE);
            return;
        }
        readMiniApi.rmMyDetail().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReadMiniJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed reading request shows its message as a short toast, and the
                        // bonus row keeps its previous visibility.
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(ReadMiniJson readMiniJson) {
                        ll_bonus.setVisibility(View.VISIBLE);
                        tv_ballance.setText(readMiniJson.balance);
                        tv_gems.setText(String.valueOf(readMiniJson.today_pdo));
                    }
                });

    }


    /**
     * A null or empty list hides the banner. Otherwise the pages are rebuilt unless the new list
     * has the same size as the stored one and contains() finds each of its items in it. Item order
     * is not compared, so a reordered list keeps the old pages.
     */
    private void initBanner(List<BannerJson> list) {
        if (list != null && !list.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
            return;
        }
        if (null != mBannerList) {
            boolean isSame = true;
            for (BannerJson json : list) {
                if (!mBannerList.contains(json)) {
                    isSame = false;
                    break;
                }
            }

            if (isSame && list.size() == mBannerList.size()) {
                return;
            }
        }
        bannerView.setIsOpenMZEffect(false);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // The height is 0.163 of the screen width less 32 dp, the same ratio each BannerViewHolder
        // is given. Example: a 1080 px screen where dpToPx(32) returns 96 gives (1080 − 96) ×
        // 0.163 = 160.39, truncated to 160 px.
        layoutParams.height = (int) ((UIUtils.getScreenWidth() - UIUtils.dpToPx(32)) * 0.163f);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setIndicatorVisible(true);
        mBannerList = list;
        bannerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder(0.163f);
            }
        });
        // start() is called only when the banner is not already playing, since initBanner can run
        // again on each successful refresh.
        if (!bannerView.isPlay()) {
            bannerView.start();
        }

    }

    private void setUserData(MemberJson json) {
        // Publishes the field rather than the parameter. Both callers assign the field to the same
        // object first, so the two match.
        AppInstances.memberJson = memberJson;

        // A guest sees the login prompt in place of a nickname.
        if (AccountManager.getInstance().getAccount().isGuest()) {
            tv_name.setText(getResources().getString(R.string.login));
        } else {
            tv_name.setText(json.nick);
        }

        tv_invite_ad.setText(AppInstances.configJson.invite_ad);
        setBg();
        setData(json);
        ReportManager.getInstance().setUserIdEvent(memberJson.uid);
    }

    private void setData(MemberJson json) {
        tv_funs_count.setText(BHUtils.getNumStyle(json.fans_num));
        tv_follow_count.setText(BHUtils.getNumStyle(json.f_user_num));
        wiv_avatar.setImageURI(json.avatar);
        // An empty zid hides the ID line with INVISIBLE, so the line keeps its space.
        if (TextUtils.isEmpty(json.zid)) {
            tv_id.setVisibility(View.INVISIBLE);
        } else {
            tv_id.setVisibility(View.VISIBLE);
            tv_id.setText("ID:" + json.zid);
        }
        // Posted on every profile paint, whether the data came from the cache or from the network.
        EventBus.getDefault().post(new UpdateMeTabIconEvent(json.avatar));
    }
}
