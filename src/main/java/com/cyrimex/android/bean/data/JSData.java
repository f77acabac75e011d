/*
 * Shared reply strings, ret 1 for success and ret -1 for failure, inherited by each implementing
 * class.
 */
package com.cyrimex.android.bean.data;

public interface JSData {
    String SUCCESS = "{\"ret\":1}";
    String FAILURE = "{\"ret\":-1}";
}
