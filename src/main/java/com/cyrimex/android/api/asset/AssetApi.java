/*
 * Wraps the asset endpoints. getMyAssets and assetAllUpdate both read price_symbol from
 * AppController's market coin unit at call time. Values are therefore fetched and saved in
 * whatever unit is set at that moment. assetUpdate targets a single coin_tid and place_tid pair.
 */
package com.cyrimex.android.api.asset;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppController;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.assets.AssetsDataJson;

import rx.Observable;

public class AssetApi {
    private AssetService assetService;

    public AssetApi(){
        assetService = HttpEngine.getInstance().create(AssetService.class);
    }

    public Observable<AssetsDataJson> getMyAssets() {
        JSONObject json = new JSONObject();
        json.put("price_symbol", AppController.getInstance().getMarketCoinUnit());
        return assetService.getMyAssets(json);
    }

    public Observable<EmptyJson> assetUpdate(String coin_tid, String place_tid, double balance) {
        JSONObject json = new JSONObject();
        json.put("coin_tid", coin_tid);
        json.put("place_tid", place_tid);
        // A negative balance means "not given". For example, -1 sends only coin_tid and place_tid,
        // while 0 is sent as "balance":0.0.
        if (balance >= 0) {
            json.put("balance", balance);
        }
        return assetService.assetUpdate(json);
    }

    public Observable<EmptyJson> assetAllUpdate(double total_cost) {
        JSONObject json = new JSONObject();
        json.put("price_symbol", AppController.getInstance().getMarketCoinUnit());
        json.put("total_cost", total_cost);
        return assetService.assetAllUpdate(json);
    }
}
