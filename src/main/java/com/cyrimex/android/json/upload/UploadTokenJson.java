/*
 * Declares no fields or methods, so an instance holds no state.
 */
package com.cyrimex.android.json.upload;

public class UploadTokenJson {
}
