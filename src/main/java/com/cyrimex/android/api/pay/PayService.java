/*
 * Declares Retrofit POST endpoints under /api/platform for initialising the paying user, preparing
 * an order, paying it and querying an order's detail. The first three return the raw response as a
 * String, and only the detail query is parsed into PayOrderDetailJson.
 */
package com.cyrimex.android.api.pay;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.pay.PayOrderDetailJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PayService {

    @POST("/api/platform/app_init_user")
    Observable<String> payUserInit(@Body JSONObject body);

    @POST("/api/platform/sdk_prepare_order")
    Observable<String> payPre(@Body JSONObject body);

    @POST("/api/platform/app_pay_order")
    Observable<String> pay(@Body JSONObject body);

    @POST("/api/platform/app_query_order_detail")
    Observable<PayOrderDetailJson> payOrderDetail(@Body JSONObject body);

}
