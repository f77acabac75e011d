package com.cyrimex.android.event;

/**
 * A joined community was pinned or unpinned.
 */
public class RefreshTagTopEvent {
}
