package com.cyrimex.android.ui.auth;

/**
 * Function: 登录状态变化事件 bus
 */

public class LoginStateChangeEvent {
}
