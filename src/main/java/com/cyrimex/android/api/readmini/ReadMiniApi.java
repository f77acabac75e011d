/*
 * Wraps the read-mini endpoints of ReadMiniService for callers. Each method builds a fastjson
 * JSONObject body (empty, holding a pid, or holding an optional cursor) and returns the service's
 * Observable unchanged. No scheduling, retrying or error handling is added here, so whoever
 * subscribes decides the thread and handles failures. The two methods that take no body forward
 * straight to the service.
 */
package com.cyrimex.android.api.readmini;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.readmini.PdoJson;
import com.cyrimex.android.json.readmini.PdoTaskDataJson;
import com.cyrimex.android.json.readmini.PdoWalletDataJson;
import com.cyrimex.android.json.readmini.ReachReadRewardLimitJson;
import com.cyrimex.android.json.readmini.ReadMiniJson;
import com.cyrimex.android.json.readmini.UserGetPowerJson;

import rx.Observable;

public class ReadMiniApi {

    private ReadMiniService readMiniService;

    public ReadMiniApi() {
        // The Retrofit proxy is made once per ReadMiniApi from HttpEngine's instance, so base URL,
        // client and converters come from that engine's setup.
        readMiniService = HttpEngine.getInstance().create(ReadMiniService.class);
    }

    public Observable<ReadMiniJson> rmMyDetail() {
        // An empty object is still built because the service method declares a @Body parameter and
        // expects one.
        JSONObject jo = new JSONObject();
        return readMiniService.rmMyDetail(jo);
    }

    public Observable<PdoWalletDataJson> rmMyPdoWalletHistory(String cursor) {
        JSONObject jo = new JSONObject();
        // TextUtils.isEmpty treats null and "" alike, so a first-page call can pass either and the
        // body goes out as {} with no cursor key.
        if (!TextUtils.isEmpty(cursor)) {
            jo.put("cursor", cursor);
        }
        return readMiniService.rmMyPdoWalletHistory(jo);
    }

    public Observable<UserGetPowerJson> rmPostTopUsers(String pid) {
        JSONObject jo = new JSONObject();
        // pid is not checked here; unlike cursor it is put unconditionally.
        jo.put("pid", pid);
        return readMiniService.rmPostTopUsers(jo);
    }

    public Observable<EmptyJson> rmMyReceiveDailyBonus() {
        JSONObject jo = new JSONObject();
        return readMiniService.rmMyReceiveDailyBonus(jo);
    }

    public Observable<PdoJson> rmMyReceiveReadReward(String pid) {
        JSONObject jo = new JSONObject();
        jo.put("pid", pid);
        return readMiniService.rmMyReceiveReadReward(jo);
    }

    public Observable<EmptyJson> rmMyReceiveShareReward(String pid) {
        JSONObject jo = new JSONObject();
        jo.put("pid", pid);
        return readMiniService.rmMyReceiveShareReward(jo);
    }

    public Observable<ReachReadRewardLimitJson> rmReachReadRewardLimit() {
        // This call and rmMyPdoTask pass no body, matching service methods declared without @Body.
        return readMiniService.rmReachReadRewardLimit();
    }

    public Observable<PdoTaskDataJson> rmMyPdoTask() {
        return readMiniService.rmMyPdoTask();
    }
}
