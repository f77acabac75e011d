/*
 * Has no fields or methods; its instances therefore carry no data.
 */
package com.cyrimex.android.json;

public class UserGroupJson {
}
