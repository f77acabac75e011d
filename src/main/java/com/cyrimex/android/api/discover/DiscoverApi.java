/*
 * Hands back the discovery feed Observable from DiscoverService without adding any request body or
 * parameters.
 */
package com.cyrimex.android.api.discover;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.cyrimex.android.json.tag.feature.FeatureDataJson;

import rx.Observable;

public class DiscoverApi {

    private DiscoverService discoverService = HttpEngine.getInstance().create(DiscoverService.class);

    public Observable<FeatureDataJson> discoverAll() {
        return discoverService.discoverAll();
    }
}
