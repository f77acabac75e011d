/*
 * Declares no fields or methods, so an instance holds nothing.
 */
package com.cyrimex.android.json.readmini;

public class PdoWalletJson {
}
