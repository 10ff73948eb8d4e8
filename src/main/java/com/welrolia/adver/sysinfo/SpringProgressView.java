/*
 * A horizontal progress bar that draws a rounded track and a fill whose width is currentCount
 * divided by maxCount times the measured width. onMeasure stores the size in viewWidth and
 * viewHeight, and onDraw reads those fields instead of querying the view. Set the maximum before
 * the current value, because setCurrentCount clamps against the maximum that is stored at the time
 * of the call.
 */
package com.welrolia.adver.sysinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SpringProgressView extends View{
    public float maxCount;
    public float currentCount;
    public int viewHeight;
    public int viewWidth;
    public Paint paint;
    /**
     * All three entries hold the same color, so the gradient renders as one flat color however
     * many entries are copied.
     */
    public final static int[] gradientColors = new int[]{Color.rgb(57, 151, 248), Color.rgb(57, 151, 248), Color.rgb(57, 151, 248)};
    
    /**
     * Rounds half away from zero: at density 1.5, 15 dp gives 22.5 + 0.5, which is 23 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 1 : -1) * 0.5F);
    }

    public final void initPaint(Context context) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    
    public SpringProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public SpringProgressView(Context context)
    {
        super(context);
        initPaint(context);
    }
    
    public float getCurrentCount()
    {
        return this.currentCount;
    }

    public float getMaxCount()
    {
        return this.maxCount;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int i = this.viewHeight;
        // A corner radius of half the height makes both ends of the bar semicircles.
        int j = i / 2;
        System.out.println("max=" + this.maxCount + "  current=" + this.currentCount);
        // Clears the gradient shader left over from the previous frame, which would otherwise
        // paint the track.
        this.paint.setShader(null);
        this.paint.setColor(Color.rgb(71, 76, 80));
        RectF localRectF1 = new RectF(0.0F, 0.0F, this.viewWidth, i);
        canvas.drawRoundRect(localRectF1, j, j, this.paint);
        // This opaque white rectangle covers the dark one drawn at the same bounds, so only white
        // shows.
        this.paint.setColor(-1);
        RectF localRectF2 = new RectF(0.0F, 0.0F, this.viewWidth, i);
        canvas.drawRoundRect(localRectF2, j, j, this.paint);
        // Float division does not throw; a maxCount of 0 gives an infinite or NaN ratio.
        float f1 = this.currentCount / this.maxCount;
        float f2 = this.viewWidth;
        RectF localRectF3 = new RectF(0.0F, 0.0F, f1 * f2, this.viewHeight);
        // A ratio of 0.2 gets a solid fill; exactly 0 uses color 0, which is fully transparent. A
        // ratio of 0.5 copies two colors and 0.9 copies three.
        if (f1 <= 0.33333334F)
        {
            
            if (f1 != 0.0F)
                this.paint.setColor(gradientColors[0]);
            else
                this.paint.setColor(0);
        }
        else
        {
            int k;
            if (f1 <= 0.6666667F)
                k = 2;
            else
                k = 3;
            int[] arrayOfInt = new int[k];
            System.arraycopy(gradientColors, 0, arrayOfInt, 0, k);
            float[] arrayOfFloat = new float[k];
            if (k == 2)
            {
                arrayOfFloat[0] = 0.0F;
                arrayOfFloat[1] = (1.0F - arrayOfFloat[0]);
            }
            else
            {
                
                arrayOfFloat[0] = 0.0F;
                arrayOfFloat[1] = (this.maxCount / 3.0F / this.currentCount);
                arrayOfFloat[2] = (1.0F - 2.0F * arrayOfFloat[0]);
            }
            arrayOfFloat[(k - 1)] = 1.0F;
            // Runs from a 3 px inset to the filled width minus 3, mirroring beyond those ends.
            Shader localShader = new LinearGradient(3.0F, 3.0F, f1 * (-3 + this.viewWidth), -3 + this.viewHeight, arrayOfInt, null, Shader.TileMode.MIRROR);
            this.paint.setShader(localShader);
        }
        canvas.drawRoundRect(localRectF3, j, j, this.paint);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED width becomes 0, so the bar draws nothing in that case.
        if ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST))
            this.viewWidth = widthSize;
        else
            this.viewWidth = 0;
        // Unless the height is EXACTLY, it defaults to 15 dp.
        if ((heightMode == MeasureSpec.AT_MOST) || (heightMode == MeasureSpec.UNSPECIFIED))
            this.viewHeight = dpToPx(15);
        else
            this.viewHeight = heightSize;
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public void setCurrentCount(float count)
    {
        // Only the upper bound is clamped; negative counts are stored unchanged.
        if (count > this.maxCount)
            count = this.maxCount;
        this.currentCount = count;
        invalidate();
    }
    
    /**
     * This does not invalidate, so the bar keeps its old drawing until the next redraw.
     */
    public void setMaxCount(float count)
    {
        this.maxCount = count;
    }

}
