/*
 * Specializes the base feed model for an image feed, with its own cache file, request and report
 * event. It replaces the card, history and both ad steps with empty bodies. As a result, refresh
 * and loadMore in the base class only fetch, cache, confirm and report posts.
 */
package com.cyrimex.android.ui.recommend.model;

import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.utils.analytics.ReportManager;

import java.util.List;

import org.json.JSONArray;

import rx.Observable;

public class RecommendImageModel extends RecommendModel {

    public String getCachePath() {
        return PathManager.instance().dataDir() + "post_recommend_image_list_tale.dat";
    }

    public Observable<PostDataJson> getApi() {
        return recommendApi.recommendImage();
    }

    public void fetchRecCard(int is_refresh) {

    }

    public void fetchHis() {

    }

    @Override
    public void inflateFirstAd() {

    }

    @Override
    public void inflateLastAd(int count) {

    }


    @Override
    public void report(List<PostJson> posts) {
        // Collects the pid of each post in page order into an org.json array, then sends it with
        // the page size to the image refresh event.
        JSONArray ja = new JSONArray();
        for (PostJson post : posts) {
            ja.put(post.pid);
        }
        ReportManager.getInstance().refreshRecommendImage(posts.size(), ja);
    }

}
