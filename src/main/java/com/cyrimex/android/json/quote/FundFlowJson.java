/*
 * Binds one ranked coin row. The coin_tid key fills tid, alongside ch_name, symbol, a cover
 * string, rank, increase rate and pure_inflow_usd.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

public class FundFlowJson {
	@JSONField(name = "coin_tid")
	public String tid;
	@JSONField(name = "ch_name")
	public String ch_name;
	@JSONField(name = "symbol")
	public String symbol;
	@JSONField(name= "cover")
	public String cover;
	@JSONField(name = "rank")
	public int rank;
	@JSONField(name = "increase_rate")
	public float increase_rate;
	@JSONField(name = "pure_inflow_usd")
	public float pure_inflow_usd;

}
