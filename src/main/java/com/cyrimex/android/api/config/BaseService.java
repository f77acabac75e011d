/*
 * Declares the general backend calls as Retrofit POST methods that return RxJava Observables.
 * Every method except config takes a caller-built JSONObject body. config takes no parameter, so
 * no request body is supplied.
 */
package com.cyrimex.android.api.config;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.config.ConfigJson;
import com.cyrimex.android.json.my.BadgeJson;
import com.cyrimex.android.json.s3.S3DataJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * BaseApi wraps report, updateInterest, badge and setCommonNoticeRead. Its two badge methods both
 * go through badge here and differ only in the body they pass.
 */
public interface BaseService {

    //S3 token
    @POST("/api/account/get_aws_cognito_open_id_token")
    Observable<S3DataJson> getS3Data(@Body JSONObject requestBody);

    // 应用数据上报
    @POST("/api/backstage/app_data_report")
    Observable<EmptyJson> dataReport(@Body JSONObject requestBody);

    // 【更新推送通道】
    @POST("/api/account/update_push_id")
    Observable<EmptyJson> pushId(@Body JSONObject requestBody);

    // 自动兑换
    @POST("/api/favor/autotransfer_pvtp_setting")
    Observable<EmptyJson> setAutoExchange(@Body JSONObject requestBody);

    // 举报
    @POST("/api/backstage/report")
    Observable<EmptyJson> report(@Body JSONObject requestBody);

    // 不感兴趣
    @POST("/api/recommend/update_interest")
    Observable<EmptyJson> updateInterest(@Body JSONObject requestBody);

    //应用启动配置
    @POST("/api/backstage/get_app_conf")
    Observable<ConfigJson> config();

    //角标
    @POST("/api/center/get_my_badges")
    Observable<BadgeJson> badge(@Body JSONObject requestBody);

    //通用通知计数更新
    @POST("/api/center/set_common_notice_read")
    Observable<EmptyJson> setCommonNoticeRead(@Body JSONObject requestBody);


}
