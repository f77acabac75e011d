/*
 * Window request: a url, an external value typed as String, and the two boolean flags closeCurrent
 * and need_user_info.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenWindow implements JSData {
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "external")
    public String external;
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "need_user_info")
    public boolean need_user_info;
}
