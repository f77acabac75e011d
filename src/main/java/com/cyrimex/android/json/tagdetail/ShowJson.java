/*
 * Element type of TagDetailJson.bcc_shows; declares no fields, so holds nothing.
 */
package com.cyrimex.android.json.tagdetail;

public class ShowJson {
}
