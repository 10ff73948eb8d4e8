// Stand-in for com.jaygoo.widget.VerticalRangeSeekBar of jaygoo RangeSeekBar (not served): the bar
// stands upright, its minimum at the bottom.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float touchFraction(MotionEvent event) {
        return 1 - event.getY() / Math.max(1, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, getHeight() * (1 - fraction()), getWidth(), getHeight(), paint);
    }
}
