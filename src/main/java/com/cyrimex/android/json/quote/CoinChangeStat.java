/*
 * Wraps the coin change counts found under the coin_change_stats JSON key.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinChangeStat {

	@JSONField(name = "coin_change_stats")
	public CoinChangeStatJson change_stats;
}
