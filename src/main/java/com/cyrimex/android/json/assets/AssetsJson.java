/*
 * Portfolio summary filled by fastjson, holding change and percentage values as doubles, a nested
 * MoneyJson and a list of PositionJson entries.
 */
package com.cyrimex.android.json.assets;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.quote.MoneyJson;

import java.util.List;

public class AssetsJson {

  @JSONField(name = "uid")
  public String uid;

  @JSONField(name = "changepct24hour")
  public double changepct24hour;

  @JSONField(name = "changepctday")
  public double changepctday;

  @JSONField(name = "changepct")
  public double changepct;

  /**
   * A nested MoneyJson object, separate from the plain double total_value below; each is bound to
   * its own key.
   */
  @JSONField(name = "total_values")
  public MoneyJson total_values;

  @JSONField(name = "total_value")
  public double total_value;

  @JSONField(name = "change24hour")
  public double change24hour;

  @JSONField(name = "changeday")
  public double changeday;

  @JSONField(name = "change")
  public double change;

  @JSONField(name = "total_cost")
  public double total_cost;

  /**
   * Null when the key is absent from the JSON.
   */
  @JSONField(name = "positions")
  public List<PositionJson> positions;
}
