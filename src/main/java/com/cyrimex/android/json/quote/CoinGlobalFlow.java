/*
 * Binds a list of fund flow rows with a cursor string, a has_more flag and a USD to CNY rate.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CoinGlobalFlow {
	@JSONField(name = "cursor")
	public String cursor;
	@JSONField(name = "has_more")
	public boolean has_more;
	@JSONField(name = "flows")
	public List<FundFlowJson> flows;
	@JSONField(name = "usd_cny_rate")
	public float usd_cny_rate;

}
