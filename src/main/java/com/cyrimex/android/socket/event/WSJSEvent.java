/*
 * Holds an int status, next to four STATUS constants for it, and a string payload; both fields are
 * public and can be changed after construction.
 */
package com.cyrimex.android.socket.event;

public class WSJSEvent {

  public static final int STATUS_OPEN = 1;
  public static final int STATUS_MESSAGE = 2;
  public static final int STATUS_CLOSE = 3;
  public static final int STATUS_ERROR = 4;
  public int ws_status;

  public String data;


  public WSJSEvent(int status, String data) {
    this.ws_status = status;
    this.data = data;
  }


}
