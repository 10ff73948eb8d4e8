/*
 * Draws an analog clock with hour and minute hands from drawables, scaling the dial down when the
 * view is smaller than it. The time is read once in updateTime when the view is attached, and a
 * dirty flag set there and on size changes tells onDraw to recompute the drawable bounds around
 * the view centre. onMeasure asks for the dial's intrinsic size, shrunk to fit the given limits.
 */
package com.welrolia.adver;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jaldeza.dms.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SecondAnalogClock extends View {

    public Context context;
    public Drawable clockFace;
    public Drawable hourHand;
    public Drawable minuteHand;
    public Drawable secondHand;

    /**
     * Whole numbers set by updateTime; hours run 0–23 until onDraw reduces values above 12 by 12.
     */
    public float seconds;
    public float minutes;
    public float hours;

    public int faceWidth;
    public int faceHeight;

    /**
     * Set when the time or size changes; onDraw clears it and recomputes the drawable bounds only
     * then.
     */
    public boolean dirty;

    public SecondAnalogClock(Context context) {
        this(context, null);
        this.context = context;
    }

    public SecondAnalogClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SecondAnalogClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // load the dial and hand drawables
        Resources r = context.getResources();
        // The shorter constructors chain here, so the drawables are loaded once; faceWidth and
        // faceHeight are the dial's intrinsic size, used by onMeasure.
        if(clockFace == null) {
            clockFace = r.getDrawable(R.drawable.clock);
        }
        if(hourHand == null) {
            hourHand = r.getDrawable(R.drawable.hour_hand);
        }
        if(minuteHand == null) {
            minuteHand = r.getDrawable(R.drawable.minute_hand);
        }
        if(secondHand == null) {
            secondHand = r.getDrawable(R.drawable.second_hand);
        }
        faceWidth = clockFace.getIntrinsicWidth();
        faceHeight = clockFace.getIntrinsicHeight();

    }

    /***
     * 获取当前系统时间
     */
    public final void updateTime() {
        // The formatted string is split on the space and then on ":"; a time part of 14:05:09
        // yields hours 14, minutes 5 and seconds 9.
        String formatTime = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(formatTime);
        long timeInMillis = System.currentTimeMillis();
        Date date = new Date(timeInMillis);
        String strTime = format.format(date);
        String timer[] = strTime.split(" ");
        String date00[] = timer[0].split("-");
        String time00[]  = timer[1].split(":");

        hours = Integer.parseInt(time00[0]);
        minutes = Integer.parseInt(time00[1]);
        seconds = Integer.parseInt(time00[2]);
        dirty = true;

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The time is read only on attach; this class has no other call to updateTime.
        updateTime();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Captures and clears the flag so bounds are set once per change, not on every draw.
        boolean changed = dirty;
        if(changed) {
            dirty = false;
        }


        boolean scaled = false;

        int availableWidth = getWidth();
        int availableHeight = getHeight();

        int x = availableWidth / 2;
        int y = availableHeight / 2;

        final Drawable dial = clockFace;
        int w = dial.getIntrinsicWidth();
        int h = dial.getIntrinsicHeight();

        // The scale is the smaller ratio, applied around the centre: a 400x400 dial in a 300x200
        // view gives min(0.75, 0.5) = 0.5. The matching restore is at the end of onDraw.
        if (availableWidth < w || availableHeight < h) {
            scaled = true;
            float scale = Math.min((float) availableWidth / (float) w,
                    (float) availableHeight / (float) h);
            canvas.save();
            canvas.scale(scale, scale, x, y);
        }

        if(changed){
            dial.setBounds( x - (w / 2),
                    y - (h / 2),
                    x + (w / 2),
                    y + (h / 2));
        }
        dial.draw(canvas);

        canvas.save();
        // Six degrees per minute; 30 minutes give 180.
        float minDegree = (this.minutes / 60.0f) * 360.0f;
        // Folds 13–23 to 1–11 and changes the field itself; 12 gives 360 degrees, the same as 0.
        if (this.hours > 12.0f)
            this.hours = this.hours - 12.0f;
        // Adds 1/12 of the minute angle so the hand moves between hours, and subtracts 90 because
        // an unrotated hand points to 3 o'clock. At 3:30 this gives 90 + 15 - 90 = 15 degrees.
        float hourDegree = (this.hours / 12.0f) * 360.0f + (minDegree / 12.0f) - 90.0f;

        canvas.rotate(hourDegree, x, y);
        final Drawable hourHand = this.hourHand;
        if(changed){
            w = hourHand.getIntrinsicWidth();
            h = hourHand.getIntrinsicHeight();
            // The pivot sits w/6 from the hand's left edge and the bounds reach w/2 right of the
            // centre, so most of the hand lies right of the centre before rotation.
            hourHand.setBounds((x - (w / 6)),
                    y - (h / 2),
                    x + (w / 2),
                    y + (h / 2));
        }
        hourHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // The same -90 offset as the hour hand.
        canvas.rotate(minDegree - 90, x, y);

        final Drawable minuteHand = this.minuteHand;
        if(changed){
            w = minuteHand.getIntrinsicWidth();
            h = minuteHand.getIntrinsicHeight();
            minuteHand.setBounds((x - (w / 6)),
                    y - (h / 2),
                    x + (w / 2),
                    y + (h / 2));
        }
        minuteHand.draw(canvas);
        canvas.restore();

        if (scaled) {
            canvas.restore();
        }


    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize =  MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);

        float widthScale = 1.0f;
        float hegihtScale = 1.0f;

        // Only a limited spec smaller than the dial shrinks it: AT_MOST 300 wide and 500 high with
        // a 400x400 dial gives scale 0.75 and a 300x300 request.
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < faceWidth) {
            widthScale = (float) widthSize / (float) faceWidth;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < faceHeight) {
            hegihtScale = (float) heightSize / (float) faceHeight;
        }

        float scale = Math.min(widthScale, hegihtScale);

        // resolveSize still lets an EXACTLY spec override the requested size.
        int w = resolveSize((int) ((float) faceWidth * scale), widthMeasureSpec);
        int h = resolveSize((int) ((float) faceHeight * scale), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the centre, so bounds are recomputed on the next draw.
        dirty = true;
    }
}
