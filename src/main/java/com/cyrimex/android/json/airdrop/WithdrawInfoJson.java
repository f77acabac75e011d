/*
 * Withdrawal settings bound by fastjson: doubles for amounts, an int coin_num_precision, and
 * strings for tips, info texts, the last address, wid and cname.
 */
package com.cyrimex.android.json.airdrop;

import com.alibaba.fastjson.annotation.JSONField;

public class WithdrawInfoJson {

  /**
   * Doubles stay 0.0 when their key is absent, so a zero minimum cannot be told apart from a
   * missing one.
   */
  @JSONField(name = "withdraw_min_coin_num_f")
  public double withdraw_min_coin_num_f;

  @JSONField(name = "withdraw_tips")
  public String withdraw_tips;

  @JSONField(name = "info")
  public String info;

  @JSONField(name = "info_h5")
  public String info_h5;

  @JSONField(name = "last_withdraw_address")
  public String last_withdraw_address;

  @JSONField(name = "withdraw_service_coin_num_f")
  public double withdraw_service_coin_num_f;

  @JSONField(name = "coin_num_precision")
  public int coin_num_precision;

  @JSONField(name = "coin_num_f")
  public double coin_num_f;

  @JSONField(name = "wid")
  public String wid;

  @JSONField(name = "cname")
  public String cname;
}
