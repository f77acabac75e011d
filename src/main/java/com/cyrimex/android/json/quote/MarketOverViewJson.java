/*
 * Binds four market figures from JSON as floats: totalmktcap, totalvolume24hto, and the BTC and
 * ETH prices.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

public class MarketOverViewJson{
	@JSONField(name = "totalmktcap")
	public float totalmktcap;
	@JSONField(name = "totalvolume24hto")
	public float totalvolume24hto;
	@JSONField(name = "btc_price")
	public float btc_price;
	@JSONField(name = "eth_price")
	public float eth_price;

}
