package com.cyrimex.android.json;

/**
 * The "data" of an answer that carries nothing.
 */
public class EmptyJson {
}
