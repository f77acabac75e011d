/*
 * One page of WithdrawHistoryJson entries, with a has_more flag and a cursor string, filled by
 * fastjson.
 */
package com.cyrimex.android.json.airdrop;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WithdrawHistoryDataJson {

  @JSONField(name = "has_more")
  public boolean has_more;

  @JSONField(name = "cursor")
  public String cursor;

  @JSONField(name = "list")
  public List<WithdrawHistoryJson> list;
}
