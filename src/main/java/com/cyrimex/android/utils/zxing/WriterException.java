package com.cyrimex.android.utils.zxing;

/**
 * Thrown by Writer.encode when the contents can't be encoded.
 */
public final class WriterException extends Exception {
}
