/*
 * Wraps one AssetsJson that fastjson reads from the JSON key assets.
 */
package com.cyrimex.android.json.assets;

import com.alibaba.fastjson.annotation.JSONField;

public class AssetsDataJson {

  @JSONField(name = "assets")
  public AssetsJson assets;
}
