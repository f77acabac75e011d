/*
 * Condition record bound by fastjson, holding display texts, a finish flag, a scheme_url, an int
 * condition_type and a string condition_id.
 */
package com.cyrimex.android.json.airdrop;

import com.alibaba.fastjson.annotation.JSONField;

public class ConditionJson {

  @JSONField(name = "text")
  public String text;

  @JSONField(name = "warning")
  public String warning;

  @JSONField(name = "btn_text")
  public String btn_text;

  @JSONField(name = "btn_finish_text")
  public String btn_finish_text;

  /**
   * Stays false when the key is missing from the JSON.
   */
  @JSONField(name = "finish")
  public boolean finish;

  @JSONField(name = "scheme_url")
  public String scheme_url;

  @JSONField(name = "condition_type")
  public int condition_type;

  @JSONField(name = "condition_id")
  public String condition_id;
}
