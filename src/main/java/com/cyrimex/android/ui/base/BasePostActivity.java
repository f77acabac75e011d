/*
 * Base activity for post feeds: on every onPause it pauses its PostAdapter, and it also pauses the
 * shared video player when autoplay is off for the current network type. adapter must be set
 * before the first pause.
 */
package com.cyrimex.android.ui.base;

import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.AutoPlayManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class BasePostActivity extends BaseActivity {
    public PostAdapter adapter;

    @Override
    protected void onPause() {
        super.onPause();
        adapter.pause();
        // onPause 下，如果后台不需要播放，要停止当前的播放
        if(!AutoPlayManager.autoPlayWifi && CommonUtil.isWifiConnected(this)) {
            GSYVideoManager.onPause();
        } else if(!AutoPlayManager.autoPlayMobile && !CommonUtil.isWifiConnected(this)){
            GSYVideoManager.onPause();
        }
    }
}
