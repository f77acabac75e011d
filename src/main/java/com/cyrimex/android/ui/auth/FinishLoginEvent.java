package com.cyrimex.android.ui.auth;

/**
 * Function: 登录事件
 */

public class FinishLoginEvent {
}
