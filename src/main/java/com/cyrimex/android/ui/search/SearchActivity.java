/*
 * Runs the search screen: a text box on top, a start panel with saved history and server hot
 * words, and a four-tab result pager. Each text change trims the input into the static key, swaps
 * between the start and result panels, and asks the visible, attached tab fragment to search.
 * History chips and hot-word chips write their word into the box, so they go through the same text
 * watcher. On pause the current key is saved to a history of at most five entries, kept as a JSON
 * array in shared preferences, and sent to the hot-word service. onDestroy clears the key.
 */
package com.cyrimex.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.R;
import com.cyrimex.android.api.search.SearchService;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.search.HotDataJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.search.fragment.SearchAllFragment;
import com.cyrimex.android.ui.search.fragment.SearchBaseFragment;
import com.cyrimex.android.ui.search.fragment.SearchPostFragment;
import com.cyrimex.android.ui.search.fragment.SearchTagFragment;
import com.cyrimex.android.ui.search.fragment.SearchUserFragment;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.FlowLayout;
import com.cyrimex.android.widget.indicator.CommonNavigator;
import com.cyrimex.android.widget.indicator.MagicIndicator;
import com.cyrimex.android.widget.indicator.SearchNavigatorAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends BaseActivity implements RefreshListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra holding a word to prefill. When the extra is absent, the same name is looked up
     * among the scheme arguments.
     */
    public static final String INTENT_WORD = "word";
    /**
     * Current trimmed query, static so it outlives this instance. It is set by the text watcher or
     * a prefilled word, read by search and onPause, and reset to empty in onDestroy.
     */
    public static String key;

    @BindView(R.id.et_search) EditText et_search;
    @BindView(R.id.iv_delete) ImageView iv_delete;
    @BindView(R.id.indicator) MagicIndicator magicIndicator;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.ll_top) LinearLayout ll_top;
    @BindView(R.id.ll_start) View ll_start;
    @BindView(R.id.ll_result) View ll_result;
    @BindView(R.id.fl_layout_hot) FlowLayout fl_layout_hot;
    @BindView(R.id.fl_layout_history) FlowLayout fl_layout_history;
    @BindView(R.id.frame_history) View frame_history;

    /**
     * Placeholder labels that initViews overwrites with string resources. The index order must
     * match initFragments: 0 all, 1 communities, 2 users, 3 posts.
     */
    private String[] titles = {"All", "Communities", "Users", "Posts"};
    /**
     * Sized from titles so each tab has one fragment slot. It is filled by initFragments and
     * handed out by SearchPagerAdapter.getItem.
     */
    private SearchBaseFragment[] fragments = new SearchBaseFragment[titles.length];

    /**
     * Set from the flash extra. While true, the first non-empty query jumps to the last tab and
     * then clears the flag, so it takes effect only once.
     */
    private boolean isFlash = false;
    /**
     * Tab index taken from the currentItem extra. The default of 0 leaves the pager on its first
     * page.
     */
    private int currentItem;

    private SearchNavigatorAdapter navigatorAdapter;

    public static void open(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
    /**
     * The index comes back as the currentItem extra in initViews.
     */
    public static void open(Context context, int currentItem){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
    }

    /**
     * Flash mode changes the hint, and the first typed query switches to the last tab.
     */
    public static void open(Context context, boolean flash){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("flash", flash);
        context.startActivity(intent);
    }

    /**
     * Opens with the word already in the box and the result panel shown.
     */
    public static void open(Context context, String word) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(INTENT_WORD, word);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initViews() {
        // Labels are localised before the navigator adapter receives the array, so the indicator
        // shows the resource strings.
        titles[0] = getResources().getString(R.string.all_up);
        titles[1] = getResources().getString(R.string.communities);
        titles[2] = getResources().getString(R.string.users);
        titles[3] = getResources().getString(R.string.posts);
        isFlash = getIntent().getBooleanExtra("flash", false);
        navigatorAdapter = new SearchNavigatorAdapter(titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // A limit of 4 with only 4 pages keeps every tab fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // The activity relays pager scroll and selection events to the indicator and toggles
        // swipe-back in onPageSelected.
        viewPager.addOnPageChangeListener(this);
        navigatorAdapter.registerViewPager(viewPager);

        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // getItem reads the fragments array, so it must be filled before the pager asks for its
        // pages.
        initFragments();
        String word = getIntent().getStringExtra(INTENT_WORD);
        //从外跳转
        if (TextUtils.isEmpty(word)) {
            // With no word extra, the word is looked up under the same key among the scheme's JSON
            // arguments.
            word = parseJsonArgsFromScheme(INTENT_WORD);
        }

        currentItem = getIntent().getIntExtra("currentItem", 0);
        if (currentItem > 0){
           viewPager.setCurrentItem(currentItem);
        }

        //弹出软键盘
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInput(et_search, SearchActivity.this);
            }
        }, 300);
        if(isFlash){
            et_search.setHint("Search flash");
        }
        // Prefilling happens before the text watcher is attached, so this setText triggers no
        // search and no report. The key and the panels are set by hand to match what the watcher
        // would do.
        if (!TextUtils.isEmpty(word)) {
            et_search.setText(word);
            et_search.setSelection(word.length());
            key = word;
            iv_delete.setVisibility(View.VISIBLE);
            ll_start.setVisibility(View.GONE);
            ll_result.setVisibility(View.VISIBLE);
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Trimmed, so input made only of spaces counts as empty and brings back the start
                // panel.
                key = editable.toString().trim();
                if (key.length() == 0) {
                    iv_delete.setVisibility(View.GONE);
                    ll_start.setVisibility(View.VISIBLE);
                    ll_result.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    ll_start.setVisibility(View.GONE);
                    ll_result.setVisibility(View.VISIBLE);
                    // Flash mode moves to the last tab, index titles.length - 1 = 3 (posts), on
                    // the first non-empty input only, before the search runs.
                    if(isFlash){
                        viewPager.setCurrentItem(titles.length - 1);
                        isFlash = false;
                    }
                    // Every change of non-empty text searches again and reports the key, so typing
                    // "abc" runs three searches and three reports.
                    search();
                    //搜索自动上报关键字
                    ReportManager.getInstance().clickSearch(key);
                }

            }
        });
        // History chips are built once here; putHistory in onPause does not redraw them.
        inflateHis();
        fetchHot();

        // Search or Enter only hides the keyboard, because the search already ran from the text
        // watcher. Returning false lets the field still handle the key normally.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                //软键盘search on click
                if (i == KeyEvent.KEYCODE_SEARCH || i == KeyEvent.KEYCODE_ENTER) {
                    Util.hideSoftInput(SearchActivity.this);
                }
                return false;
            }
        });

        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInput(et_search, SearchActivity.this);
            }
        }, 300);
    }

    /**
     * Runs the query only on fragments that are added and carry a visible hint.
     * FragmentPagerAdapter gives that hint to the current page, so normally just the selected tab
     * searches.
     */
    private void search() {
        for (int i = 0; i < titles.length; i++) {
            if (fragments[i].getUserVisibleHint() && fragments[i].isAdded()) {
                fragments[i].search(key, true);
            }
        }
    }

    /**
     * This order fixes each tab's position and must match titles. jump relies on index 1 being the
     * tag fragment and index 2 the user fragment.
     */
    private void initFragments() {
        fragments[0] = SearchAllFragment.newInstance();
        fragments[1] = SearchTagFragment.newInstance();
        fragments[2] = SearchUserFragment.newInstance();
        fragments[3] = SearchPostFragment.newInstance();
    }

    /**
     * Serves the prebuilt fragments by position. The count follows titles, so adding a tab means
     * updating both arrays and initFragments.
     */
    class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }


    /**
     * Clearing the text fires the watcher with an empty key, which hides the delete icon and shows
     * the start panel. Deleting history removes the stored JSON and hides the whole history frame;
     * the chips stay inside the hidden layout.
     */
    @OnClick({R.id.back, R.id.iv_delete, R.id.iv_his_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_delete:
                et_search.setText("");
                break;
            case R.id.iv_his_delete:
                AppInstances.getCommonPreference().edit().remove("key_search_history").apply();
                frame_history.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives SearchMoreEvent on the main thread and switches tabs. The TAG_MORE layout id opens
     * tab 1 and USER_MORE (102) opens tab 2. Any other type is ignored, and so is any event while
     * viewPager is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(SearchMoreEvent event){
        if(event == null || viewPager == null) return;
        switch (event.type){
            case R.layout.item_search_more:{
                viewPager.setCurrentItem(1);}
                break;
            case SearchAll.USER_MORE:
                viewPager.setCurrentItem(2);
                break;
            default:break;
        }
    }

    /**
     * Keeps a most-recent-first list of at most five words. A word already present moves to the
     * front: [a,b,c] with c gives [c,a,b]. A new word goes in front, and at exactly five entries
     * the last one is dropped first: [a,b,c,d,e] with f gives [f,a,b,c,d]. The whole list is
     * written back as a JSON array under key_search_history.
     */
    private void putHistory(String word) {

        List<String> history = new ArrayList<>();
        String string = AppInstances.getCommonPreference().getString("key_search_history", null);
        if (!TextUtils.isEmpty(string)) {
            history = JSON.parseArray(string, String.class);
        }

        // Falls back to an empty list if parsing produced null.
        if (history == null) {
            history = new ArrayList<>();
        }
        int target = -1;
        for (int i = 0; i < history.size(); i++) {
           if(word.equals(history.get(i))){
               target = i;
               break;
           }
        }
        if(target != -1){
            List<String> temp = history;
            String t = temp.get(target);
            temp.remove(target);
            temp.add(0, t);
        } else{
            if (history.size() == 5) {
                List<String> temp = history;
                temp.remove(4);
                temp.add(0, word);
            } else {
                List<String> temp = history;
                temp.add(0, word);
            }
        }
        AppInstances.getCommonPreference().edit().putString("key_search_history", JSON.toJSONString(history)).apply();
    }

    /**
     * Returns an empty list when nothing is stored. Otherwise it returns the parsed array in
     * stored order, newest first as putHistory writes it.
     */
    private List<String> loadHistory() {
        List<String> history = new ArrayList<>();
        String string = AppInstances.getCommonPreference().getString("key_search_history", null);
        if (!TextUtils.isEmpty(string)) {
            history = JSON.parseArray(string, String.class);
        }
        return history;
    }


    /**
     * Hides the history frame when the list is empty. Otherwise it rebuilds one chip per word, 32
     * dp tall with 10 dp right and bottom margins. Tapping a chip sets the text, which runs the
     * watcher's search, then moves the cursor to the end and hides the keyboard.
     */
    private void inflateHis(){
        List<String> history = loadHistory();
        if(history.isEmpty()){
            frame_history.setVisibility(View.GONE);
        } else{
            frame_history.setVisibility(View.VISIBLE);
            fl_layout_history.removeAllViews();
            for (final String word:history) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_search_hot, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dpToPx(32));
                layoutParams.setMargins(0, 0, UIUtils.dpToPx(10), UIUtils.dpToPx(10));
                textView.setLayoutParams(layoutParams);
                textView.setText(word);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        et_search.setText(word);
                        et_search.setSelection(word.length());
                        UIUtils.hideSoftInput(SearchActivity.this);
                    }
                });
                fl_layout_history.addView(textView);
            }
        }
    }

    /**
     * Loads hot words from SearchService and builds the chips on the main thread, 33 dp tall, with
     * the same tap behaviour as history chips. Errors are ignored, which leaves the hot area as it
     * was.
     */
    private void fetchHot() {
        HttpEngine.getInstance().create(SearchService.class).hotData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotDataJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                    @Override
                    public void onNext(HotDataJson hotDataJson) {
                        fl_layout_hot.removeAllViews();
                        for (final String word:hotDataJson.list) {
                            TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.view_search_hot, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dpToPx(33));
                            layoutParams.setMargins(0, 0, UIUtils.dpToPx(10), UIUtils.dpToPx(10));
                            textView.setLayoutParams(layoutParams);
                            textView.setText(word);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    et_search.setText(word);
                                    et_search.setSelection(word.length());
                                    UIUtils.hideSoftInput(SearchActivity.this);
                                }
                            });
                            fl_layout_hot.addView(textView);
                        }
                    }
                });
    }

    @Override
    public void onRefreshed(boolean success, String errorMsg, int refreshCount, boolean hasMore) {

    }

    @Override
    public void onLoadMore(boolean success, String errorMsg, boolean hasMore) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int width){
        if (magicIndicator != null){
            magicIndicator.onPageScrolled(position, offset, width);
        }
    }

    /**
     * Only the first tab allows the swipe-back gesture; every other tab disables it. Nothing
     * changes when swipe-back is off for this activity or no page is found.
     */
    @Override
    public void onPageSelected(int position){
        if (magicIndicator != null){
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

    @Override
    public void onPageScrollStateChanged(int state){
        if (magicIndicator != null){
            magicIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Each pause with a non-empty key stores it in history and sends it to updateHot, ignoring the
     * result and any error. A repeated pause with the same key moves it to the front instead of
     * adding a duplicate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(key)) {
            putHistory(key);
            JSONObject object = new JSONObject();
            object.put("word", key);
            HttpEngine.getInstance().create(SearchService.class).updateHot(object).subscribe(new Subscriber<EmptyJson>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(EmptyJson emptyJson) {

                }
            });
        }
    }

    /**
     * Clears the static key, so a later instance's onPause does not record this query when nothing
     * new was typed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        key = "";
    }
}
