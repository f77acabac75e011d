/*
 * Groups the red_bag and bonus_toast JSON objects, parsed into RedPacket and Bonus, each of which
 * holds a pvt string.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class RewardDataJson {
    @JSONField(name = "red_bag")
    public RedPacket red_bag;
    @JSONField(name = "bonus_toast")
    public Bonus bonus_toast;
}
