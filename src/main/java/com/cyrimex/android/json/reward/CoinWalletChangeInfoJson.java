/*
 * Holds the values fastjson reads for a coin wallet change between cname and to_cname. Amounts,
 * rate and the min and max limits are doubles, each side has its own int precision, and several
 * text fields go with them. The class only carries data: nothing here applies the rate, the limits
 * or the precision.
 */
package com.cyrimex.android.json.reward;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinWalletChangeInfoJson {
    @JSONField(name = "wid")
    public String wid;

    /**
     * 币的名字
     */
    @JSONField(name = "cname")
    public String cname;

    @JSONField(name = "to_cname")
    public String to_cname;

    /**
     * 币的数量
     */
    @JSONField(name = "coin_num_f")
    public double coin_num_f;

    /**
     * 兑换比例float
     */
    @JSONField(name = "rate")
    public double rate;

    /**
     * 平台自己扣掉的币
     */
    @JSONField(name = "service_coin_num_f")
    public double service_coin_num_f;

    @JSONField(name = "min_coin_num_f")
    public double min_coin_num_f;

    @JSONField(name = "max_coin_num_f")
    public double max_coin_num_f;

    /**
     * Precision is an int kept apart from the doubles above, which are stored as parsed; no
     * rounding to this precision happens in this class.
     */
    @JSONField(name = "coin_num_precision")
    public int coin_num_precision;

    @JSONField(name = "to_coin_num_precision")
    public int to_coin_num_precision;

    @JSONField(name = "intro")
    public String intro;

    @JSONField(name = "last_withdraw_address")
    public String last_withdraw_address;

    /**
     * The field name mininum_toast matches its JSON key letter for letter, so renaming either side
     * alone breaks the binding.
     */
    @JSONField(name = "mininum_toast")
    public String mininum_toast;
}
