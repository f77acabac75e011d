/*
 * Lets the user pick a tag either by browsing tabs of tag groups or by typing a search. initViews
 * wires the search box so every text change runs a query whose results fill a RecyclerView. It
 * also fetches the tag groups once and builds one tab per group after a leading History tab. When
 * a TagSelectEvent reaches tagSelect, the chosen tag is moved to the front of a history list,
 * which is stored as JSON in shared preferences under "key_tag_history", and the activity
 * finishes. That same preference decides which tab opens first.
 */
package com.cyrimex.android.ui.post.tag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.R;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.api.tag.TagService;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.tag.TagGroupDataJson;
import com.cyrimex.android.json.tag.TagGroupJson;
import com.cyrimex.android.json.tag.TagListJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.tag.TagSelectFragment;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHItemDecoration;
import com.cyrimex.android.widget.EmptyView;
import com.cyrimex.android.widget.indicator.CommonNavigator;
import com.cyrimex.android.widget.indicator.MagicIndicator;
import com.cyrimex.android.widget.indicator.PaddingNavigatorAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TagSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Used only for the search query; the group list is fetched through HttpEngine directly.
     */
    TagApi tagApi = new TagApi();

    /**
     * Starts the activity with no extras, so the "market" flag read in initViews comes out false
     * on this path.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, TagSelectActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewpager)
    ViewPager viewPager;//Tab页面

    @BindView(R.id.fl_search)
    View fl_search;

    @BindView(R.id.et_search)
    EditText editText;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;


    @BindView(R.id.empty_view)
    EmptyView empty_view;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The search-result list adapter is created in initSearch at the end of initViews.
     * afterTextChanged uses it, so it must exist before the first edit.
     */
    private TagSelectAdapter adapter;

    /**
     * Raw history JSON, read in initPages only to choose the starting tab.
     */
    private String tags;
    private PaddingNavigatorAdapter navigatorAdapter;
    @Override
    protected void initViews() {
        mIsMarket = getIntent().getBooleanExtra("market",false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The untrimmed length is tested here. Empty text hides the clear button and the
                // search panel and clears the results without querying. A space-only entry still
                // takes the search branch, with an empty trimmed word.
                if (editable.toString().length() == 0) {
                    iv_delete.setVisibility(View.INVISIBLE);
                    fl_search.setVisibility(View.GONE);
                    adapter.clear();
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    fl_search.setVisibility(View.VISIBLE);
                    search(editable.toString().trim());
                }
            }
        });
        // The group list is observed on the main thread because initPages builds views. A null
        // payload is ignored, and an error only shows a toast, so no tabs are built in either
        // case.
        HttpEngine.getInstance().create(TagService.class)
                .tagGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TagGroupDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(TagGroupDataJson tagGroupJsons) {
                        if (tagGroupJsons != null) {
                            initPages(tagGroupJsons.list);
                        }
                    }
                });
        initSearch();
    }

    private String cursor;

    /**
     * Holds the in-flight query, so a newer keystroke or onDestroy can cancel it.
     */
    private Subscription searchSubscription;

    private void search(final String word) {
        // Cancelling the previous query stops an older, slower response from overwriting results
        // for a newer word. For example, typing "a" then "ab" drops the "a" request as soon as
        // "ab" starts.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = tagApi.tagQuery(word)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TagListJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        empty_view.setVisibility(View.VISIBLE);
                        // Retry reruns the word captured by this closure, not whatever the box
                        // holds at the time of the click.
                        empty_view.showError(new EmptyView.OnErrorClickListener() {
                            @Override
                            public void onErrorClick() {
                                search(word);
                            }
                        });
                    }

                    @Override
                    public void onNext(TagListJson tagListJson) {
                        // A null or empty list shows the empty state and does not call setData, so
                        // the adapter keeps its current rows.
                        if (tagListJson.list == null || tagListJson.list.isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                            empty_view.showEmpty();
                        } else {
                            empty_view.setVisibility(View.GONE);
                            adapter.setData(tagListJson.list);
                        }
                    }
                });
    }

    /**
     * Sets up the search list as a vertical RecyclerView with item dividers and assigns the
     * adapter field that the text watcher relies on.
     */
    private void initSearch() {
        adapter = new TagSelectAdapter(this, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BHItemDecoration());
        recyclerView.setAdapter(adapter);
    }

    private String[] titles;
    private List<TagGroupJson> list;

    private void initPages(List<TagGroupJson> list) {
        // A null or empty group list returns without setting a pager adapter, so no tabs appear.
        if (list != null && !list.isEmpty()) {
            tags = AppInstances.getCommonPreference().getString("key_tag_history", null);
            this.list = list;
            // titles has one more slot than list: index 0 is History and index i+1 is group i.
            // With 3 groups, titles has 4 entries and page 2 shows list.get(1).
            titles = new String[list.size() + 1];
            for (int i = 0; i < list.size(); i++) {
                titles[i + 1] = list.get(i).name;
            }
            titles[0] = "History";
            // This local pager adapter shadows the search adapter field; the field itself is left
            // untouched.
            TagSelectPagerAdapter adapter = new TagSelectPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            navigatorAdapter = new PaddingNavigatorAdapter(titles);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(navigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            viewPager.addOnPageChangeListener(this);
            navigatorAdapter.registerViewPager(viewPager);
            // With no saved history the pager starts on the first group tab, index 1; otherwise it
            // starts on History, index 0. Because list is non-empty here, titles has at least two
            // entries, so both length checks pass.
            if (TextUtils.isEmpty(tags)) {
                if (titles.length > 1) {
                    viewPager.setCurrentItem(1);
                }
            } else {
                if (titles.length > 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Maps page 0 to a history fragment and page p to the gid of group p-1. getCount reads titles,
     * so this adapter relies on initPages having set titles and list together before it is
     * attached.
     */
    class TagSelectPagerAdapter extends FragmentPagerAdapter {
        public TagSelectPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return TagSelectFragment.newInstance("history", 1);
            } else {
                return TagSelectFragment.newInstance(list.get(position - 1).gid, 1);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * This callback and the two below forward pager motion to magicIndicator so the tab strip
     * tracks swipes; each skips forwarding while the indicator field is null.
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

        // Swipe-back is enabled only while page 0, History, is showing, and any group tab disables
        // it. This runs only when useSwipeBack() returns true and a current page exists.
        if (useSwipeBack()) {

            SwipeBackPage currentPage = SwipeBackHelper.getCurrentPage(this);
            if (currentPage != null) {

                if (position == 0) {
                    currentPage.setSwipeBackEnable(true);
                } else {
                    currentPage.setSwipeBackEnable(false);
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

    @OnClick({R.id.back, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Setting empty text fires afterTextChanged, which hides the search panel and clears
            // the results.
            case R.id.iv_delete:
                editText.setText("");
                break;
        }
    }

    /**
     * Runs on the main thread for each TagSelectEvent and ignores events whose tag is null. The
     * history is written before finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagSelect(TagSelectEvent event) {
        if (event != null && event.tagJson != null) {
            putHistory(event.tagJson);
            finish();
        }
    }

    private boolean mIsMarket;

    /**
     * Keeps the most recent tag first with no repeated tid, and trims the list when it is exactly
     * at ten. For example, history [A,B,C] with B picked becomes [B,A,C]. With ten entries, a new
     * X drops the tenth entry and gives X followed by the first nine.
     */
    private void putHistory(BaseTagJson tagJson) {
        List<BaseTagJson> list = new ArrayList<>();
        String tags = AppInstances.getCommonPreference().getString("key_tag_history", null);
        // A blank preference keeps the fresh empty ArrayList; otherwise the parsed list replaces
        // it.
        if (!TextUtils.isEmpty(tags)) {
            list = JSON.parseArray(tags, BaseTagJson.class);
        }

        int index = -1;

        for (int i = 0; i < list.size(); i++) {
            if (tagJson.tid.equals(list.get(i).tid)) {
                index = i;
                break;
            }
        }


        if (index != -1) {
            list.remove(index);
            list.add(0, tagJson);
        } else {
            if (list.size() == 10) {
                list.remove(9);
                list.add(0, tagJson);
            } else {
                list.add(0, tagJson);
            }
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next initPages in this process sees the new order.
        AppInstances.getCommonPreference().edit().putString("key_tag_history", JSON.toJSONString(list)).apply();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tags;
    }

    /**
     * Cancels the pending search before super.onDestroy so its callbacks no longer reach this
     * activity's views. Any exception from removeAllViews is swallowed, for example a null layout
     * manager.
     */
    @Override
    protected void onDestroy() {

        try {
            if (recyclerView != null) {
                recyclerView.getLayoutManager().removeAllViews();
            }
        } catch (Exception e) {

        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
