/*
 * Shows the detail screen for one tag. It takes the tag from the launching intent, or builds one
 * from a scheme "tid" argument. It then fetches the full detail through TagApi and fills the
 * header: cover, name, description, member count and avatar stack. After that it builds a two-page
 * ViewPager of post lists with a tab indicator. mTag is the shared state: the server response
 * replaces it, init() reads its tid and favored flag, and EventBus handlers later change it in
 * place. The follow button updates the UI at once and posts a TagFollowEvent, which this screen's
 * own handler applies to the count and avatars. A failed request posts the opposite event to undo
 * that change.
 */
package com.cyrimex.android.ui.tagdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.event.InsertPublishEvent;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.config.ShareBannerJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.tagdetail.ShowJson;
import com.cyrimex.android.json.tagdetail.TagDetailDataJson;
import com.cyrimex.android.json.tagdetail.TagDetailJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.event.InsertTagDetailEvent;
import com.cyrimex.android.ui.post.event.TagFollowEvent;
import com.cyrimex.android.utils.BHTimeUtils;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.BitmapUtils;
import com.cyrimex.android.utils.SheetUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.SDProgressHUD;
import com.cyrimex.android.widget.TagBgView;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.avatar.SmallAvatarView;
import com.cyrimex.android.widget.indicator.CommonNavigator;
import com.cyrimex.android.widget.indicator.MagicIndicator;
import com.cyrimex.android.widget.indicator.TagDetailNavigatorAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the page-change listener so pager scrolling can be forwarded to the tab indicator and
 * swipe-back can be toggled per page.
 */
