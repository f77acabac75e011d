/*
 * Stand-in for the maker's unpublished network library (cn.xiaochuankeji.appbase.network):
 * the hook through which the app adds its header fields to every request body.
 */
package cn.xiaochuankeji.appbase.network;

import com.alibaba.fastjson.JSONObject;

public interface RequestFilter {
    /**
     * Called with each request's JSON body before it is sent; the body may be changed in place.
     */
    void filter(JSONObject body);
}
