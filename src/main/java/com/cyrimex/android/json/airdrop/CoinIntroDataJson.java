/*
 * Groups one pvt_wallet entry, a float total and a list of CoinIntroJson entries read from JSON.
 */
package com.cyrimex.android.json.airdrop;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CoinIntroDataJson {

  @JSONField(name = "pvt_wallet")
  public CoinIntroJson pvt_wallet;

  @JSONField(name = "total_price_usd")
  public float total_price_usd;

  @JSONField(name = "list")
  public List<CoinIntroJson> list;
}
