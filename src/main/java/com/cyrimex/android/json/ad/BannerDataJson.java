/*
 * Holds the list of BannerJson items that fastjson reads from the JSON key list.
 */
package com.cyrimex.android.json.ad;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BannerDataJson {

  @JSONField(name = "list")
  public List<BannerJson> list;
}
