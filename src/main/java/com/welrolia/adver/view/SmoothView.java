/*
 * Bounces a locale-chosen "unavailable" image around a SurfaceView on a background thread.
 * surfaceCreated records the measured size and starts a thread that runs run(), and
 * surfaceDestroyed clears running and joins that thread. Every 40 ms run locks the canvas and
 * drawView clears it, moves the offset one step, clips to the image rectangle and draws the image.
 * The volatile running flag is shared between the UI thread and the drawing thread.
 */
package com.welrolia.adver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jaldeza.dms.R;

import unnamed.LogUtil;

public class SmoothView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

    public Context context;
    public Canvas canvas;
    public Paint paint;
    public Thread thread;
    public Bitmap unavailableBitmap;
    public SurfaceHolder holder;
    public int surfaceHeight, surfaceWidth;

//            0    +x ------>
//          0 ------------------------>
//            |
//            |
//       +y   |
//            |
//            |   x
//            |
//            |
//            v   y
    public int offsetX = 0, offsetY = 0;
    /**
     * Replaced by the decoded bitmap's size in initResources, and updatePosition then uses those
     * values for its edge checks.
     */
    public int bitmapWidth = 293, bitmapHeight = 178;

    /**
     * Volatile because the UI thread writes it and the drawing thread reads it.
     */
    public volatile boolean running = false;


    /**
     * Pixels moved per frame on each axis; compound addition into the int offsets truncates
     * fractional speeds.
     */
    public float speed = 1f;
    public float velocityX, velocityY;


    public SmoothView(Context context)
    {
        super(context);
        this.context = context;
        initHolder();
        initResources();
    }

    /**
     * Unlike the other constructors, this one neither registers the holder callback nor loads the
     * bitmap.
     */
    public SmoothView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public SmoothView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initHolder();
        initResources();
    }

    /**
     * Switches to CLEAR to wipe the whole canvas, then returns the paint to SRC so the bitmap draw
     * that follows replaces pixels.
     */
    public final synchronized void clearCanvas(Paint paramPaint, Canvas paramCanvas) {
        if ((paramPaint != null) && (paramCanvas != null))
        {
            paramPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paramCanvas.drawPaint(paramPaint);
            paramPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    public final void drawView(Canvas paramCanvas)
    {
        LogUtil.d("SmoothView", "~_~ drawView ~_~");
        clearCanvas(this.paint, paramCanvas);
        updatePosition();

        // Region.Op.REPLACE is used only below Android O; newer releases take the plain
        // intersecting clipRect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            paramCanvas.clipRect(offsetX , offsetY,
                    offsetX+bitmapWidth, offsetY+bitmapHeight);

        }else{
            paramCanvas.clipRect(offsetX , offsetY,
                    offsetX+bitmapWidth, offsetY+bitmapHeight, Region.Op.REPLACE);
        }

        paramCanvas.drawBitmap(unavailableBitmap, offsetX, offsetY, this.paint);
    }

    public final void initHolder()
    {
        this.holder = getHolder();
        this.holder.addCallback(this);
        setKeepScreenOn(true);
    }

    public final void initResources()
    {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setColor(Color.WHITE);

        // A language code of zh, in any case, selects the Chinese image; every other language gets
        // the English one.
        if(isChineseLocale()){
            unavailableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unavailable_zh);
        }else{
            unavailableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unavailable_en);
        }

        bitmapHeight = unavailableBitmap.getHeight();
        bitmapWidth = unavailableBitmap.getWidth();

        this.velocityY = this.velocityX = this.speed;
    }

    public final boolean isChineseLocale(){

        String lang = context.getResources().getConfiguration().locale.getLanguage();

        if("zh".equalsIgnoreCase(lang))
            return true;

        return false;
    }

    /**
     * With surfaceWidth 1920 and bitmapWidth 293, reaching offsetX 1627 gives 1920 ≥ 1920 and
     * reverses the direction. At the left edge the offset reaches -1 before the check flips it.
     */
    public final void updatePosition(){

        offsetX += velocityX;
        offsetY += velocityY;

        if(offsetX + bitmapWidth >= surfaceWidth || offsetX < 0){
            velocityX = -velocityX;
        }

        if(offsetY + bitmapHeight >= surfaceHeight || offsetY < 0){
            velocityY = -velocityY;
        }

    }



    public void run()
    {
        for (; ; ) {

            if(!running) break;

            try
            {
                // A 40 ms pause gives roughly 25 frames per second.
                Thread.sleep(40);
                this.canvas = this.holder.lockCanvas();
                // A null canvas means the surface is gone, so the loop stops on its own.
                if (this.canvas == null) {
                    this.running = false;
                    LogUtil.e("SmoothView", "?_? canvas is null ?_?");
                    break;
                } else {

                    drawView(this.canvas);
                }
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            finally
            {
                // Runs in finally so a canvas locked before an exception is still released and
                // posted.
                try
                {
                    holder.unlockCanvasAndPost(this.canvas);
                }
                catch (Exception localException3)
                {
                    localException3.printStackTrace();
                }
            }

        }
    }


    /**
     * Size changes after creation are ignored; the bounce bounds keep the values recorded in
     * surfaceCreated.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        LogUtil.d("SmoothView", "surfaceCreated surfaceCreated surfaceCreated");
        // Taken from the measured size when the surface is created, which bounds the bounce area.
        surfaceHeight = getMeasuredHeight();
        surfaceWidth = getMeasuredWidth();

        // set before starting so the drawing loop does not see a stale false
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }


    public void surfaceDestroyed(SurfaceHolder holder)
    {
        LogUtil.d("SmoothView", "surfaceDestroyed surfaceDestroyed surfaceDestroyed");
        // The loop ends at its next check, after the frame in progress; wait for it to finish.
        this.running = false;
        Thread drawingThread = this.thread;
        if (drawingThread != null) {
            try {
                // Blocks the caller until the current frame finishes; an interrupt re-sets the
                // interrupt flag instead of being swallowed.
                drawingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
