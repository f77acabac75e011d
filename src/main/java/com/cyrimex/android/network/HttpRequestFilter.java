package com.cyrimex.android.network;

import cn.xiaochuankeji.appbase.network.RequestFilter;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.api.ServerHelper;

import java.util.Iterator;

/**
 * Adds the header fields (session, h_m, h_did, ..., h_sign) to the top level of every request body.
 */
public class HttpRequestFilter implements RequestFilter {

    @Override
    public void filter(JSONObject body) {
        org.json.JSONObject header = new org.json.JSONObject();
        ServerHelper.fillHeaderInfo(header);
        Iterator<String> keys = header.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            body.put(key, header.opt(key));
        }
    }
}
