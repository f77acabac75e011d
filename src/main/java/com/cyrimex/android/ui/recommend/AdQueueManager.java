/*
 * Keeps two separate queues of preloaded native ads, one for each recommend placement id in the
 * app config, and hands them out one at a time. The first call to each getter only runs its init,
 * which checks the config and starts one load. Later calls either take the oldest loaded ad and
 * start a refill, or start a new load when the queue is empty and no request is running. Load
 * callbacks fill the queues and clear the loading flags that the getters read.
 */
package com.cyrimex.android.ui.recommend;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.cyrimex.android.AppController;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.LogUtils;

import java.util.LinkedList;

public class AdQueueManager {
    /**
     * Created lazily by instance(), so every caller shares the same queues and flags.
     */
    private static AdQueueManager instance;
    private boolean isInit1;
    private boolean isInit2;
    /**
     * Load callbacks add to the head and the getters take from the tail, so ads come out in the
     * order they loaded.
     */
    private LinkedList<NativeAd> listAd1 = new LinkedList<>();
    private LinkedList<NativeAd> listAd2 = new LinkedList<>();
    /**
     * True from the start of a request until its success or error callback runs; the getters read
     * it so an empty queue does not trigger repeated requests.
     */
    private boolean ad1Loading;
    private boolean ad2Loading;

    private AdQueueManager() {
    }

    public static AdQueueManager instance() {
        if (instance == null) {
            instance = new AdQueueManager();
        }
        return instance;
    }

    /**
     * Needs ad_info present, recommend_ad on and both placement ids non-empty. Otherwise nothing
     * loads and isInit1 stays false, so the next getAd1 runs this check again.
     */
    private void initAd1() {
        if (AppInstances.configJson.ad_info != null
                && AppInstances.configJson.ad_info.recommend_ad
                && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_1)
                && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_2)) {
            for (int i = 0; i < 1; i++) {
                ad1Loading = true;
                NativeAd nativeAd = new NativeAd(AppController.getAppContext(), AppInstances.configJson.ad_info.recommend_ad_id_1);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        ad1Loading = false;
                        LogUtils.d("AdQueue", adError.getErrorCode() + "---" + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        ad1Loading = false;
                        // Adding at the head pairs with pollLast in getAd1 to keep the queue
                        // first-in, first-out.
                        listAd1.offerFirst((NativeAd) ad);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            }
            // Set only after the config check passes, which is why addAd1 can read ad_info without
            // checking it again.
            isInit1 = true;
        }
    }

    /**
     * Same config check as initAd1, but it loads the second placement id into listAd2.
     */
    private void initAd2() {
        if (AppInstances.configJson.ad_info != null
                && AppInstances.configJson.ad_info.recommend_ad
                && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_1)
                && !TextUtils.isEmpty(AppInstances.configJson.ad_info.recommend_ad_id_2)) {
            for (int i = 0; i < 1; i++) {
                ad2Loading = true;
                NativeAd nativeAd = new NativeAd(AppController.getAppContext(), AppInstances.configJson.ad_info.recommend_ad_id_2);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        ad2Loading = false;
                        LogUtils.d("AdQueue", adError.getErrorCode() + "---" + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        ad2Loading = false;
                        listAd2.offerFirst((NativeAd) ad);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            }
            isInit2 = true;
        }
    }

    /**
     * Returns an ad only when one is already queued; otherwise returns null. Trace: call 1 runs
     * init and returns null; ad A loads and the queue becomes [A]; call 2 returns A and starts
     * loading B; call 3, made before B arrives, finds the queue empty and the flag set, so it
     * returns null without a new request.
     */
    public NativeAd getAd1() {
        if (!isInit1) {
            initAd1();
        } else if (!listAd1.isEmpty()) {
            NativeAd nativeAd = listAd1.pollLast();
            // Refills after every handout; this path starts a load whether or not one is already
            // running.
            addAd1();
            return nativeAd;
        } else if (!ad1Loading) {
            addAd1();
        }
        return null;
    }

    /**
     * Same request and callbacks as initAd1, minus the config check; getAd1 reaches this only
     * after init has succeeded.
     */
    private void addAd1() {
        ad1Loading = true;
        NativeAd nativeAd = new NativeAd(AppController.getAppContext(), AppInstances.configJson.ad_info.recommend_ad_id_1);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ad1Loading = false;
                LogUtils.d("AdQueue", adError.getErrorCode() + "---" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ad1Loading = false;
                listAd1.offerFirst((NativeAd) ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        LogUtils.d("AdQueue", "load");
        nativeAd.loadAd();
    }

    /**
     * Same handout and refill logic as getAd1, applied to the second placement's queue and flag.
     */
    public NativeAd getAd2() {
        if (!isInit2) {
            initAd2();
        } else if (!listAd2.isEmpty()) {
            NativeAd nativeAd = listAd2.pollLast();
            addAd2();
            return nativeAd;
        } else if (!ad2Loading) {
            addAd2();
        }
        return null;
    }

    private void addAd2() {
        ad2Loading = true;
        NativeAd nativeAd = new NativeAd(AppController.getAppContext(), AppInstances.configJson.ad_info.recommend_ad_id_2);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ad2Loading = false;
                LogUtils.d("AdQueue", adError.getErrorCode() + "---" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ad2Loading = false;
                listAd2.offerFirst((NativeAd) ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
}
