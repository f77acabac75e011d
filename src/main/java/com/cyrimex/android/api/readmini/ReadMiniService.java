/*
 * Declares the Retrofit interface for the read-mini endpoints, each a POST to a path under
 * /api/read_mini. Retrofit serializes the @Body JSONObject with the converter configured where the
 * proxy is created, parses the reply into the declared Json type, and emits it through an RxJava 1
 * Observable. Two methods, rmReachReadRewardLimit and rmMyPdoTask, declare no body. ReadMiniApi
 * fills the bodies with keys such as pid and cursor.
 */
package com.cyrimex.android.api.readmini;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.readmini.PdoJson;
import com.cyrimex.android.json.readmini.PdoTaskDataJson;
import com.cyrimex.android.json.readmini.PdoWalletDataJson;
import com.cyrimex.android.json.readmini.ReachReadRewardLimitJson;
import com.cyrimex.android.json.readmini.ReadMiniJson;
import com.cyrimex.android.json.readmini.UserGetPowerJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The path strings must match the server routes exactly; editing one changes which endpoint is
 * hit, and changing a return type changes how the reply is parsed.
 */
public interface ReadMiniService {


    /**
     * PD语音 - 个人详情
     */
    @POST("/api/read_mini/get_my_homepage")
    Observable<ReadMiniJson> rmMyDetail(@Body JSONObject jo);

    /**
     * PD语音 - PDO 钱包历史记录
     */
    @POST("/api/read_mini/get_my_pdo_wallet_his")
    Observable<PdoWalletDataJson> rmMyPdoWalletHistory(@Body JSONObject jo);

    /**
     * PD语音 - 点点币 排行榜
     */
    @POST("/api/read_mini/get_post_top_users")
    Observable<UserGetPowerJson> rmPostTopUsers(@Body JSONObject jo);

    /**
     * PD语音 - 领取每日一次阅读奖励
     */
    @POST("/api/read_mini/receive_daily_bonus")
    Observable<EmptyJson> rmMyReceiveDailyBonus(@Body JSONObject jo);

    /**
     * PD语音 - 领取阅读进度奖励
     */
    @POST("/api/read_mini/receive_read_reward")
    Observable<PdoJson> rmMyReceiveReadReward(@Body JSONObject jo);

    /**
     * PD语音 - 领取分享文章奖励
     */
    @POST("/api/read_mini/receive_share_wx_reward")
    Observable<EmptyJson> rmMyReceiveShareReward(@Body JSONObject jo);
    /**
     * PD语音 - 看广告领取奖励
     */
    @POST("/api/read_mini/receive_ad_reward")
    Observable<PdoJson> rmAdReward(@Body JSONObject jo);


    /**
     * PD语音 - 是否够阅读进度领取点点币上限
     */
    @POST("/api/read_mini/reach_read_reward_limit")
    Observable<ReachReadRewardLimitJson> rmReachReadRewardLimit();


    /**
     * PD语音 - 每日任务列表
     */
    @POST("/api/read_mini/get_my_pdo_task")
    Observable<PdoTaskDataJson> rmMyPdoTask();

}
