/*
 * Flat record that fastjson fills from a JSON object of string, int and boolean values, each field
 * tied to its key by JSONField.
 */
package com.cyrimex.android.json.account;

import com.alibaba.fastjson.annotation.JSONField;

public class UserAccountJson {

  @JSONField(name = "uid")
  public String uid;

  @JSONField(name = "name")
  public String name;

  @JSONField(name = "nick")
  public String nick;

  @JSONField(name = "avatar")
  public String avatar;

  @JSONField(name = "bg")
  public String bg;

  @JSONField(name = "sign")
  public String sign;

  /**
   * Bound to the JSON key session even though the Java field is named token, because fastjson uses
   * the annotation name rather than the field name.
   */
  @JSONField(name = "session")
  public String token;

  /**
   * Primitive fields stay 0 or false when their key is absent, so a missing value cannot be told
   * apart from zero.
   */
  @JSONField(name = "ltype")
  public int ltype;

  @JSONField(name = "partner_rec")
  public boolean partner_rec;

  @JSONField(name = "security_mail")
  public String security_mail;

  @JSONField(name = "email")
  public String email;

  @JSONField(name = "invite_code")
  public String invite_code;

  @JSONField(name = "after_scheme")
  public String after_scheme;

  @JSONField(name = "has_withdraw_passwd")
  public boolean has_withdraw_passwd;
}
