package com.cyrimex.android.event;

/**
 * Asks inline players to pause.
 */
public class VideoPauseEvent {
}
