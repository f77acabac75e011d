/*
 * Builds JSON request bodies for member profile lookups and passes them to a MemberService
 * implementation, returning its Observable unchanged.
 */
package com.cyrimex.android.api.member;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.json.member.MemberDataJson;

import rx.Observable;

public class MemberApi {

    private MemberService memberService;

    public MemberApi() {
        this.memberService = HttpEngine.getInstance().create(MemberService.class);
    }

    /**
     * The id is placed under dst_uid without any check for null or empty values.
     */
    public Observable<MemberDataJson> member(String uemberID) {
        JSONObject json = new JSONObject();
        json.put("dst_uid", uemberID);
        return this.memberService.member(json);
    }

    public Observable<MemberDataJson> myDetail() {
        // The request for the caller's own profile sends an empty body object.
        JSONObject json = new JSONObject();

        return this.memberService.myDetail(json);
    }
}
