/*
 * Wraps one nested UserAccountJson, which fastjson reads from the JSON key user.
 */
package com.cyrimex.android.json.account;

import com.alibaba.fastjson.annotation.JSONField;

public class GuestAccountJson {

  @JSONField(name = "user")
  public UserAccountJson user;
}
