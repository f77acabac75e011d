/*
 * Only a closeCurrent flag, which is false unless the JSON sets it.
 */
package com.cyrimex.android.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

public class JSopenCertification implements JSData{
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
}
