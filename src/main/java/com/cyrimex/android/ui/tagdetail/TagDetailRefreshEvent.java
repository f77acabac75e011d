/*
 * An empty class with no fields or methods, so only its type can carry information.
 */
package com.cyrimex.android.ui.tagdetail;

public class TagDetailRefreshEvent {
}
