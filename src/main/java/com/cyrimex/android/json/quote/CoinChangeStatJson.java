/*
 * Fastjson binding for three integer counts over 24 hours: down, flat and up.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinChangeStatJson {
	@JSONField(name = "down24hour")
	public int down24hour;
	
	@JSONField(name = "flat24hour")
	public int flat24hour;
	
	@JSONField(name = "up24hour")
	public int up24hour;

}
