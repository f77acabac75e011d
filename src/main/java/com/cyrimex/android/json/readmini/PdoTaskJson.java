/*
 * Holds one task's display texts, its reward, scheme and int type, and its reach_max flag, all
 * read from JSON.
 */
package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;

public class PdoTaskJson {
    //标题
    @JSONField(name = "title")
    public String title;
    //内容
    @JSONField(name = "text")
    public String text;
    //按钮内容
    @JSONField(name = "btn_text")
    public String btn_text;
    //奖励
    @JSONField(name = "reward")
    public String reward;
    //跳转
    @JSONField(name = "scheme")
    public String scheme;
    //类型
    @JSONField(name = "type")
    public int type;

    /**
     * A boolean read from the reach_max key.
     */
    @JSONField(name = "reach_max")
    public boolean reach_max;
}
