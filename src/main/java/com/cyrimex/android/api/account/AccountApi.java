/*
 * Wraps the account endpoints. Each method builds a fastjson JSONObject body from its arguments
 * and returns the AccountService Observable unchanged. The service is obtained from HttpEngine
 * once, in the constructor, and is shared by every call. login, register and resetPwd put only the
 * MD5 hex of the password in the body.
 */
package com.cyrimex.android.api.account;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.account.GuestAccountJson;
import com.cyrimex.android.json.account.UserAccountJson;
import com.cyrimex.android.utils.StringUtil;

import rx.Observable;

public class AccountApi {
    private AccountService accountService;

    public AccountApi(){
        accountService = HttpEngine.getInstance().create(AccountService.class);
    }

    /**
     * The hash must stay the same as in register and resetPwd. Otherwise a password set through
     * those calls would not match at login.
     */
    public Observable<UserAccountJson> login(String name, String pwd, String region) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("region", region);
        json.put("pwd", StringUtil.toMD5Hex(pwd)); // MD5
        return accountService.login(json);
    }


    /**
     * Every argument is put under its own key, with no empty or null check. The keys mix camelCase
     * and snake_case, so keep them exactly as spelled.
     */
    public Observable<UserAccountJson> loginThird(String source, String userId, String token, String h_did, String invite_code, String email, String firstName, String lastName, String name, String picture) {
        JSONObject json = new JSONObject();
        json.put("source", source);
        json.put("userId", userId);
        json.put("token", token);
        json.put("h_did", h_did);
        json.put("invite_code", invite_code);
        json.put("email", email);
        json.put("firstName", firstName);
        json.put("lastName", lastName);
        json.put("name", name);
        json.put("picture", picture);
        return accountService.loginThird(json);
    }

    /**
     * This is the only wrapper that takes a prebuilt body. The caller decides which fields
     * send_code_v2 receives.
     */
    public Observable<EmptyJson> sendCode(JSONObject json) {
        return accountService.sendCode(json);
    }

    public Observable<UserAccountJson> register(String name, String pwd, String code, String invite_code, String region) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("pwd", StringUtil.toMD5Hex(pwd)); // MD5
        json.put("code", code); // 验证码
        json.put("region", region);
        json.put("invite_code", invite_code); // 注册码
        return accountService.register(json);
    }

    public Observable<UserAccountJson> resetPwd(String name, String pwd, String code, String region) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("pwd", StringUtil.toMD5Hex(pwd)); // MD5
        json.put("code", code);  // 验证码
        json.put("region", region);
        return accountService.resetPwd(json);
    }

    public Observable<UserAccountJson> logout() {
        JSONObject json = new JSONObject();
        return accountService.logout(json);
    }

    /**
     * Sends an empty JSON object, as logout does.
     */
    public Observable<GuestAccountJson> guestRegister() {
        JSONObject json = new JSONObject();
        return accountService.guestRegister(json);
    }

}
