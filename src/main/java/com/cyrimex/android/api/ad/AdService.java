/*
 * Declares three ad-banner POST endpoints. The first two send no body parameter, while showBanner
 * posts a JSONObject and yields RecListDataJson instead.
 */
package com.cyrimex.android.api.ad;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.RecListDataJson;
import com.cyrimex.android.json.ad.BannerDataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AdService {
    @POST("/api/ad/get_banner")
    Observable<BannerDataJson> banner();

    @POST("/api/ad/get_tag_banner")
    Observable<BannerDataJson> tagBanner();

    @POST("/api/ad/get_show_banner")
    Observable<RecListDataJson> showBanner(@Body JSONObject json);

}
