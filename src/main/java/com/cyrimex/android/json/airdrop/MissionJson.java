/*
 * Mission record filled by fastjson, combining string texts, int counts, float amounts, timing
 * values and two lists of ConditionJson. Nothing in the class links these fields, so any relation
 * between the counts, such as used_pnum against total_pnum, is left to the code that reads them.
 */
package com.cyrimex.android.json.airdrop;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MissionJson {

  @JSONField(name = "participated")
  public boolean participated;

  @JSONField(name = "mission_id")
  public String mission_id;

  @JSONField(name = "cname")
  public String cname;

  @JSONField(name = "title")
  public String title;

  @JSONField(name = "intro")
  public String intro;

  @JSONField(name = "outside_intro")
  public String outside_intro;

  @JSONField(name = "img")
  public String img;

  @JSONField(name = "list_desc")
  public String list_desc;

  @JSONField(name = "detail_desc")
  public String detail_desc;

  /**
   * total_cnum and per_cnum are strings while per_usd_cent and total_usd_cent are floats, so the
   * string values must be parsed before any arithmetic.
   */
  @JSONField(name = "total_cnum")
  public String total_cnum;

  @JSONField(name = "per_cnum")
  public String per_cnum;

  @JSONField(name = "total_pnum")
  public int total_pnum;

  @JSONField(name = "used_pnum")
  public int used_pnum;

  @JSONField(name = "per_usd_cent")
  public float per_usd_cent;

  @JSONField(name = "total_usd_cent")
  public float total_usd_cent;

  @JSONField(name = "status")
  public int status;

  @JSONField(name = "crt_total_pnum")
  public int crt_total_pnum;

  @JSONField(name = "crt_available_pnum")
  public int crt_available_pnum;

  @JSONField(name = "crt_used_pnum")
  public int crt_used_pnum;

  /**
   * These second counts are ints, while start_ts is a long.
   */
  @JSONField(name = "secs_to_next")
  public int secs_to_next;

  @JSONField(name = "secs_to_start")
  public int secs_to_start;

  @JSONField(name = "start_ts")
  public long start_ts;

  /**
   * Either list is null when its key is absent, so callers must check before iterating.
   */
  @JSONField(name = "conditions")
  public List<ConditionJson> conditions;

  @JSONField(name = "outside_conditions")
  public List<ConditionJson> outside_conditions;

  @JSONField(name = "finish_btn_text")
  public String finish_btn_text;

  @JSONField(name = "mining_life_days")
  public int mining_life_days;

  @JSONField(name = "mining_remain_times")
  public int mining_remain_times;

  @JSONField(name = "secs_to_mining_timeout")
  public int secs_to_mining_timeout;
}
