/*
 * Wraps the JSON array under the klines key as a list of element type T.
 */
package com.cyrimex.android.json.kline;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class KlineListBean<T> {

    @JSONField(name = "klines")
    public List<T> list;
}
