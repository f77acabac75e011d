package com.cyrimex.android.json.readmini;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;

import java.util.List;

/**
 * event for user power
 */
public class UserGetPowerJson {

    /**
     * format received pdo
     */
    @JSONField(name = "total_received_pdo_pretty")
    public String total_received_pdo_pretty;

    /**
     * read mini user number
     */
    @JSONField(name = "read_mini_user_num")
    public int read_mini_user_num;

    /**
     * top images for activity
     * @see MemberJson
     */
    @JSONField(name = "read_mini_tops")
    public List<MemberJson> read_mini_tops;

}
