/*
 * Binds the JSON array under the key tags to the list field.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ExchangeDailyTopsDataJson {

	@JSONField(name = "tags")
	public List<ExchangeDailyTopsJson> list;
}
