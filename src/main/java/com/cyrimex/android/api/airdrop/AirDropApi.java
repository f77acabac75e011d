/*
 * Builds request bodies for the reward-wallet endpoints and returns the AirDropService Observable
 * as is. Most calls are keyed by the wallet id "wid", while getMyAllWallets sends an empty object.
 * getWithdrawHistory pages with a cursor. airDropWithdrawApply packs the withdrawal form.
 */
package com.cyrimex.android.api.airdrop;

import android.text.TextUtils;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.airdrop.CoinIntroDataJson;
import com.cyrimex.android.json.airdrop.CoinIntroJson;
import com.cyrimex.android.json.airdrop.WithdrawHistoryDataJson;
import com.cyrimex.android.json.airdrop.WithdrawInfoJson;

import rx.Observable;

public class AirDropApi {
    private AirDropService airDropService;

    public AirDropApi(){
        airDropService = HttpEngine.getInstance().create(AirDropService.class);
    }

    public Observable<CoinIntroJson> coinDetail(String wid) {
        JSONObject json = new JSONObject();
        json.put("wid", wid);
        return airDropService.coinDetail(json);

    }

    public Observable<CoinIntroDataJson> getMyAllWallets() {
        JSONObject json = new JSONObject();
        return airDropService.getMyAllWallets(json);
    }

    public Observable<WithdrawInfoJson> getWithdrawInfo(String wid) {
        JSONObject json = new JSONObject();
        json.put("wid", wid);
        return airDropService.getWithdrawInfo(json);
    }

    /**
     * cursor is put even when null or empty, unlike CollectApi.collectSearch, which omits such a
     * cursor.
     */
    public Observable<WithdrawHistoryDataJson> getWithdrawHistory(String wid, String cursor) {
        JSONObject json = new JSONObject();
        json.put("wid", wid);
        json.put("cursor", cursor);
        return airDropService.getWithdrawHistory(json);
    }

    /**
     * The amount is sent as a JSON number. verify_code goes out under the key verification_code.
     */
    public Observable<EmptyJson> airDropWithdrawApply(String wid, double withdraw_coin_num_f, String withdraw_address, String withdraw_passwd, String remark, String verify_code) {
        JSONObject json = new JSONObject();
        json.put("wid", wid);
        json.put("withdraw_coin_num_f", withdraw_coin_num_f);
        json.put("withdraw_address", withdraw_address);
        json.put("remark", remark);
        json.put("verification_code", verify_code);
        // A null or empty password leaves the key out entirely, so the body has no withdraw_passwd
        // field rather than an empty one.
        if (!TextUtils.isEmpty(withdraw_passwd)){
            json.put("withdraw_passwd", withdraw_passwd);
        }
        return airDropService.airDropWithdrawApply(json);
    }

}
