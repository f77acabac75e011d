/*
 * Holds process-wide app state in static fields: config and member data created up front, a tag
 * list that starts null, and shared resources made on demand. The common preferences and the
 * executor supplier are built on first request and then reused, while user preferences are looked
 * up again on every call so they follow whichever account is current.
 */
package com.cyrimex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.xiaochuankeji.appbase.BaseApplication;

import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.cyrimex.android.accont.AccountImpl;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.config.ConfigJson;

/**
 * 这里记录着app运行过程中的自身变量
 * 例如：config，偏好设置，配置等
 */

public class AppInstances {

    public static ConfigJson configJson = new ConfigJson();

    public static MemberJson memberJson = new MemberJson();

    public static BaseTagJson tagJson; //标签列表

    private static SharedPreferences commonPreference = null;

    private static final String kCommonPreference = "common";

    private static DefaultExecutorSupplier poolExecutor;

    public static SharedPreferences getCommonPreference() {

        if (commonPreference == null) {
            // MODE_PRIVATE keeps the "common" file private to this app; the result is cached in
            // the static field for later calls.
            commonPreference = BaseApplication.getAppContext().getSharedPreferences(kCommonPreference, Context.MODE_PRIVATE);
        }

        return commonPreference;
    }

    public static SharedPreferences getUserPreference() {

        AccountImpl account = AccountManager.getInstance().getAccount();
        // The file name is "spref" plus the current account's user id, so each user gets a
        // separate preferences file; the account is read from AccountManager at call time.
        SharedPreferences userPreference = BaseApplication.getAppContext().getSharedPreferences("spref" + account.getUserId(),
                Context.MODE_PRIVATE);
        return userPreference;
    }

    public static DefaultExecutorSupplier getPoolExecutor() {
        if (poolExecutor == null) {
            // The supplier is sized to the processor count seen on the first call.
            poolExecutor = new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());
        }
        return poolExecutor;
    }

}
