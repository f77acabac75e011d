/*
 * Declares the Retrofit interface for the /api/reward endpoints, each a POST with a JSONObject
 * body. AirDropApi has exactly one wrapper for each of these five methods. Responses are parsed
 * into withdraw-history, withdraw-info or coin-wallet json classes, and the withdraw apply yields
 * an EmptyJson.
 */
package com.cyrimex.android.api.airdrop;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.airdrop.CoinIntroDataJson;
import com.cyrimex.android.json.airdrop.CoinIntroJson;
import com.cyrimex.android.json.airdrop.WithdrawHistoryDataJson;
import com.cyrimex.android.json.airdrop.WithdrawInfoJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AirDropService {
    @POST("/api/reward/get_withdraw_history")
    Observable<WithdrawHistoryDataJson> getWithdrawHistory(@Body JSONObject json);

    @POST("/api/reward/get_withdraw_info")
    Observable<WithdrawInfoJson> getWithdrawInfo(@Body JSONObject json);

    @POST("/api/reward/get_my_coin_wallet_detail")
    Observable<CoinIntroJson> coinDetail(@Body JSONObject json);

    @POST("/api/reward/get_my_all_wallets")
    Observable<CoinIntroDataJson> getMyAllWallets(@Body JSONObject json);

    @POST("/api/reward/create_withdraw_apply")
    Observable<EmptyJson> airDropWithdrawApply(@Body JSONObject json);
}
