// Stand-in for com.jaygoo.widget.RangeSeekBar of jaygoo RangeSeekBar (not served): a single-thumb
// bar with a range and a value, set by code or by touch along its width, and drawn as a filled bar.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    protected final Paint paint = new Paint();
    private float min = 0, max = 100, value;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(value);
    }

    public void setProgress(float value) {
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public float getProgress() {
        return value;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Share (0..1) of the bar at the touch point. */
    protected float touchFraction(MotionEvent event) {
        return event.getX() / Math.max(1, getWidth());
    }

    /** Share (0..1) of the bar that is filled. */
    protected float fraction() {
        return max > min ? (value - min) / (max - min) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this, true);
        }
        setProgress(min + Math.max(0, Math.min(1, touchFraction(event))) * (max - min));
        if (listener != null) {
            listener.onRangeChanged(this, value, value, true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onStopTrackingTouch(this, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * fraction(), getHeight(), paint);
    }
}
