/*
 * Holds one tag with its names, cover, tid and a QuoteJson. It also keeps a list of price-tick
 * strings, which getPriceList parses into PriceJson entries on its first call and then caches. The
 * class is not Parcelable.
 */
package com.cyrimex.android.json.quote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class TagQuoteJson {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "ch_name")
    public String ch_name;

    @JSONField(name = "en_name")
    public String en_name;

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "tid")
    public String tid;

    @JSONField(name = "quote")
    public QuoteJson quote;

    public int type;
    /**
     * 走势图
     */
    public List<String> price_ticks;

    private List<PriceJson> priceList;

    /**
     * 返回解析后的price列表（缓存）
     * @see PriceJson
     */
    public List<PriceJson> getPriceList(){
        // Once the list is cached it is returned even if price_ticks is later replaced.
        if( priceList != null ){
            return priceList;
        }
        else if( price_ticks != null ){
            List<PriceJson> parsedList = new ArrayList<>();
            for ( int i = 0; i < price_ticks.size(); i++){
                String data = price_ticks.get(i);
                // Each string must be a JSON array: index 0 is read as a long time and index 1 as
                // a float price.
                JSONArray array = JSONArray.parseArray(data);
                PriceJson priceJson = new PriceJson();
                priceJson.time = array.getLong(0);
                priceJson.price = array.getFloat(1);
                parsedList.add(priceJson);
            }
            priceList = parsedList;
            return priceList;
        }
        // Returns null rather than an empty list when price_ticks is unset.
        return null;
    }
}
