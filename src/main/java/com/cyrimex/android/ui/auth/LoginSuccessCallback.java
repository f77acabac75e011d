/*
 * Single hook the login screen invokes after a successful login.
 */
package com.cyrimex.android.ui.auth;

/**
 * Function:登录成功回调
 */

public interface LoginSuccessCallback {
    void loginSuccess();
}
