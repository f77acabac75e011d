/*
 * Holds a list of posts together with timing values and a price.
 */
package com.cyrimex.android.bean;

import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class MarketFlashInfo {
    public List<PostJson> list;
    /**
     * Starts at -1, not 0, before any index is assigned.
     */
    public int index = -1;
    public long time;
    public long startTime;
    public long endTime;
    public float price;
}
