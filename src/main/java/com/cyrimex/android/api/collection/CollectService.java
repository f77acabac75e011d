/*
 * Declares the Retrofit interface for favourites. One POST updates collections from new_pids or
 * del_pids, and the other reads them as CollectDataJson.
 */
package com.cyrimex.android.api.collection;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.my.CollectDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CollectService {
    @POST("/api/favor/update_my_collections")
    Observable<EmptyJson> collect(@Body JSONObject json);

    @POST("/api/favor/get_my_collections")
    Observable<CollectDataJson> collectSearch(@Body JSONObject json);
}
