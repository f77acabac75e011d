package com.cyrimex.android.network;

import cn.xiaochuankeji.appbase.network.ErrorHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Told of every refused request; an unknown or expired session (ret -11) posts AuthRefreshEvent.
 */
public class RequestErrorHandler implements ErrorHandler {
    private static final int kSessionInvalid = -11;

    @Override
    public void onRequestError(int code, String msg) {
        if (code == kSessionInvalid) {
            EventBus.getDefault().post(new AuthRefreshEvent());
        }
    }
}
