package com.cyrimex.android.utils.zxing;

/**
 * The result type of Writer.encode; no Writer is implemented in the app.
 */
public final class BitMatrix {
}
