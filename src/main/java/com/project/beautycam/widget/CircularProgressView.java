/*
 * Draws a red progress ring over the view's background, with its sweep set by process as a share
 * of total. Both fields are volatile and the setters use postInvalidate, so they work from any
 * thread.
 */
package com.project.beautycam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The capture button: its background, with a ring drawn over it that fills clockwise from the
 * top as process approaches total. setProcess may be called from any thread.
 */
public class CircularProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private volatile int total = 100;
    private volatile int process;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.rgb(255, 64, 64));
    }

    public void setTotal(int total) {
        this.total = total;
        postInvalidate();
    }

    public void setProcess(int process) {
        this.process = process;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn at zero progress, and a total of zero or less would divide by zero.
        if (process <= 0 || total <= 0) {
            return;
        }
        // The stroke is a twelfth of the shorter side, and the bounds are inset by half the stroke
        // so the ring stays inside the view: a 120-pixel view gets a 10-pixel stroke within
        // 5..115.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ringPaint.setStrokeWidth(stroke);
        ringBounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // The arc starts at -90 degrees (the top) and sweeps clockwise; a process of 50 out of 100
        // gives 180 degrees, and a process over total is capped at a full circle.
        canvas.drawArc(ringBounds, -90, 360f * Math.min(process, total) / total, false, ringPaint);
    }
}
