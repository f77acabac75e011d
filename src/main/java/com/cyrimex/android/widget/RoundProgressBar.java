/*
 * Draws a progress ring from max and progress, and each setter invalidates so the next draw uses
 * the new value. One stroke paint is reused: a translucent full ring first, then a white arc over
 * it.
 */
package com.cyrimex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular download progress: a faint ring with an arc from the top, clockwise, for progress/max.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke, centred on the oval's edge, stays
        // inside the padded bounds; at density 2 the stroke is 6px and the inset 3px.
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // The shared paint's colour is set before each draw, since both shapes use it.
        paint.setColor(0x55FFFFFF);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        // A max of 0 (size unknown) draws no arc.
        float sweep = max > 0 ? 360f * Math.min(progress, max) / max : 0;
        // Android's angle 0 is at three o'clock, so -90 starts at the top and a positive sweep
        // runs clockwise; for example progress 25 of 100 sweeps 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
