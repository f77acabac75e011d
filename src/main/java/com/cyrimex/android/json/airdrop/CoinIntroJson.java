/*
 * Per-coin record bound by fastjson; coin_num is kept as a string while price_usd_cent is a float.
 */
package com.cyrimex.android.json.airdrop;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinIntroJson {

  @JSONField(name = "wid")
  public String wid;

  @JSONField(name = "cname")
  public String cname;

  @JSONField(name = "coin_num")
  public String coin_num;

  @JSONField(name = "ccode")
  public String ccode;

  @JSONField(name = "img")
  public String img;

  @JSONField(name = "intro")
  public String intro;

  @JSONField(name = "price_usd_cent")
  public float price_usd_cent;

  /**
   * Both booleans stay false when their key is missing from the JSON.
   */
  @JSONField(name = "has_badge")
  public boolean has_badge;

  @JSONField(name = "is_pvt")
  public boolean is_pvt;
}
