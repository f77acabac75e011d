package com.cyrimex.android.network;

/**
 * The server no longer knows the session (ret -11): the app must sign in again.
 */
public class AuthRefreshEvent {
}
