/*
 * A ViewModel that drives a recommend post feed: it shows cached posts from a file, replaces them
 * with a network refresh, appends pages through loadMore and keeps a file cache of at most
 * cacheCount posts. A refresh runs saveFrontCache and loadMore runs saveCache. Each of these
 * chains into fetchOperateData, which updates counters on the shown posts and passes them to
 * refreshCache to write back to the file. The adapter's data list is the shared state: network
 * callbacks change it on the main thread, while file work runs on io threads under one lock on
 * DataUtils.class. setAdapter must be called before loadCache, refresh or loadMore. Subclasses
 * swap the file, request and report event, and may turn off the card, history and ad steps.
 */
package com.cyrimex.android.ui.recommend.model;

import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.ads.NativeAd;
import com.cyrimex.android.AppController;
import com.cyrimex.android.api.recommend.RecommendApi;
import com.cyrimex.android.common.RefreshListener;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.json.post.PostOperateData;
import com.cyrimex.android.json.post.PostOperateJson;
import com.cyrimex.android.json.post.RecommendCardJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.recommend.AdQueueManager;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.DataUtils;
import com.cyrimex.android.utils.FileEx;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendModel extends ViewModel {

    /**
     * Most callbacks read or change adapter.getData() without a null check, so this must be set
     * before any request is started.
     */
    private PostAdapter adapter;
    /**
     * Optional; when it is null, refresh and load-more results are simply not announced.
     */
    private RefreshListener listener;
    private LoadCacheCallback cacheCallback;
    /**
     * Upper bound on posts kept in the cache file; saveCache keeps the newest tail, and
     * saveFrontCache keeps the head.
     */
    private final int cacheCount = 40; // 最大40条缓存

    /**
     * Public so that subclasses can choose their own endpoint in getApi.
     */
    public RecommendApi recommendApi;

    public RecommendModel() {
        recommendApi = new RecommendApi();
    }

    public void setListener(RefreshListener listener, LoadCacheCallback callback) {
        this.listener = listener;
        this.cacheCallback = callback;
    }

    public void setAdapter(PostAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reads the cache on an io thread. A missing file or one without a posts list calls loadFailed
     * and refresh() from that io thread; a file that fails to parse calls them on the main thread.
     * On success the cached posts are shown on the main thread, then
     * refresh() runs. adapter must be set before this is called.
     */
    public void loadCache() {
        Observable.unsafeCreate(new Observable.OnSubscribe<PostDataJson>() {
            @Override
            public void call(Subscriber<? super PostDataJson> subscriber) {
                File file = new File(getCachePath());
                JSONObject json = FileEx.loadFromFile(file, AppController.kDataCacheCharsetUTF8.name());
                // In both failure paths the subscriber gets no onNext, so the main-thread observer
                // below does nothing, and refresh() starts from the io thread.
                if (json == null) {
                    if (cacheCallback != null) {
                        cacheCallback.loadFailed();
                    }
                    refresh();
                    return;
                }
                PostDataJson postDataJson = JSON.parseObject(json.toString(), PostDataJson.class);
                if (postDataJson == null || postDataJson.posts == null) {
                    if (cacheCallback != null) {
                        cacheCallback.loadFailed();
                    }
                    refresh();
                } else {
                    subscriber.onNext(postDataJson);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostDataJson>() {
            public void onCompleted() {

            }

            public void onError(Throwable t) {
                if (cacheCallback != null) {
                    cacheCallback.loadFailed();
                }
                refresh();
            }

            public void onNext(PostDataJson postDataJson) {
                // Cached posts fill the list first so that something is shown while the network
                // call in refresh() is pending.
                adapter.setData(postDataJson.posts);
                refresh();
                if (cacheCallback != null) {
                    cacheCallback.loadSuccess();
                }
            }
        });
    }

    /**
     * Copies the current counters from posts onto cached entries with the same pid, then rewrites
     * the file. Cache order and size stay the same, and posts with no cached match are ignored. It
     * writes only when the file loads and parses with a non-null posts list. It takes the same
     * DataUtils.class lock as saveCache and saveFrontCache, so the three never interleave their
     * read and write of the file.
     */
    private void refreshCache(final List<PostJson> posts) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                synchronized (DataUtils.class) {
                    File file = new File(getCachePath());
                    JSONObject json = FileEx.loadFromFile(file, AppController.kDataCacheCharsetUTF8.name());
                    if (json == null) {
                        new JSONObject();
                    } else {
                        PostDataJson postDataJson = JSON.parseObject(json.toString(), PostDataJson.class);
                        if (postDataJson == null) {
                            new PostDataJson();
                        } else if (postDataJson.posts == null) {
                            postDataJson.posts = new ArrayList<>();
                        } else {
                            for (PostJson post : postDataJson.posts) {
                                // The break copies from the first entry in posts with a matching
                                // pid only, then moves to the next cached entry.
                                for (PostJson operatePost : posts) {
                                    if (TextUtils.equals(post.pid, operatePost.pid)) {
                                        post.cmts = operatePost.cmts;
                                        post.bull_num = operatePost.bull_num;
                                        post.bear_num = operatePost.bear_num;
                                        post.participate_num = operatePost.participate_num;
                                        post.liked = operatePost.liked;
                                        post.fine_comments = operatePost.fine_comments;
                                        break;
                                    }
                                }
                            }

                            String JSONstring = JSON.toJSONString(postDataJson);
                            try {
                                JSONObject jsonObject = new JSONObject(JSONstring);
                                FileEx.saveToFile(jsonObject, new File(getCachePath()), AppController.kDataCacheCharsetUTF8.name());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Appends a page to the end of the cache and keeps the last cacheCount. Example: 35 cached
     * plus 10 new is 45, so subList(5, 45) keeps the newest 40. The follow-up fetchOperateData is
     * called on the main thread.
     */
    private void saveCache(PostDataJson json) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                synchronized (DataUtils.class) {
                    File file = new File(getCachePath());
                    JSONObject file_json = FileEx.loadFromFile(file, AppController.kDataCacheCharsetUTF8.name());
                    // A missing or unreadable file starts an empty cache, so the first page
                    // creates the file.
                    if (file_json == null) {
                        file_json = new JSONObject();
                    }
                    PostDataJson postDataJson = JSON.parseObject(file_json.toString(), PostDataJson.class);
                    if (postDataJson == null) {
                        postDataJson = new PostDataJson();
                    }
                    if (postDataJson.posts == null) {
                        postDataJson.posts = new ArrayList<>();
                    }
                    postDataJson.posts.addAll(json.posts);
                    if (postDataJson.posts.size() > cacheCount) {// 超过count条 缓存
                        postDataJson.posts = postDataJson.posts.subList(postDataJson.posts.size() - cacheCount, postDataJson.posts.size());
                    }
                    try {
                        String jsonString = JSON.toJSONString(postDataJson);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        FileEx.saveToFile(jsonObject, new File(getCachePath()), AppController.kDataCacheCharsetUTF8.name());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent after the lock is released, even when the write failed with JSONException,
                // so fetchOperateData still runs.
                subscriber.onNext(new Object());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        fetchOperateData();
                    }
                });
    }

    /**
     * Puts a freshly refreshed page at the front of the cache and keeps the first cacheCount
     * entries, so the oldest tail falls off. Example: 30 cached plus 15 new makes 45, and
     * subList(0, 40) drops the last 5 cached posts. Like saveCache, it then calls fetchOperateData
     * on the main thread.
     */
    private void saveFrontCache(PostDataJson json) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                synchronized (DataUtils.class) {
                    File file = new File(getCachePath());
                    JSONObject file_json = FileEx.loadFromFile(file, AppController.kDataCacheCharsetUTF8.name());
                    if (file_json == null) {
                        file_json = new JSONObject();
                    }
                    PostDataJson postDataJson = JSON.parseObject(file_json.toString(), PostDataJson.class);
                    if (postDataJson == null) {
                        postDataJson = new PostDataJson();
                    }
                    if (postDataJson.posts == null) {
                        postDataJson.posts = new ArrayList<>();
                    }
                    postDataJson.posts.addAll(0, json.posts);
                    if (postDataJson.posts.size() > cacheCount) {// 超过count条 缓存
                        postDataJson.posts = postDataJson.posts.subList(0, cacheCount);
                    }

                    String jsonString = JSON.toJSONString(postDataJson);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        FileEx.saveToFile(jsonObject, new File(getCachePath()), AppController.kDataCacheCharsetUTF8.name());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(new Object());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        fetchOperateData();
                    }
                });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // No subscribeOn is applied here. Results are moved to the main thread before the adapter
        // is touched.
        getApi().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostDataJson>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Failure reports a count of 0 with hasMore true.
                    listener.onRefreshed(false, e.getMessage(), 0, true);
                }
            }

            @Override
            public void onNext(PostDataJson postDataJson) {
                // A null body or posts list returns without calling the listener.
                if (postDataJson == null || postDataJson.posts == null) {
                    return;
                }
                ToastUtil.show(postDataJson.message);
                // report sees the raw list, before any type 1000 entry is removed, so its count
                // includes that entry.
                report(postDataJson.posts);

                // Only the first type 1000 entry is removed, even when it has rec_items, unlike in
                // loadMore; fetchRecCard below places a card on its own.
                int rec_position_id = -1;
                for (int i = 0; i < postDataJson.posts.size(); i++) {
                    PostJson item = postDataJson.posts.get(i);
                    if (item.type == 1000) {
                        rec_position_id = i;
                        break;
                    }
                }
                if (rec_position_id != -1) {
                    postDataJson.posts.remove(rec_position_id);
                }

                setPostTime(postDataJson.posts);

                recommendConfirm(postDataJson);

                // An empty page leaves the adapter as it is and only refreshes the counters of
                // what is already shown.
                if (postDataJson.posts.size() != 0) {
                    DataUtils.removeAllDup(adapter, postDataJson.posts);
                    adapter.setData(postDataJson.posts);
                    // saveFrontCache calls fetchOperateData after the write, so on this branch
                    // counters update after the cache write and not before.
                    saveFrontCache(postDataJson);
                    inflateFirstAd();
                } else {
                    fetchOperateData();
                }
                if (listener != null) {
                    listener.onRefreshed(true, "", postDataJson.posts.size(), postDataJson.has_more);
                }
                // The size includes any ad that inflateFirstAd just inserted. Example: a refresh
                // showing 4 posts calls fetchHis; 7 or more does not.
                if (adapter.getData().size() < 7) {
                    fetchHis();
                }
                fetchRecCard(0); // 加载推荐卡片
            }
        });
    }

    /**
     * 拉取推荐卡片
     */
    public void fetchRecCard(int is_refresh) {
        recommendApi.recommendGetCard(is_refresh, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RecommendCardJson>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RecommendCardJson recommendCardJson) {
                // A card is placed only when it has items and pos is an index into the current
                // list. Example: with 10 items, pos 0 to 9 passes and pos 10 does not. The check
                // uses the size before old type 1000 entries are removed.
                if (recommendCardJson.rec_card != null && recommendCardJson.rec_card.rec_items.size() > 0
                        && recommendCardJson.rec_card.pos >= 0 && recommendCardJson.rec_card.pos < adapter.getData().size()) {
                    // The index advances only when nothing is removed, so back-to-back type 1000
                    // entries are all removed before the new card is inserted.
                    for (int i = 0; i < adapter.getData().size(); ) {
                        PostJson postJson = adapter.getData().get(i);
                        if (postJson.type == 1000) {
                            adapter.getData().remove(i);
                            adapter.notifyDataSetChanged();
                        } else {
                            i++;
                        }
                    }
                    adapter.insert(recommendCardJson.rec_card.pos, recommendCardJson.rec_card);
                } else {
                    // Without a usable card, every existing type 1000 entry is still removed, so
                    // an old card does not stay in the feed.
                    for (int i = 0; i < adapter.getData().size(); ) {
                        PostJson postJson = adapter.getData().get(i);
                        if (postJson.type == 1000) {
                            adapter.getData().remove(i);
                            adapter.notifyDataSetChanged();
                        } else {
                            i++;
                        }
                    }
                }
            }
        });
    }

    /**
     * 上报本次下发的帖子pid（跳过推荐卡片）
     */
    private void recommendConfirm(PostDataJson postDataJson) {
        // Builds a fastjson JSONArray here, while report builds an org.json one.
        JSONArray ja = new JSONArray();
        for (PostJson post : postDataJson.posts) {
            // Entries with a null or empty pid are skipped, as well as type 1000 entries.
            if (post.type != 1000 && !TextUtils.isEmpty(post.pid)) {
                ja.add(post.pid);
            }
        }
        // The response is not used, and errors are dropped by the empty onError.
        recommendApi.postRecommendConfirm(ja).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EmptyJson>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EmptyJson json) {
            }
        });
    }

    /**
     * Stores the largest rt seen so far under key_last_post; the stored value is the starting
     * maximum, so it never goes down. Example: with 100 stored, posts with rt 90 and 120 store
     * 120, while posts with rt 80 leave 100.
     */
    private void setPostTime(List<PostJson> posts) {
        if (posts != null) {
            long last_post_time = AppInstances.getCommonPreference().getLong("key_last_post", 0);
            for (PostJson post : posts) {
                if (post.rt > last_post_time) {
                    last_post_time = post.rt;
                }
            }
            AppInstances.getCommonPreference().edit().putLong("key_last_post", last_post_time).apply();
        }
    }

    /**
     * Asks the server for the current counters of the first 100 shown items and copies them onto
     * the matching PostJson objects by pid. It then redraws the list and passes the updated list
     * to refreshCache. An empty adapter still sends the request with an empty pid array.
     */
    private void fetchOperateData() {
        final JSONArray pids = new JSONArray();
        if (adapter != null && adapter.getData().size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Caps the request at the first 100 list entries; the response loop below uses the
                // same cap.
                if (i < 100) {
                    pids.add(adapter.getData().get(i).pid);
                } else {
                    break;
                }
            }
        }
        recommendApi.postBaseQuery(pids).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostOperateData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostOperateData postOperateData) {
                // The scan for item i starts at copyIndex, which grows by one with each match so
                // far. Example: if item 0 matches list[0], copyIndex becomes 1 and item 1 is
                // searched from list[1] onward, so a response in request order matches each item.
                int copyIndex = 0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i < 100) {
                        if (postOperateData.list != null && postOperateData.list.size() > 0) {
                            for (int j = copyIndex; j < postOperateData.list.size(); j++) {
                                if (TextUtils.equals(adapter.getData().get(i).pid, postOperateData.list.get(j).pid)) {
                                    PostOperateJson data = postOperateData.list.get(j);
                                    PostJson mData = adapter.getData().get(i);
                                    copyIndex++;
                                    mData.cmts = data.cmts;
                                    mData.bull_num = data.bull_num;
                                    mData.bear_num = data.bear_num;
                                    mData.participate_num = data.participate_num;
                                    mData.liked = data.liked;
                                    mData.fine_comments = data.fine_comments;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // A copy is passed so that the io thread in refreshCache reads a snapshot and not
                // the live adapter list.
                refreshCache(new ArrayList<>(adapter.getData()));
            }
        });
    }

    /**
     * 给Feed流增加记录条
     */
    public void fetchHis() {
        recommendApi.recommendHis().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostListJson>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostListJson postDataJson) {
                if (postDataJson == null || postDataJson.list == null) {
                    return;
                }
                PostDataJson json = new PostDataJson();
                json.posts = new ArrayList<>();
                for (int i = 0; i < postDataJson.list.size(); i++) {
                    // Posts that the adapter list already contains, by its contains check, are
                    // left out of both the list and the cache.
                    if (!adapter.getData().contains(postDataJson.list.get(i))) {
                        json.posts.add(postDataJson.list.get(i));
                    }
                }
                adapter.addData(json.posts);
                // The filtered posts go to the end of the list and the end of the cache, and
                // saveCache then refreshes counters.
                saveCache(json);
                // Uses the unfiltered list, so skipped posts still count toward key_last_post.
                setPostTime(postDataJson.list);
            }
        });
    }

    /**
     * Inserts one native ad from the first AdQueueManager slot as a type 1994 entry at ad_index.
     * This happens only when recommend ads are on, a first-slot id is set, an ad is available and
     * the list has more than ad_index items. Within this branch the inner check repeats the outer
     * one, so ad_index comes from config. Example: ad_index 3 with 10 items makes the ad the
     * fourth entry, and with 3 items no ad is added.
     */
    public void inflateFirstAd() {
        if (AppInstances.configJson.ad_info != null && AppInstances.configJson.ad_info.recommend_ad && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_1)) {

            int ad_index = 2;
            if (AppInstances.configJson.ad_info != null && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_1)) {
                ad_index = AppInstances.configJson.ad_info.ad_index;
            }

            NativeAd ad = AdQueueManager.instance().getAd1();
            if (ad != null && adapter.getData().size() > ad_index) {
                PostJson postJson = new PostJson();
                postJson.nativeAd = ad;
                postJson.type = 1994;
                adapter.getData().add(ad_index, postJson);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Places an ad from the second slot ad_index positions into the page just appended, counting
     * from where that page starts. Example: 30 items after a page of 10 with ad_index 2 gives 30 -
     * 10 + 2 = 22. The page must have more than ad_index + 1 items. ad_index is read from config
     * only when recommend_ad_id_1 is set; otherwise it is 2.
     */
    public void inflateLastAd(int insertNum) {
        if (AppInstances.configJson.ad_info != null && AppInstances.configJson.ad_info.recommend_ad && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_2)) {

            int ad_index = 2;
            if (AppInstances.configJson.ad_info != null && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_1)) {
                ad_index = AppInstances.configJson.ad_info.ad_index;
            }

            NativeAd ad = AdQueueManager.instance().getAd2();
            if (ad != null && insertNum > ad_index + 1) {
                int index = adapter.getData().size() - insertNum + ad_index;
                if (index >= 0 && index < adapter.getData().size()) {
                    PostJson postJson = new PostJson();
                    postJson.nativeAd = ad;
                    postJson.type = 1994;
                    adapter.getData().add(index, postJson);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Keeps loadMore to one page request at a time; it is cleared on error, on an empty body and
     * after a page is handled.
     */
    private boolean isLoading;

    /**
     * 加载更多
     */
    public void loadMore() {
        if (!isLoading) {
            isLoading = true;
            getApi().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PostDataJson>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    isLoading = false;
                    if (listener != null) {
                        listener.onLoadMore(false, e.getMessage(), true);
                    }
                }

                @Override
                public void onNext(PostDataJson postDataJson) {
                    if (postDataJson == null || postDataJson.posts == null) {
                        isLoading = false;
                        return;
                    }

                    int rec_position_id = -1;
                    for (int i = 0; i < postDataJson.posts.size(); i++) {
                        PostJson item = postDataJson.posts.get(i);
                        // A type 1000 entry with rec_items stays in the page under the fixed pid
                        // recommend_rec_list, and only an empty one is removed. Only the first
                        // type 1000 entry is checked.
                        if (item.type == 1000) {
                            if (item.rec_items != null && !item.rec_items.isEmpty()) {
                                item.pid = "recommend_rec_list";
                            } else {
                                rec_position_id = i;
                            }
                            break;
                        }
                    }
                    if (rec_position_id != -1) {
                        postDataJson.posts.remove(rec_position_id);
                    }

                    setPostTime(postDataJson.posts);
                    isLoading = false;
                    if (listener != null) {
                        // The listener is told before the page reaches the adapter.
                        listener.onLoadMore(true, "", postDataJson.has_more);
                    }
                    recommendConfirm(postDataJson);
                    DataUtils.removeAllDup(adapter, postDataJson.posts);
                    adapter.addData(postDataJson.posts);
                    // This runs after addData because it counts back from the new end of the list
                    // using the page size. saveCache then writes the page and refreshes counters.
                    inflateLastAd(postDataJson.posts.size());
                    saveCache(postDataJson);
                }
            });
        }
    }

    /**
     * Sends the page size and each pid in order to the general refresh event; subclasses send the
     * same data to their own events.
     */
    public void report(List<PostJson> posts) {
        org.json.JSONArray ja = new org.json.JSONArray();
        for (PostJson post : posts) {
            ja.put(post.pid);
        }
        ReportManager.getInstance().refreshRecommend(posts.size(), ja);
    }

    /**
     * Subclasses override this with their own file, so each feed keeps a separate cache.
     */
    public String getCachePath() {
        return PathManager.instance().dataDir() + "post_recommend_list_tale.dat";
    }

    public Observable<PostDataJson> getApi() {
        // refresh and loadMore both call this for each request, so subclasses change both by
        // overriding it.
        return recommendApi.recommend();
    }

    /**
     * Result of loadCache. loadFailed is called on the io thread, or on the main thread when the
     * cache fails to parse, and loadSuccess on the main thread.
     */
    public interface LoadCacheCallback {
        public void loadSuccess();

        public void loadFailed();
    }
}
