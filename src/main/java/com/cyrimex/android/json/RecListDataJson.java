/*
 * Declares no fields or methods, so an instance holds no state.
 */
package com.cyrimex.android.json;

public class RecListDataJson {
}
