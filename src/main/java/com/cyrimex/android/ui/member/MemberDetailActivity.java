/*
 * Shows one member's profile, found by uid: a header with nickname, signature, verification badge,
 * follow and fan counts, medals and a background picture, over a pager of three tabs. initViews
 * sizes the header, resolves the uid, builds the pager and tab strip, and then calls fetch. fetch
 * loads the member, fills the header and stores the result in mMember, which the click, medal and
 * fan-count code read later. The follow button changes its state through UserFollowEvent, which
 * updateFollowState handles, and RefreshProfileEvent runs fetch again. Scrolling the app bar
 * switches the top bar between a transparent style with white icons and a solid white style with
 * dark icons.
 */
package com.cyrimex.android.ui.member;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.ConfigManager;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.member.MemberApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.MedalJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.member.MemberDataJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.member.follow.UserFollowTagFragment;
import com.cyrimex.android.ui.member.follow.UserFollowsActivity;
import com.cyrimex.android.ui.member.funs.UserFunsActivity;
import com.cyrimex.android.ui.my.EditProfileActivity;
import com.cyrimex.android.ui.my.event.RefreshProfileEvent;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.event.UserFollowEvent;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHBottomSheet;
import com.cyrimex.android.widget.BHReportSheet;
import com.cyrimex.android.widget.SDProgressHUD;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.indicator.CommonNavigator;
import com.cyrimex.android.widget.indicator.MagicIndicator;
import com.cyrimex.android.widget.indicator.TagDetailNavigatorAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity is also the pager's page listener, so it can pass scroll events to the tab strip
 * and switch swipe-back per tab.
 */