public class TagDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * These key constants hold the same strings that the open methods pass as literal extra keys,
     * "reset" and "tag".
     */
    public static final String INTENT_RESET = "reset";
    public static final String INTENT_TAG = "tag";

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.wiv_cover_content)
    WebImageView wiv_cover_content;

    @BindView(R.id.tv_content_name)
    TextView tv_content_name;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.tagBgView)
    TagBgView tagBgView;

    @BindView(R.id.tv_dcp)
    TextView tv_dcp;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;

    @BindView(R.id.nav_layout)
    View nav_layout;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.ll_title)
    View ll_title;

    @BindView(R.id.iv_create)
    ImageView iv_create;

    @BindView(R.id.ll_top_container)
    LinearLayout ll_top_container;

    /**
     * Holds a single label, filled with the create_post string in initViews.
     */
    private String[] items = new String[1];
    private TagDetailPagerAdapter adapter;
    /**
     * Scroll distance, in pixels, over which the collapsed title fades in; an offset of -60dp
     * gives an alpha of 0.5.
     */
    private float titleHeight = UIUtils.dpToPx(120);
    /**
     * Starts as the launcher's tag, which may carry only a tid, and is replaced by the server's
     * TagDetailJson in onNext.
     */
    private BaseTagJson mTag;
    /**
     * Read from the "reset" extra and passed straight to the tagDetail request.
     */
    private boolean isReset;
    private String mPid;
    /**
     * When the "pairId" extra is empty, initViews expands the app bar without animation; otherwise
     * its state is left alone.
     */
    private String pairId;
    //NEW HOT
    private String[] titles = {"New", "Hot"};
    private String[] titlesCoin = {"Posts", "News", "Details"};
    private String[] titlesExchange = {"Posts", "News", "Markets"};
    private TagDetailNavigatorAdapter navigatorAdapter;


    /**
     * Replaced with the tag's bcc_shows list when the detail response arrives.
     */
    private ArrayList<ShowJson> list = new ArrayList<>();
    /**
     * Kept so onDestroy can unsubscribe; a late onNext would otherwise touch the views of a
     * destroyed activity.
     */
    private Subscription detailSubscription;

    /**
     * Always sets reset and market to true and adds the pid. The click is reported under the
     * caller's simple class name.
     */
    public static void open(Context context, BaseTagJson tag, String pid) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("reset", true);
        intent.putExtra("market", true);
        intent.putExtra("pid",pid);
        context.startActivity(intent );
        ReportManager.getInstance().clickTag(BHUtils.getSimpleName(context),tag.tid);
    }

    /**
     * Sends a tag that carries only the tid; every other field comes from the detail request.
     */
    public static void open(Context context, String tid) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("reset", true);
        BaseTagJson tag = new BaseTagJson();
        tag.tid = tid;
        intent.putExtra("tag", tag);
        context.startActivity(intent);
        ReportManager.getInstance().clickTag(BHUtils.getSimpleName(context),tid);
    }
    /**
     * Same as the tid-only launch, plus a "currentItem" extra.
     */
    public static void open(Context context, String tid, int currentItem) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("reset", true);
        BaseTagJson tag = new BaseTagJson();
        tag.tid = tid;
        intent.putExtra("tag", tag);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
        ReportManager.getInstance().clickTag(BHUtils.getSimpleName(context),tid);
    }

    /**
     * A non-empty pairId stops initViews from forcing the app bar open.
     */
    public static void open(Context context, String tid, boolean isMarket, String pairId) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("reset", true);
        intent.putExtra("market", isMarket);
        intent.putExtra("pairId", pairId);
        BaseTagJson tag = new BaseTagJson();
        tag.tid = tid;
        intent.putExtra("tag", tag);
        context.startActivity(intent);
        ReportManager.getInstance().clickTag(BHUtils.getSimpleName(context),tid);
    }

    public static void open(Context context, String tid, boolean isMarket) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("reset", true);
        intent.putExtra("market", isMarket);
        BaseTagJson tag = new BaseTagJson();
        tag.tid = tid;
        intent.putExtra("tag", tag);
        context.startActivity(intent);
        ReportManager.getInstance().clickTag(BHUtils.getSimpleName(context),tid);
    }

    /**
     * The caller chooses whether the detail request asks for a reset.
     */
    public static void open(Context context, BaseTagJson tag, boolean isReset) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("reset", isReset);
        context.startActivity(intent);
        ReportManager.getInstance().clickTag(BHUtils.getSimpleName(context),tag.tid);
    }

    /**
     * Same as the previous overload, but reports the click under the given refer string instead of
     * the caller's class name.
     */
    public static void open(Context context, BaseTagJson tag, boolean isReset, String refer) {
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("reset", isReset);
        context.startActivity(intent);
        ReportManager.getInstance().clickTag(refer, tag.tid);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tag_detail;
    }

    @Override
    protected void initViews() {
        items[0] = getResources().getString(R.string.create_post);
        mTag = getIntent().getParcelableExtra("tag");

        // With no parcelable tag, for example when opened from a scheme link, the tid comes from
        // the scheme JSON arguments. If that is also empty, mTag stays null, no request is made,
        // and nothing in onNext runs.
        if (mTag == null) {
            String tid = parseJsonArgsFromScheme("tid");
            if(!TextUtils.isEmpty(tid)){
                mTag = new TagDetailJson();
                mTag.tid = tid;
            }
        }

        if (mTag != null) {
            titles[0] = getResources().getString(R.string.new_str);
            titles[1] = getResources().getString(R.string.hot);
            pairId = getIntent().getStringExtra("pairId");
            mPid = getIntent().getStringExtra("pid");
            if (TextUtils.isEmpty(pairId)) {
                appbar.setExpanded(true, false);
            }
            isReset = getIntent().getBooleanExtra("reset", false);
            // The progress HUD is dismissed in both onError and onNext, so each outcome of the
            // request closes it.
            SDProgressHUD.showProgressHUB(this);
            TagApi tagApi = new TagApi();
            // observeOn moves delivery to the main thread, because onNext writes directly to
            // views.
            detailSubscription = tagApi.tagDetail(mTag.tid, isReset).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TagDetailDataJson>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure only a toast is shown; the header stays unfilled and the pager is
                    // never built.
                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                    SDProgressHUD.dismiss(TagDetailActivity.this);
                }

                @Override
                public void onNext(TagDetailDataJson tagDetailDataJson) {
                    // Both list and mTag take the server's data here, and every later handler
                    // works with this richer object.
                    list = tagDetailDataJson.tag.bcc_shows;
                    TagDetailJson tag = tagDetailDataJson.tag;
                    mTag = tag;
                    wiv_cover.setImageURI(tag.cover);
                    tv_name.setText(tag.name);
                    wiv_cover_content.setImageURI(tag.cover);
                    tv_content_name.setText(tag.name);
                    tv_count.setText(BHUtils.getNumStyle(tag.favor_num) + " " + getResources().getString(R.string.tag_joined_count));
                    // initUsers and init read mTag, so they must run after the assignment above.
                    initUsers();
                    initBg(tag.cover);
                    if (TextUtils.isEmpty(tag.desc)) {
                        tv_dcp.setVisibility(View.GONE);
                    } else {
                        tv_dcp.setVisibility(View.VISIBLE);
                        tv_dcp.setText(tag.desc);
                    }
                    // The selected state of the button encodes the joined state; onClick reads it
                    // back to decide whether to join or leave.
                    tv_follow.setSelected(mTag.favored);
                    if (mTag.favored) {
                        tv_follow.setText(getResources().getString(R.string.tag_joined));
                    } else {
                        tv_follow.setText(getResources().getString(R.string.tag_join));
                    }
                    // Builds the pager only now, because its adapter needs the tid and its
                    // starting page depends on the server's favored flag.
                    init();
                    SDProgressHUD.dismiss(TagDetailActivity.this);
                    coordinatorlayout.setVisibility(View.VISIBLE);
                    tv_follow.setVisibility(View.VISIBLE);

                }
            });
        }



    }

    /**
     * Rebuilds the pinned-post strip at the top of the header; a null event, a null list or an
     * empty list hides the strip instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStickView(RefreshStickTopHeaderEvent event) {
        if (event == null || event.postJson == null || event.postJson.size() == 0) {
            ll_top_container.setVisibility(View.GONE);
            return;
        }

        ll_top_container.removeAllViews();
        ll_top_container.setVisibility(View.VISIBLE);


        // Without a description, the strip gets a fixed 144dp top margin; the other three margins
        // are kept.
        if (TextUtils.isEmpty(mTag.desc)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_top_container.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, UIUtils.dpToPx(144), layoutParams.rightMargin, layoutParams.bottomMargin);

            ll_top_container.setLayoutParams(layoutParams);
        }


        for (PostJson topPost : event.postJson) {
            if (topPost == null) {
                continue;
            }

            // The display text falls back from title to text to the card's title; posts where all
            // three are empty are skipped.
            String topStr = topPost.title;
            if (TextUtils.isEmpty(topStr)) {
                topStr = topPost.text;
            }

            if (TextUtils.isEmpty(topStr)) {
                if (topPost.card != null) {
                    topStr = topPost.card.title;
                }
            }

            if (TextUtils.isEmpty(topStr)) {
                continue;
            }

            ll_top_container.addView(createTopStickView(topPost, topStr));
        }

        // Hides the divider on the last row so the strip has no trailing line. If every post was
        // skipped, getChildAt(-1) returns null and nothing is hidden, but the strip stays visible
        // and empty.
        View lastView = ll_top_container.getChildAt(ll_top_container.getChildCount() - 1);
        if (lastView != null) {
            View line = lastView.findViewById(R.id.stick_line);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one pinned-post row with no parent, so the caller supplies the layout parameters
     * through addView.
     */
    private View createTopStickView(final PostJson topPost, String topStr) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_stick_view, null);
        RelativeLayout root = view.findViewById(R.id.isv_root);
        TextView title = view.findViewById(R.id.stick_title);
        SmallAvatarView ic_avatar = view.findViewById(R.id.ic_avatar);
        TextView tv_time = view.findViewById(R.id.tv_time);
        ic_avatar.setSmall(true);
        ic_avatar.setUser(topPost.user);
        // ct is in seconds; the 1000L literal makes the multiplication long, so large timestamps
        // don't overflow int.
        tv_time.setText(BHTimeUtils.getTimeFormat(topPost.ct * 1000L));
        String author = "";
        if (topPost.user != null && !TextUtils.isEmpty(topPost.user.nick)) {
            author = topPost.user.nick + ": ";
        }
        // Colors only the "nick: " prefix. When the user or nick is missing, author is empty, and
        // the span covers 0 to 0, coloring nothing.
        SpannableString ss = new SpannableString(author + topStr);
        ss.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(0xFF004794);
            }
        }, 0, author.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        title.setText(ss);
        // Tapping anywhere on the row opens that post's detail page.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.open(TagDetailActivity.this, topPost, false);
            }
        });
        return view;
    }


    /**
     * Draws up to five favored-user avatars (indices 0 to 4), right-aligned and overlapping,
     * followed by an "all" marker. An empty or null list hides the container.
     */
    private void initUsers() {
        if (mTag.crt_favored_users == null || mTag.crt_favored_users.isEmpty()) {
            fl_container.setVisibility(View.GONE);
            return;
        }
        fl_container.setVisibility(View.VISIBLE);
        fl_container.removeAllViews();
        int right = 0;
        for (int i = 0; i < mTag.crt_favored_users.size() && i <= 4; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tag_user_item, null);
            WebImageView wiv_avatar = view.findViewById(R.id.wiv_avatar);
            wiv_avatar.setImageURI(mTag.crt_favored_users.get(i).avatar);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtils.dpToPx(24), UIUtils.dpToPx(24));
            // The margin works out to i*16dp for every i (i*24 - i*8, and 0 when i is 0). Each
            // 24dp avatar shifts 16dp, so neighbours overlap by 8dp; for i=2 the right margin is
            // 32dp.
            right = UIUtils.dpToPx(i * 24 - (i == 0 ? 0 : i * 8));
            layoutParams.setMargins(0, 0, right, 0);
            layoutParams.gravity = Gravity.RIGHT;
            view.setLayoutParams(layoutParams);
            fl_container.addView(view);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tag_user_all, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtils.dpToPx(24), UIUtils.dpToPx(24));
        // The "all" marker sits 16dp past the last avatar; with five users that is 64dp + 16dp =
        // 80dp.
        layoutParams.setMargins(0, 0, right + UIUtils.dpToPx(16), 0);
        layoutParams.gravity = Gravity.RIGHT;
        view.setLayoutParams(layoutParams);
        fl_container.addView(view);
    }

    /**
     * A bitmap already stored on disk for this URL is used directly; otherwise Glide downloads the
     * image. If that load fails, the background is left unchanged.
     */
    private void initBg(String url) {
        Bitmap bitmap = BitmapUtils.getBitmapFromDesk(url);
        if (bitmap != null) {
            tagBgView.setBitmap(bitmap);
        } else {
            Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    tagBgView.setBitmap(BitmapUtils.drawableToBitmap(resource));

                }
            });
        }
    }

    /**
     * Looks only in Fresco's in-memory bitmap cache, synchronously on the calling thread, and
     * returns null on a miss. The image reference and the data source are both closed in finally
     * blocks. A non-bitmap image makes the cast throw, the catch absorbs it, and the method
     * returns null.
     */
    private Bitmap getBitmapFromCache(String string) {
        Uri uri = Uri.parse(string);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequest.fromUri(uri);

        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchImageFromBitmapCache(imageRequest, CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();

            if (imageReference == null) {
                return null;
            }
            try {
                CloseableImage image = imageReference.get();
                CloseableBitmap closeableStaticBitmap = (CloseableBitmap) image;
                Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                if (bitmap != null) {
                    return bitmap;
                }
            } finally {
                CloseableReference.closeSafely(imageReference);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (dataSource != null) {
                dataSource.close();
            }
        }
        return null;
    }

    /**
     * A publish to this tag switches to the first page, the type 1 list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertPublish(InsertPublishEvent event) {
        if (TextUtils.equals(event.task.tid, mTag.tid)) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Applies a follow change to the local tag copy. This screen's own follow button also posts
     * this event, so this handler is the path by which the header count and avatars update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(TagFollowEvent event) {
        if (mTag == null || !TextUtils.equals(mTag.tid, event.tid)) {
            return;
        }

        // Leaving: clears favored, decrements the count and removes only the first entry whose uid
        // matches the current account.
        if (event.follow == 0) {
            mTag.favored = false;
            mTag.favor_num -= 1;
            if (mTag.crt_favored_users != null) {
                int index = -1;
                for (int i = 0; i < mTag.crt_favored_users.size(); i++) {
                    if (mTag.crt_favored_users.get(i) != null && TextUtils.equals(AccountManager.getInstance().getId(), mTag.crt_favored_users.get(i).uid)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    mTag.crt_favored_users.remove(index);
                }
            }
        } else if (event.follow == 1) {
            if (mTag.crt_favored_users == null) {
                mTag.crt_favored_users = new ArrayList<>();
            }
            MemberJson memberJson = new MemberJson();
            memberJson.vtype = AccountManager.getInstance().getAccount().getVtype();
            memberJson.uid = AccountManager.getInstance().getId();
            memberJson.avatar = AccountManager.getInstance().getAccount().getAvatar();
            mTag.crt_favored_users.add(0, memberJson);
            mTag.favor_num += 1;
            mTag.favored = true;
            ReportManager.getInstance().clickJoinTag(getClass().getSimpleName(), mTag.tid);
        }
        tv_count.setText(BHUtils.getNumStyle(mTag.favor_num) + " " + getResources().getString(R.string.tag_joined_count));
        initUsers();
    }

    /**
     * Wires the pager, tab navigator and listeners; this runs once, from onNext.
     */
    private void init() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        adapter = new TagDetailPagerAdapter(fragmentManager, mTag.tid);
        viewPager.setAdapter(adapter);

        navigatorAdapter = new TagDetailNavigatorAdapter(titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        viewPager.addOnPageChangeListener(this);
        // A limit of 3 exceeds the two pages, so neither list fragment is torn down when off
        // screen.
        viewPager.setOffscreenPageLimit(3);
        navigatorAdapter.registerViewPager(viewPager);
        // Members start on page 0 and non-members on page 1.
        if (mTag.favored) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        // Fades the title in as the app bar collapses: alpha is dy/titleHeight up to the
        // threshold, then stays at 1.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int dy = Math.abs(verticalOffset);
                if (dy < titleHeight) {
                    float alpha = dy / titleHeight;
                    ll_title.setAlpha(alpha);

                } else {
                    ll_title.setAlpha(1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the ViewTag timer; onPause ends it, so each visible span is measured.
        ReportManager.getInstance().trackTimerBegin("ViewTag");
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy so no detail callback arrives after teardown.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tid is added only when a tag is held, and any exception from building the JSON or
        // ending the timer is swallowed.
        try {
            JSONObject jsonObject = new JSONObject();
            if(mTag!=null){
                jsonObject.put("tid",mTag.tid);
            }
            ReportManager.getInstance().trackTimerEnd("ViewTag",jsonObject);
        }catch (Exception e){

        }
    }

    /**
     * An inserted post switches to the first page; an event without a post is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insert(InsertTagDetailEvent event) {
        if (event.postJson != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @OnClick({R.id.back, R.id.tv_follow, R.id.ll_count, R.id.iv_create, R.id.appbar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_follow:
                FollowApi followApi = new FollowApi();
                // isCancel is true when the button shows joined. Example: joined, then tap, gives
                // isCancel true; the button shows "join", follow(true, ...) is sent and event 0 is
                // posted.
                final boolean isCancel = tv_follow.isSelected();
                tv_follow.setSelected(!isCancel);
                if (!isCancel) {
                    tv_follow.setText(getResources().getString(R.string.tag_joined));
                } else {
                    tv_follow.setText(getResources().getString(R.string.tag_join));
                }
                // On error the button is restored and the opposite event is posted, undoing the
                // count and avatar change made by the immediate event below.
                followApi.follow(isCancel, false, mTag.tid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        tv_follow.setSelected(isCancel);
                        if (isCancel) {
                            tv_follow.setText(getResources().getString(R.string.tag_joined));
                        } else {
                            tv_follow.setText(getResources().getString(R.string.tag_join));
                        }
                        EventBus.getDefault().post(new TagFollowEvent(mTag.tid, isCancel ? 1 : 0));
                    }

                    @Override
                    public void onNext(EmptyJson emptyJson) {

                    }
                });
                // Posted before the request finishes, so the header changes at once, ahead of any
                // server confirmation.
                EventBus.getDefault().post(new TagFollowEvent(mTag.tid, isCancel ? 0 : 1));
                break;
            case R.id.appbar:
            case R.id.nav_layout:
            case R.id.ll_count:
                // The name check keeps the member screen shut until a named tag is held, for
                // example before the detail response on tid-only launches.
                if (mTag != null && !TextUtils.isEmpty(mTag.name)) {
                    TagMemberActivity.open(this, mTag);
                }
                break;
            case R.id.iv_create:
                if (mTag != null && !TextUtils.isEmpty(mTag.name)) {
                    showDialog();
                }
                break;
            default:
                break;
        }
    }

    private void shareTag(ShareBannerJson shareJson) {
    }

    /**
     * Opens the create-post sheet for the current tag.
     */
    private void showDialog() {
        SheetUtil.showCreatePost(this, mTag);
    }

    /**
     * Each scroll callback is passed to the indicator so its tab highlight follows the pager.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (magicIndicator != null) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(position);
        }

        // Swipe-back is enabled only on page 0, so a horizontal swipe on page 1 moves the pager
        // instead of closing the screen.
        if (useSwipeBack()) {
            SwipeBackPage page = SwipeBackHelper.getCurrentPage(this);
            if (page != null) {
                if (position == 0) {
                    page.setSwipeBackEnable(true);
                } else {
                    page.setSwipeBackEnable(false);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (magicIndicator != null) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Two pages share the tag's tid: position 0 builds a type 1 list and position 1 a type 2 list.
     * FragmentPagerAdapter calls getItem only when no fragment for that position already exists.
     */
    class TagDetailPagerAdapter extends FragmentPagerAdapter {
        private String tid;

        public TagDetailPagerAdapter(FragmentManager fm, String tid) {
            super(fm);
            this.tid = tid;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? TagDetailListFragment.newInstance(tid, 1) : TagDetailListFragment.newInstance(tid, 2);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
