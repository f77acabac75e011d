/*
 * Base fragment for post feeds that plays or pauses its PostAdapter as visibility changes through
 * three routes: resume and pause, show and hide, and the user-visible hint. Playback starts only
 * when the fragment is visible to the user, not hidden and resumed. Each pause route also pauses
 * the shared GSYVideoManager when autoplay is off for the current network, Wi-Fi or mobile.
 */
package com.cyrimex.android.ui.base;

import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.AutoPlayManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class BasePostFragment extends BaseFragment {
    public PostAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // isHidden comes from BaseFragment; a fragment that is hidden or not visible to the user
        // is left alone.
        if(adapter != null && getUserVisibleHint() && !isHidden) {
            adapter.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null && getUserVisibleHint() && !isHidden) {
            adapter.pause();
            // onPause 下，如果后台不需要播放，要停止当前的播放
            if(!AutoPlayManager.autoPlayWifi && CommonUtil.isWifiConnected(getActivity())) {
                GSYVideoManager.onPause();
            } else if(!AutoPlayManager.autoPlayMobile && !CommonUtil.isWifiConnected(getActivity())){
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 控制视频播放
        if(adapter != null) {
            // Showing the fragment again while it is visible and resumed restarts playback; hiding
            // it pauses only if it was visible and resumed.
            if(!hidden && getUserVisibleHint() && isResumed()) {
                adapter.play();
            } else if(getUserVisibleHint() && isResumed()) {
                adapter.pause();
                // isHidden 下，如果后台不需要播放，要停止当前的播放
                if(!AutoPlayManager.autoPlayWifi && CommonUtil.isWifiConnected(getActivity())) {
                    GSYVideoManager.onPause();
                } else if(!AutoPlayManager.autoPlayMobile && !CommonUtil.isWifiConnected(getActivity())){
                    GSYVideoManager.onPause();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(adapter != null) {
            // setUserVisibleHint can arrive before onResume; the isResumed check keeps playback
            // from starting then, and onResume starts it later.
            if(isVisibleToUser && isResumed()) {
                adapter.play();
            } else {
                adapter.pause();
                // 不可见 下，如果后台不需要播放，要停止当前的播放
                if (!AutoPlayManager.autoPlayWifi && CommonUtil.isWifiConnected(getActivity())) {
                    GSYVideoManager.onPause();
                } else if (!AutoPlayManager.autoPlayMobile && !CommonUtil.isWifiConnected(getActivity())) {
                    GSYVideoManager.onPause();
                }
            }
        }
    }
}
