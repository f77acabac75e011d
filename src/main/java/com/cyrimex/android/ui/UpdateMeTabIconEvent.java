/*
 * Holds a single public uri string given at construction.
 */
package com.cyrimex.android.ui;

public class UpdateMeTabIconEvent {

  public UpdateMeTabIconEvent(String uri) {
    this.uri = uri;
  }

  public String uri;
}
