/*
 * Shows the members of one tag. The tag arrives as a Parcelable extra; a header shows its cover,
 * name, description and subscriber count, and the list below pages through tagJoinUsers with a
 * cursor. The join button sends a follow request and at once posts a TagFollowEvent.
 * updateFollowState handles that event: it updates the tag's favored flag, its count and its
 * cached member list, then redraws the button, the count and the list. mTag.crt_favored_users is
 * the shared state: fetchUsers fills it page by page, and updateFollowState edits it and copies it
 * into the adapter.
 */
package com.cyrimex.android.ui.tagdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MedalJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.UserDataJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.base.OnBHRefreshListener;
import com.cyrimex.android.ui.member.funs.FunsAdapter;
import com.cyrimex.android.ui.post.event.TagFollowEvent;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.EmptyView;
import com.cyrimex.android.widget.WebImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 专题成员
 */
public class TagMemberActivity extends BaseActivity implements RefreshListener {
    /**
     * Created only when a tag was passed in, so every later use assumes initViews found one.
     */
    private FunsAdapter adapter;
    @BindView(R.id.refreshlayout)
    BHRefreshLayout refreshLayout;
    /**
     * Paging token for tagJoinUsers. It is reset to null on refresh and replaced by each
     * successful response.
     */
    private String cursor;
    /**
     * Static, so one FollowApi is created lazily by getFollowApi and shared by every instance of
     * this activity.
     */
    private static FollowApi followApi;

    private static final String EXTRA_KEY_TAG = "extra-key-tag";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    private BaseTagJson mTag;
    private TagApi tagApi;
    @BindView(R.id.tv_join)
    public TextView tv_join;
    private boolean isCurrentAdmin;
    private TextView applyBtn;
    private LinearLayout container;
    private TextView countView;

    /**
     * The tag is stored under EXTRA_KEY_TAG and read back with getParcelableExtra in initViews.
     */
    public static void open(Context context, BaseTagJson tagJson) {
        Intent intent = new Intent(context, TagMemberActivity.class);
        intent.putExtra(EXTRA_KEY_TAG, tagJson);
        context.startActivity(intent);
    }

    /**
     * The RefreshListener callbacks are empty; paging feedback goes through refreshLayout inside
     * fetchUsers instead.
     */
    @Override
    public void onRefreshed(boolean success, String errorMessage, int count, boolean hasMore) {
    }

