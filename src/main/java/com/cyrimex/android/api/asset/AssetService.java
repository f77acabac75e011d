/*
 * Declares the Retrofit interface for the three asset POST endpoints. get_my_assets returns
 * AssetsDataJson, while update_asset and update_assets both answer with EmptyJson.
 */
package com.cyrimex.android.api.asset;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.assets.AssetsDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AssetService {
    @POST("/api/asset/get_my_assets")
    Observable<AssetsDataJson> getMyAssets(@Body JSONObject json);

    @POST("/api/asset/update_asset")
    Observable<EmptyJson> assetUpdate(@Body JSONObject json);

    @POST("/api/asset/update_assets")
    Observable<EmptyJson> assetAllUpdate(@Body JSONObject json);
}
