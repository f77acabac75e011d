/*
 * Event value holding a list of banner entries; the constructor keeps the given list reference.
 */
package com.cyrimex.android.ui.tagdetail;

import com.cyrimex.android.json.ad.BannerJson;

import java.util.List;

public class RefreshTagBannerEvent {
    //banner
    public List<BannerJson> bannerJsons;

    public RefreshTagBannerEvent(List<BannerJson> bannerJsons) {
        this.bannerJsons = bannerJsons;
    }
}
