/*
 * Shows short messages to the user from anywhere in the app. Every method ignores null or empty
 * text, and ignores calls made from any thread other than the main one. The short variant masks
 * error-like text and posts it as a ToastEvent on the default event bus. The other methods show a
 * Toast at once through the application context.
 */
package com.cyrimex.android.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.xiaochuankeji.appbase.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class ToastUtil {

    public static String ERROR_STRING = "Sorry, can't reach Hapo";

    /**
     * Matching is by substring: "HTTP 503" lower-cases to contain "http 5" and "Timeout" contains
     * "time", so both become ERROR_STRING. Any message containing one of these words is replaced.
     */
    public static void showLENGTH_SHORT(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (checkCanShowToast()) {
                if (msg.contains("Exception") || msg.contains("exception")) {
                    msg = ERROR_STRING;
                } else if (msg.contains("host")) {
                    msg = ERROR_STRING;
                } else if (msg.contains("connect")) {
                    msg = ERROR_STRING;
                } else if (msg.toLowerCase().contains("time")) {
                    msg = ERROR_STRING;
                } else if (msg.toLowerCase().contains("http 5")) {
                    msg = ERROR_STRING;
                }
                // Nothing is drawn here; a subscriber to ToastEvent must be registered for the
                // message to appear.
                EventBus.getDefault().post(new ToastEvent(msg));
            }
        }
    }

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (checkCanShowToast()) {
                Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void showLENGTH_LONG(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (checkCanShowToast()) {
                Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void showLENGTH_SHORT_CENTER(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (checkCanShowToast()) {
                Toast toast = Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    private static boolean checkCanShowToast() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}
