/*
 * Immutable value built only through its constructor and carrying no JSON annotations; each of the
 * eight string arguments is stored as given, nulls included.
 */
package com.cyrimex.android.json.account;

public class UserThirdJson {

  public final String userId;
  public final String accessToken;
  public final String name;
  public final String firstName;
  public final String lastName;
  public final String email;
  public final String picture;
  public final String source;

  /**
   * All arguments are positional Strings, so swapping two of them, such as firstName and lastName,
   * still compiles.
   */
  public UserThirdJson(String userId, String accessToken, String name, String firstName, String lastName, String email, String picture, String source) {
    this.userId = userId;
    this.accessToken = accessToken;
    this.name = name;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.picture = picture;
    this.source = source;
  }
}
