/*
 * Draws the header bitmap through a matrix that scales it to cover the view and centres it, then
 * fills a translucent black over it. With no bitmap nothing is drawn, not even the veil.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tag header background: the bitmap scaled to cover the view, centred, under a dark veil so the
 * header text stays readable.
 */
public class TagBgView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;

    public TagBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        // Taking the larger ratio makes the bitmap cover both sides: a 400x200 view with a 100x100
        // bitmap gives scale 4, so the bitmap is 400x400.
        float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the overflow: in that example the y shift is (200 - 400) / 2 = -100, cropping
        // 100px top and bottom.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.drawColor(0x66000000);
    }
}
