/*
 * Image URL, title and description for a link, held as plain fields.
 */
package com.cyrimex.android.bean;

public class LinkResultData {
    public String imgUrl;
    public String title;
    public String description;
}