public class MemberDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.wiv_avatar)
    WebImageView wiv_avatar;
    @BindView(R.id.wiv_avatar_title)
    WebImageView wiv_avatar_title;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.nav_layout)
    View nav_layout;
    @BindView(R.id.tv_content_name)
    TextView tv_content_name;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.tv_dcp)
    TextView tv_dcp;
    @BindView(R.id.tv_user_count)
    TextView tv_user_count;
    @BindView(R.id.tv_funs_count)
    TextView tv_funs_count;

    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.iv_v)
    ImageView iv_v;

    @BindView(R.id.tv_medal)
    TextView tv_medal;

    @BindView(R.id.ll_medal_container)
    LinearLayout ll_medal_container;

    /**
     * Distance in pixels that the app bar must collapse past before the top bar switches to its
     * solid white style.
     */
    private int offset = UIUtils.dpToPx(160);
    /**
     * These English defaults are replaced with string resources in initViews, and the array length
     * sets how many pages the pager has.
     */
    private String[] titles = {"Posts","Comments","Communities"};
    private TagDetailNavigatorAdapter navigatorAdapter;
    private MemberPagerAdapter adapter;

    /**
     * Set only when the shown uid equals the logged-in account id; it turns the more button into
     * an edit button and hides the follow button.
     */
    private boolean isMe;
    public static final String INTENT_UID = "uid";
    private String mUid;
    @BindView(R.id.ll_medal)
    LinearLayout ll_medal;
    /**
     * The name of the calling context's class is logged as the referrer of the user click.
     */
    public static void open(Context context, String uid) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra(INTENT_UID, uid);
        context.startActivity(intent);
        ReportManager.getInstance().clickUser(BHUtils.getSimpleName(context),uid);
    }

    /**
     * Same as the other open method, but the caller passes the referrer that is logged with the
     * click.
     */
    public static void open(Context context, String uid,String refer) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra(INTENT_UID, uid);
        context.startActivity(intent);
        ReportManager.getInstance().clickUser(refer,uid);
    }

    /**
     * Created on the first fetch and reused when a refresh event fetches again.
     */
    private MemberApi memberApi;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_detail;
    }


    /**
     * Header sizing, uid resolution, pager setup and the first fetch all happen here, and the app
     * bar listener is added last.
     */
    @Override
    protected void initViews() {
        int top = UIUtils.getStatusHeightByDimen(this);
        // Below API 21 the bar does not extend under the status bar, so no extra top padding is
        // added.
        if (Build.VERSION.SDK_INT < 21) top = 0;
        nav_layout.setPadding(0, top, 0, 0);
        ViewGroup.LayoutParams lp = nav_layout.getLayoutParams();
        // The status-bar height is added to the existing height, so the bar keeps its full height
        // below the padding.
        lp.height += top;
        nav_layout.setLayoutParams(lp);
        titles[0] = getResources().getString(R.string.posts);
        titles[1] = getResources().getString(R.string.comments);
        titles[2] = getResources().getString(R.string.communities);
        ViewGroup.LayoutParams lp2 = toolbar.getLayoutParams();
        // The toolbar is set to 44dp plus the same status-bar inset given to nav_layout.
        lp2.height = UIUtils.dpToPx(44)+top;
        toolbar.setLayoutParams(lp2);
        // The uid comes from the intent extra; if that is empty, it is read from the launch scheme
        // arguments instead.
        mUid = getIntent().getStringExtra(INTENT_UID);
        if (TextUtils.isEmpty(mUid)){
            mUid = (String)parseJsonArgsFromScheme(INTENT_UID);
        }
        if (TextUtils.equals(AccountManager.getInstance().getId(),mUid)){
            isMe = true;
        }
        // Called before any data arrives, so that on one's own profile the follow button is hidden
        // right away.
        showEdit();
        adapter = new MemberPagerAdapter(getSupportFragmentManager(),mUid);
        viewPager.setAdapter(adapter);
        navigatorAdapter = new TagDetailNavigatorAdapter(titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(this);
        // There are only three pages, so all of them stay alive and keep their state when tabs
        // change.
        viewPager.setOffscreenPageLimit(3);
        navigatorAdapter.registerViewPager(viewPager);
        fetch();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully open and grows more negative as it
                // collapses; for example, at -500px against a 160dp offset of about 480px on a 3x
                // screen, the solid style is used.
                if (Math.abs(verticalOffset) > offset) {
                    nav_layout.setBackgroundColor(0xffffffff);
                    back.setImageResource(R.drawable.ic_arrow_left);
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.follow_sub_bg_selector));
                    // A selected button means the member is already followed, and each state gets
                    // its own text color on the white background.
                    if (tv_follow.isSelected()){
                        tv_follow.setTextColor(getResources().getColor(R.color.CT_2));
                    }else{
                        tv_follow.setTextColor(getResources().getColor(R.color.CB));
                    }
                    if (isMe){
                        iv_more.setImageResource(R.drawable.ic_edit_black);
                    }else {
                        iv_more.setImageResource(R.drawable.ic_more);
                    }
                    wiv_avatar_title.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.VISIBLE);
                } else {
                    // Below the threshold the bar shows the gradient again with white icons, and
                    // the small avatar and name are hidden again.
                    nav_layout.setBackground(getResources().getDrawable(R.drawable.bg_gradient_member));
                    back.setImageResource(R.drawable.ic_arrow_left_white);
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.member_title_white_bg_selector));
                    tv_follow.setTextColor(getResources().getColor(R.color.member_detail_white_color_selector));
                    if (isMe){
                        iv_more.setImageResource(R.drawable.ic_edit_white);
                    }else {
                        iv_more.setImageResource(R.drawable.ic_more_white);
                    }
                    wiv_avatar_title.setVisibility(View.INVISIBLE);
                    tv_name.setVisibility(View.INVISIBLE);
                }

            }
        });
    }



    /**
     * Picks one of four background pictures from the last character of the uid, so the same member
     * always gets the same picture.
     */
    private void setBg() {
        int[] imgs = {R.drawable.ic_member_bg_1,R.drawable.ic_member_bg_2,R.drawable.ic_member_bg_3,R.drawable.ic_member_bg_4};
        // Char codes are never negative, so the index is always 0 to 3; for example, a uid ending
        // in '7' (code 55) gives (55+2)%4 = 1, the second picture.
        int bgIndex=(mMember.uid.charAt(mMember.uid.length()-1)+2)%4;
        iv_bg.setImageResource(imgs[bgIndex]);
    }


    /**
     * Shows the progress HUD and asks for the member; the HUD is dismissed on error, on success
     * and when no user comes back.
     */
    private void fetch() {
        if (memberApi == null) {
            memberApi = new MemberApi();
        }
        SDProgressHUD.showProgressHUB(MemberDetailActivity.this);
        memberApi.member(mUid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MemberDataJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                SDProgressHUD.dismiss(MemberDetailActivity.this);
                // On failure the content stays at whatever visibility the layout gave it, because
                // only a successful load sets it to visible below.
                ToastUtil.showLENGTH_SHORT(e.getMessage());
            }

            @Override
            public void onNext(MemberDataJson memberDataJson) {
                MemberJson json = memberDataJson.user;
                if (json != null) {
                    // Stored before the views are filled, because setBg, setMedal, the edit click
                    // and the fan-count updates read mMember.
                    mMember = json;
                    tv_name.setText(json.nick);
                    tv_content_name.setText(json.nick);
                    // An empty or null signature is shown with the empty_sign string instead.
                    if (TextUtils.isEmpty(json.sign)){
                        tv_dcp.setText(getResources().getString(R.string.empty_sign));
                    }else {
                        tv_dcp.setText(json.sign);
                    }
                    // vtype 2 to 5 each show a different badge icon; any other value hides the
                    // badge.
                    if (json.vtype == 2){
                        iv_v.setImageResource(R.drawable.ic_v);
                        iv_v.setVisibility(View.VISIBLE);
                        // Five leading spaces are added whenever a badge is shown, which moves the
                        // signature text to the right.
                        tv_dcp.setText("     "+tv_dcp.getText());
                    }else if (json.vtype == 3){
                        iv_v.setImageResource(R.drawable.ic_v_blue);
                        iv_v.setVisibility(View.VISIBLE);
                        tv_dcp.setText("     "+tv_dcp.getText());
                    }else if (json.vtype == 4){
                        iv_v.setImageResource(R.drawable.ic_v_talent);
                        iv_v.setVisibility(View.VISIBLE);
                        tv_dcp.setText("     "+tv_dcp.getText());
                    }else if (json.vtype == 5){
                        iv_v.setImageResource(R.drawable.ic_v_pivot);
                        iv_v.setVisibility(View.VISIBLE);
                        tv_dcp.setText("     "+tv_dcp.getText());
                    }else {
                        iv_v.setVisibility(View.INVISIBLE);
                    }
                    setBg();
                    tv_user_count.setText(BHUtils.getNumStyle(json.f_user_num));
                    tv_funs_count.setText(BHUtils.getNumStyle(json.fans_num));
                    // The selected state stores whether the member is followed; the follow click
                    // reads it to decide whether to cancel or to follow.
                    tv_follow.setSelected(json.favored);
                    if (json.favored){
                        tv_follow.setText(getResources().getString(R.string.followed_text));
                    }else {
                        tv_follow.setText(getResources().getString(R.string.follow));
                    }
                    // Configuration can hide the follow button for some uids, whatever their
                    // follow state.
                    if (ConfigManager.instance().isHiderFaver(mUid)) {
                        tv_follow.setVisibility(View.GONE);
                    }
                    // Called again after loading, so the own-profile look is kept in place.
                    showEdit();
                    wiv_avatar.setImageURI(memberDataJson.user.avatar);
                    wiv_avatar_title.setImageURI(memberDataJson.user.avatar);
                    SDProgressHUD.dismiss(MemberDetailActivity.this);
                    // The main content is made visible only after a user has loaded successfully.
                    coordinatorlayout.setVisibility(View.VISIBLE);
                    setMedal();
                } else {
                    SDProgressHUD.dismiss(MemberDetailActivity.this);
                }
            }
        });
    }

    /**
     * Shows one 15dp icon per medal, with a 2dp gap after each, and lists the medal names joined
     * by commas.
     */
    private void setMedal(){
        if (mMember.medals != null && !mMember.medals.isEmpty()){

            ll_medal.setVisibility(View.VISIBLE);
            // Old icons are cleared first, so a refresh does not add a second set of medal icons.
            ll_medal_container.removeAllViews();
            String medals ="";
            for (MedalJson medal : mMember.medals){
                WebImageView webImageView = new WebImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dpToPx(15),UIUtils.dpToPx(15));
                params.setMargins(0,0, UIUtils.dpToPx(2),0);
                webImageView.setLayoutParams(params);
                webImageView.setImageURI(medal.url);
                ll_medal_container.addView(webImageView);
                // The first name is added without a separator; for example, names A then B give
                // "A, B".
                if(TextUtils.isEmpty(medals)){
                    medals = medal.name;
                }else {
                    medals = medals+", "+medal.name;
                }
            }
            tv_medal.setText(medals);

            // Tapping the medal row opens a fixed post detail page, whichever member is shown.
            ll_medal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostDetailActivity.open(MemberDetailActivity.this,"5c89f646c19ddf123a6e1989",false);
                }
            });
        }else {
            // With a null or empty medal list, the whole medal row is hidden.
            ll_medal.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the "ViewUser" timer; onPause ends it, so each visible period is measured once.
        ReportManager.getInstance().trackTimerBegin("ViewUser");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer end is sent with the member uid attached, and any JSON error is ignored, so
        // pausing never fails because of tracking.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",mUid);
            ReportManager.getInstance().trackTimerEnd("ViewUser",jsonObject);
        }catch (Exception e){

        }

    }

    /**
     * Does nothing for other members, and never makes the follow button visible again.
     */
    private void showEdit() {
        if (isMe) {
            tv_follow.setVisibility(View.GONE);
            iv_more.setImageResource(R.drawable.ic_edit_white);
        }
    }

    /**
     * Runs on the main thread and reloads the whole header, for example after the profile has been
     * edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProfile(RefreshProfileEvent event) {
        fetch();
    }

    @OnClick({R.id.back,
            R.id.iv_more,
            R.id.tv_follow,
            R.id.wiv_avatar,
            R.id.ll_user_count,
            R.id.ll_funs_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_more:
                // On one's own profile, this button opens the profile editor, and only after the
                // member has loaded; for anyone else it opens the options sheet.
                if (isMe) {
                    if (mMember != null) {
                        EditProfileActivity.open(MemberDetailActivity.this, mMember);
                    }
                } else {
                    showBottom();
                }
                break;
            case R.id.tv_edit:
                if (mMember != null) {
                    EditProfileActivity.open(MemberDetailActivity.this, mMember);
                }
                break;
            case R.id.tv_follow: {
                FollowApi followApi = new FollowApi();
                // A selected button means the member is already followed, so the request cancels
                // the follow.
                boolean isCancel = tv_follow.isSelected();
                followApi.follow(isCancel, true, mUid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        // The request failed, so the flip posted below is flipped back.
                        EventBus.getDefault().post(new UserFollowEvent(mUid));
                    }

                    @Override
                    public void onNext(EmptyJson data) {

                    }
                });
                // The button is flipped right away, before the request finishes, by posting the
                // event that updateFollowState handles; the error path posts it again to flip it
                // back.
                EventBus.getDefault().post(new UserFollowEvent(mUid));
            }
            break;
            case R.id.wiv_avatar:
                //打开头像大图
                if (mMember != null) {
                    ImageJson imageJson = new ImageJson();
                    if (!TextUtils.isEmpty(mMember.avatar)) {
                        imageJson.view_url = mMember.avatar;
                        imageJson.raw_url = mMember.avatar;
                    } else {
                        imageJson.view_url = "res";
                    }
                    ArrayList<ImageJson> list = new ArrayList<>();
                    list.add(imageJson);
                    MediaBrowseActivity.open(this, list, 0);
                }
                break;
            case R.id.ll_user_count:
                UserFollowsActivity.open(this,mUid);
                break;
            case R.id.ll_funs_count:
                UserFunsActivity.open(this,mUid);
                break;
            default:
                break;
        }
    }

    /**
     * Handles follow changes posted from this screen or any other, but only for the uid shown
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(UserFollowEvent event) {
        // The event holds no target state; each event simply reverses the current selected state.
        if (mUid.equals(event.uid)) {
            if (tv_follow.isSelected()) {
                tv_follow.setSelected(false);
                tv_follow.setText(getString(R.string.follow));
                if (mMember != null){
                    // The fan count is changed locally with no reload; for example, 10 fans become
                    // 9 on unfollow and 11 on follow.
                    mMember.fans_num -= 1;
                    tv_funs_count.setText(BHUtils.getNumStyle(mMember.fans_num));
                }
            } else {
                tv_follow.setSelected(true);
                tv_follow.setText(getResources().getString(R.string.followed_text));
                // The follow click is logged only on a change to followed, not on an unfollow.
                ReportManager.getInstance().clickFollowUser(getClass().getSimpleName(), mUid);
                if (mMember != null){
                    mMember.fans_num += 1;
                    tv_funs_count.setText(BHUtils.getNumStyle(mMember.fans_num));
                }
            }
        }
    }


    /**
     * Null until the first successful fetch; every reader of it checks for null or runs only after
     * onNext has set it.
     */
    private MemberJson mMember;

    /**
     * Each page gets its fragment built with the same uid.
     */
    class MemberPagerAdapter extends FragmentPagerAdapter {
        private String uid;

        public MemberPagerAdapter(FragmentManager fm,String uid) {
            super(fm);
            this.uid = uid;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives posts, 1 gives comments, and any other position gives the
            // followed-tags list.
            return (position == 0 ? MemberDetailPostFragment.newInstance(uid) : (position == 1 ? MemberDetailCommentFragment.newInstance(uid) : UserFollowTagFragment.newInstance(uid)));
        }

        @Override
        public int getCount() {
            // Tied to the titles array, so the pager and the tab strip always show the same number
            // of pages.
            return titles.length;
        }
    }

    /**
     * Offers delete when the uid is the logged-in account and report otherwise.
     */
    public void showBottom() {
        List<BHBottomSheet.OptionItem> options = new ArrayList<>();
        if (mUid.equals(AccountManager.getInstance().getId())) {
            BHBottomSheet.OptionItem deleteItem = new BHBottomSheet.OptionItem(Constants.kTextDelete, Constants.kTagDelete);
            options.add(deleteItem);
        } else {
            BHBottomSheet.OptionItem reportItem = new BHBottomSheet.OptionItem(Constants.kTextReport, Constants.kTagReport);
            options.add(reportItem);
        }
        BHBottomSheet bottomSheet = new BHBottomSheet(this, new BHBottomSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(int tag) {
                // Only the report tag is acted on in this listener.
                switch (tag) {
                    case Constants.kTagReport://举报
                        report();
                        break;
                }
            }
        });
        bottomSheet.addItems(options);
        bottomSheet.showOption();
    }


    /**
     * The report sheet returns the chosen reason tag, which is sent with the uid as a user report;
     * a success toast is shown on the response.
     */
    private void report() {
        BHReportSheet reportSheet = new BHReportSheet(this, new BHReportSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(String tag) {
                BaseApi api = new BaseApi();
                api.report(mUid, Constants.REPORT_USER, tag).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyJson data) {
                        ToastUtil.showLENGTH_SHORT(getResources().getString(R.string.report_success));
                    }
                });

            }
        });
        reportSheet.showUser();
    }

    /**
     * The scroll position is passed to the tab strip so its indicator follows the finger.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != magicIndicator) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Besides updating the tab strip, this turns the swipe-back gesture on only for the first tab
     * and off for the others.
     */
    @Override
    public void onPageSelected(int position) {
        if (null != magicIndicator) {
            magicIndicator.onPageSelected(position);
        }
        if (useSwipeBack()){
            SwipeBackPage currentPage = SwipeBackHelper.getCurrentPage(this);
            if (currentPage != null){
                if (position == 0){
                    currentPage.setSwipeBackEnable(true);
                }else {
                    currentPage.setSwipeBackEnable(false);
                }
            }
        }

    }

    /**
     * Passes scroll state changes to the tab strip, which needs them to finish its indicator
     * movement.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != magicIndicator) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }
}
