package com.cyrimex.android.utils.zxing;

/**
 * Barcode formats for Writer; nothing in the app encodes a barcode yet, so none is listed.
 */
public enum BarcodeFormat {
}
