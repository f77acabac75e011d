/*
 * Holds two int pdo counts, one for the current read and one for the running total.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

public class PdoJson {
    //本次阅读获得pdo
    @JSONField(name = "pdo")
    public int pdo;
    //本次阅读后历史累计pdo
    @JSONField(name = "total_pdo")
    public int total_pdo;
}
