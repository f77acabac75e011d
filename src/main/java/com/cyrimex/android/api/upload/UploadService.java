/*
 * Retrofit interface with one POST endpoint; a fastjson body goes out and the token response comes
 * back as an RxJava Observable.
 */
package com.cyrimex.android.api.upload;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.upload.UploadTokenJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadService {
    /**
     * 上传token
     */
    @POST("/api/backstage/get_qiniu_tokens")
    Observable<UploadTokenJson> uploadTokens(@Body JSONObject body);

}
