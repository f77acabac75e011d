/*
 * Field-less event type; its class alone carries the signal.
 */
package com.cyrimex.android.ui.my.event;

public class RefreshProfileEvent {
}