    @Override
    public void onLoadMore(boolean success, String errorMessage, boolean hasMore) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tag_member;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            mTag = intent.getParcelableExtra(EXTRA_KEY_TAG);
        }

        // Everything below needs the tag. Without one the activity goes back rather than showing
        // an empty screen.
        if (mTag != null) {
            // The selected state mirrors favored, and onClickTvJoin reads it to choose the action.
            tv_join.setSelected(mTag.favored);
            tv_join.setText((!mTag.favored) ? R.string.tag_join : R.string.tag_joined);

            adapter = new FunsAdapter(this);
            refreshLayout.setAdapter(adapter);

            tagApi = new TagApi();
            refreshLayout.setOnBHRefreshListener(new OnBHRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchUsers(true);
                }

                @Override
                public void onLoadMore() {
                    fetchUsers(false);
                }
            });

            // Called after the adapter is created, because initHeaderView adds its view to the
            // adapter.
            initHeaderView();

            fetchUsers(true);
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_join)
    public void onClickTvJoin() {
        // Selected means the user has already joined, so true here is a request to leave. The
        // value is final so the callbacks below can use it.
        final boolean action = tv_join.isSelected();
        if (isCurrentAdmin && action) {
            ToastUtil.showLENGTH_SHORT("请先卸任话事人");
        } else {
            getFollowApi().follow(action, false, mTag.tid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EmptyJson>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                    // The request failed, so the change posted below is posted back.
                    EventBus.getDefault().post(new TagFollowEvent( mTag.tid, action ? 1 : 0));
                }

                @Override
                public void onNext(EmptyJson bhRespJson) {
                }
            });
            // Posted without waiting for the request, so the UI updates at once; onError reverts
            // it.
            EventBus.getDefault().post(new TagFollowEvent( mTag.tid, action ? 0 : 1));

        }
    }

    private void initHeaderView() {
        // Inflated with a null parent, so layout params from the XML root are not applied before
        // the adapter takes it as a header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_head_tag_member, null);
        WebImageView iv;
        TextView title;
        TextView des;
        iv = (WebImageView) headerView.findViewById(R.id.topic_icon);
        iv.setImageURI(mTag.cover);
        title = (TextView) headerView.findViewById(R.id.topic_title);
        title.setText(mTag.name);
        des = (TextView) headerView.findViewById(R.id.topic_des);

        // setBreakStrategy exists only from API 23 on; older versions keep the default line
        // breaking.
        if (Build.VERSION.SDK_INT >= 23) {
            des.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }

        des.setText(mTag.desc);
        countView = (TextView) headerView.findViewById(R.id.member_count);
        // updateFollowState rewrites this text whenever favor_num changes.
        countView.setText(String.format(Locale.getDefault(), "SUBSCRIBERS (%d)", mTag.favor_num));
        adapter.addHeaderView(headerView);
    }

    private static FollowApi getFollowApi() {

        if (followApi == null) {
            followApi = new FollowApi();
        }
        return followApi;
    }

    private void updateFollowBtn(MemberJson user, TextView tv_follow) {
        if (!tv_follow.isSelected()) {
            tv_follow.setText("已关注");
            tv_follow.setSelected(true);
            user.favored = true;
            if (user.fans_to_viewer) {
                tv_follow.setText("互相关注");
            }
            ReportManager.getInstance().clickFollowUser(BHUtils.getSimpleName(this), user.uid);
        } else {
            tv_follow.setText(getResources().getString(R.string.follow));
            tv_follow.setSelected(false);
            user.favored = false;
        }

    }

    private void setMedal(MemberJson data, LinearLayout ll_medal) {
        if (data != null && data.medals != null && !data.medals.isEmpty()) {
            ll_medal.setVisibility(View.VISIBLE);
            ll_medal.removeAllViews();
            for (Iterator<MedalJson> iterator = data.medals.iterator(); iterator.hasNext(); ) {
                MedalJson next = iterator.next();
                WebImageView webImageView = new WebImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dpToPx(15f), UIUtils.dpToPx(15f));
                webImageView.setImageURI(next.url);
                params.setMargins(0, 0, UIUtils.dpToPx(2f), 0);
                webImageView.setLayoutParams(params);
                ll_medal.addView(webImageView);
            }
        } else {
            ll_medal.setVisibility(View.GONE);
        }
    }

    /**
     * With isRefresh true it starts again from the first page; with false it continues from the
     * stored cursor.
     */
    private void fetchUsers(final boolean isRefresh) {
        if (isRefresh) {
            cursor = null;
        }
        tagApi.tagJoinUsers(cursor,mTag.tid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserDataJson>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showLENGTH_SHORT(e.getMessage());
                // A failed refresh shows the error view, and tapping it retries a full refresh. A
                // failed load-more only ends the load-more state with an error.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    empty_view.setVisibility(View.VISIBLE);
                    empty_view.showError(new EmptyView.OnErrorClickListener() {
                        @Override
                        public void onErrorClick() {
                            fetchUsers(true);
                        }
                    });
                }else {
                    refreshLayout.finishLoadmoreWithError();
                }
            }

            @Override
            public void onNext(UserDataJson funsDataJson) {
                cursor = funsDataJson.cursor;
                // This holds every page fetched since the last refresh, and updateFollowState
                // later feeds a copy of this list back into the adapter.
                if (isRefresh || mTag.crt_favored_users == null) {
                    // A new ArrayList keeps the cache separate from the response list the adapter
                    // receives. For example, a refresh of 20 users followed by a load-more of 20
                    // leaves 40 in the cache, while the adapter got 20 and then 20 more appended.
                    mTag.crt_favored_users = funsDataJson.list == null ? null : new ArrayList<MemberJson>(funsDataJson.list);
                } else if (funsDataJson.list != null) {
                    mTag.crt_favored_users.addAll(funsDataJson.list);
                }

                if (isRefresh) {
                    adapter.setData(funsDataJson.list);
                    // A null list leaves the empty view as it was; only a non-null list chooses
                    // between the empty state and the content.
                    if (funsDataJson.list != null) {
                        if (funsDataJson.list.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showEmpty();
                        } else {
                            empty_view.setVisibility(View.GONE);
                        }
                    }
                } else {
                    adapter.addData(funsDataJson.list);
                }

                // After a refresh, load-more is enabled only when has_more is set, and
                // resetNoMoreData clears any no-more state left by an earlier load-more.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    if (funsDataJson.has_more) {
                        refreshLayout.resetNoMoreData();
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    // Without has_more, the layout is marked as having no more data, and further
                    // load-more stops.
                    if (funsDataJson.has_more) {
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(TagFollowEvent event) {

        // Events for other tags are ignored. follow 0 means leave and 1 means join; any other
        // value only triggers the redraw below.
        if (mTag != null && TextUtils.equals(mTag.tid, event.tid)) {
            if (event.follow == 0) {//取消关注
                mTag.favored = false;
                mTag.favor_num--;
                // When no members are cached, the method returns here, before the redraw at its
                // end.
                if (mTag.crt_favored_users == null) return;
                int index = -1;
                // Finds the first entry whose uid matches the logged-in account; only that one
                // entry is removed.
                for (int i = 0; i < mTag.crt_favored_users.size(); i++) {
                    if (mTag.crt_favored_users.get(i) != null && TextUtils.equals(AccountManager.getInstance().getId(), mTag.crt_favored_users.get(i).uid)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    mTag.crt_favored_users.remove(index);
                }
            } else if (event.follow == 1) {//添加关注
                if (mTag.crt_favored_users == null) {
                    mTag.crt_favored_users = new ArrayList<>();
                }
                MemberJson memberJson = new MemberJson();
                memberJson.vtype = AccountManager.getInstance().getAccount().getVtype();
                memberJson.uid = AccountManager.getInstance().getId();
                memberJson.avatar = AccountManager.getInstance().getAccount().getAvatar();
                memberJson.nick = AccountManager.getInstance().getAccount().getNick();
                // Built from the local account and put first, so the joining user appears at the
                // top without a reload.
                mTag.crt_favored_users.add(0, memberJson);
                mTag.favor_num++;
                mTag.favored = true;
            }
            if (countView != null) {
                countView.setText(String.format(Locale.getDefault(), "SUBSCRIBERS（%d）", mTag.favor_num));
            }
            tv_join.setSelected(mTag.favored);
            tv_join.setText((!mTag.favored) ? R.string.tag_join : R.string.tag_joined);
            // The adapter is given a copy rather than the cache list itself.
            adapter.setData(mTag.crt_favored_users == null ? null : new ArrayList<MemberJson>(mTag.crt_favored_users));
        }
    }
}
