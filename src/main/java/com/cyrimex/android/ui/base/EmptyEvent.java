/*
 * Event type carrying no data, received and ignored by BaseActivity.
 */
package com.cyrimex.android.ui.base;

public class EmptyEvent {
}
