/*
 * Declares the single discovery POST call, which has no request body.
 */
package com.cyrimex.android.api.discover;

import com.cyrimex.android.json.tag.feature.FeatureDataJson;

import retrofit2.http.POST;

import rx.Observable;

public interface DiscoverService {

    @POST("/api/discovery/all")
    Observable<FeatureDataJson> discoverAll();

}
