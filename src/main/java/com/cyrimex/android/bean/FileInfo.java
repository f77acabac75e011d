/*
 * Pairs a File with a Bitmap; the class sets neither field itself.
 */
package com.cyrimex.android.bean;

import android.graphics.Bitmap;

import java.io.File;

public class FileInfo {
    public File file;
    public Bitmap bitmap;
}
