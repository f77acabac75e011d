/*
 * Declares the Retrofit account interface. Each method POSTs its fastjson JSONObject argument as
 * the request body and emits the parsed response class through an rx Observable. Only login,
 * third_login, register, send_code_v2, reset, logout and guest_register have AccountApi wrappers.
 * The update, verification, security-mail and real-auth card calls are declared here without one.
 */
package com.cyrimex.android.api.account;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.account.CardAuthJson;
import com.cyrimex.android.json.account.GuestAccountJson;
import com.cyrimex.android.json.account.UserAccountJson;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountService {
    @POST("/api/account/login")
    Observable<UserAccountJson> login(@Body JSONObject json);

    @POST("/api/account/third_login")
    Observable<UserAccountJson> loginThird(@Body JSONObject json);

    @POST("/api/account/register")
    Observable<UserAccountJson> register(@Body JSONObject json);

    /**
     * The body arrives exactly as AccountApi.sendCode was given it, since that wrapper forwards it
     * untouched.
     */
    @POST("/api/account/send_code_v2")
    Observable<EmptyJson> sendCode(@Body JSONObject json);

    @POST("/api/account/reset")
    Observable<UserAccountJson> resetPwd(@Body JSONObject json);

    /**
     * Returns a UserAccountJson even though AccountApi.logout posts an empty body.
     */
    @POST("/api/account/logout")
    Observable<UserAccountJson> logout(@Body JSONObject json);

    @POST("/api/account/update")
    Observable<EmptyJson> accountUpdate(@Body JSONObject json);

    @POST("/api/account/send_vc")
    Observable<EmptyJson> sendVc(@Body JSONObject json);

    @POST("/api/account/bind_security_mail")
    Observable<EmptyJson> bindSecurityMail(@Body JSONObject json);

    @POST("/api/account/bind_security_mail_directly")
    Observable<EmptyJson> bindSecurityMailDirectly(@Body JSONObject json);

    @POST("/api/account/unbind_security_mail")
    Observable<EmptyJson> unbindSecurityMail(@Body JSONObject json);

    @POST("/api/account/guest_register")
    Observable<GuestAccountJson> guestRegister(@Body JSONObject json);

    @POST(" /api/account/create_real_auth_apply")
    Observable<EmptyJson> cardUpload(@Body JSONObject json);

    @POST("/api/account/check_id_card")
    Observable<EmptyJson> cardCheck(@Body JSONObject json);

    /**
     * This is the only endpoint here whose response is parsed into CardAuthJson.
     */
    @POST("/api/account/real_auth_query")
    Observable<CardAuthJson> cardQuery(@Body JSONObject json);
}
