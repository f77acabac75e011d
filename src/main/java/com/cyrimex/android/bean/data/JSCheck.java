/*
 * Holds the name sent with a check request plus a static list of the call names the bridge
 * declares as supported. The list is filled once in the static initializer when the class loads,
 * so it is complete before any code reads it.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class JSCheck implements JSData {
    @JSONField(name = "name")
    public String name;
    /**
     * Thirty-three names, checkHandler among them; entries are added only in the block below, so a
     * new bridge call has to be appended there to appear in this list.
     */
    public static List<String> SUPPORT = new ArrayList<>();

    static {
        SUPPORT.add("browseImages");
        SUPPORT.add("openTag");
        SUPPORT.add("openPost");
        SUPPORT.add("openUser");
        SUPPORT.add("openShare");
        SUPPORT.add("shareInviteCode");
        SUPPORT.add("addToClipboard");
        SUPPORT.add("toast");
        SUPPORT.add("getDeviceInfo");
        SUPPORT.add("openCreatePost");
        SUPPORT.add("openWindow");
        SUPPORT.add("closeWindow");
        SUPPORT.add("openSearch");
        SUPPORT.add("globalShare");
        SUPPORT.add("checkHandler");
        SUPPORT.add("showUpgrade");
        SUPPORT.add("openWallet");
        SUPPORT.add("openPVTWallet");
        SUPPORT.add("onRecaptcha");
        SUPPORT.add("requestLoginInfo");
        SUPPORT.add("setTextButton");
        SUPPORT.add("getTimezone");
        SUPPORT.add("openCoinWalletDetail");
        SUPPORT.add("openCoinExchange");
        SUPPORT.add("eventReport");
        SUPPORT.add("openPage");
        SUPPORT.add("setWebTitle");
        SUPPORT.add("subWSService");
        SUPPORT.add("requestPayment");
        SUPPORT.add("requestInitUser");
        SUPPORT.add("requestPreparePayment");
        SUPPORT.add("getDBItem");
        SUPPORT.add("setDBItem");
    }
}
