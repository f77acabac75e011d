package com.cyrimex.android.json;

import com.cyrimex.android.json.folllow.FunsDataJson;

/**
 * A page of users: the same shape as FunsDataJson (cursor, has_more, users).
 */
public class UserDataJson extends FunsDataJson {
}
