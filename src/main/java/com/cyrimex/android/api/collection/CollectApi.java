/*
 * Wraps the favourites endpoints. collect adds or removes a single pid by wrapping it in a
 * one-element JSONArray, so one endpoint serves both directions. collectSearch pages and filters
 * the list, sending cursor and word only when each is non-empty.
 */
package com.cyrimex.android.api.collection;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.my.CollectDataJson;

import rx.Observable;

public class CollectApi {
    private CollectService collectService;

    public CollectApi(){
        collectService = HttpEngine.getInstance().create(CollectService.class);
    }

    public Observable<EmptyJson> collect(boolean isCancel, String pid) {
        JSONObject json = new JSONObject();
        JSONArray arrayIds = new JSONArray();
        arrayIds.add(pid);
        // A true isCancel removes the pid. For example, collect(true, "42") sends
        // {"del_pids":["42"]}, and collect(false, "42") sends {"new_pids":["42"]}.
        if (isCancel) {
            json.put("del_pids", arrayIds);
        } else {
            json.put("new_pids", arrayIds);
        }
        return collectService.collect(json);
    }

    public Observable<CollectDataJson> collectSearch(String cursor, String word) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(cursor)) {
            json.put("cursor", cursor);
        }
        if (!TextUtils.isEmpty(word)) {
            json.put("word", word);
        }
        return collectService.collectSearch(json);
    }
}
