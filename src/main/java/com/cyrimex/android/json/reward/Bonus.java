/*
 * Holds a single pvt string read from the JSON key of the same name.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class Bonus {
    @JSONField(name = "pvt")
    public String pvt;
}
