/*
 * Focusable tile inflated from the sys_config layout. On focus changes it plays a scale animation
 * on itself and switches the background between the focused and normal drawables, and clicks are
 * passed to the listener given to RegisterClickListener. It also implements the gesture listener
 * callbacks, none of which consumes an event.
 */
package com.welrolia.adver;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldeza.dms.R;

import unnamed.LogUtil;
import unnamed.ScaleAnimationParams;

public class SysConfig extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener, GestureDetector.OnGestureListener {

    public ImageView netStatusIcon = null;
    public ViewGroup backgroundLayout = null;
    public Animation focusInAnimation = null;
    public Animation focusOutAnimation = null;

    public LinearInterpolator interpolatorIn = null;
    public LinearInterpolator interpolatorOut = null;

    public OnClickListener clickListener = null;

    public View rootView = null;

    /** Animation parameter */
    public ScaleAnimationParams focusAnimator = null;

    public SysConfig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor inflates the layout and attaches the focus and click listeners; the
     * others leave the view fields null.
     */
    public SysConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.sys_config, this);
        // Looked up on this, which works because inflate attached the layout to this view;
        // rootView is this view too.
        backgroundLayout = findViewById(R.id.sys_config_linea);
        netStatusIcon = findViewById(R.id.net_world_statu);

        /** Initial animation parameter */
        focusAnimator = new ScaleAnimationParams();

        setOnFocusChangeListener(this);
        setOnClickListener(this);

    }

    public SysConfig(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; with null, clicks are dropped.
     */
    public void RegisterClickListener(OnClickListener mOnClickListener) {
        clickListener = mOnClickListener;
    }

    public void onClick(View v) {
        if(null != clickListener)
            clickListener.onClick(v);

    }

    public void onFocusChange(View v, boolean hasFocus) {
        // The shared parameter object is reset before each createAnimation call, and the focus-out
        // values are the focus-in pairs swapped.
        if (hasFocus) {
            /** Compatible animation code */
            focusAnimator.set(1.0f, 1.105f, 1.0f, 1.105f, 100l);
            Animation scaleAnimation = focusAnimator.createAnimation();
            rootView.startAnimation(scaleAnimation);

            backgroundLayout.setBackgroundResource(R.drawable.btn_bg_focus);

        } else {
            /** Compatible animation code */
            focusAnimator.set(1.105f, 1.0f, 1.105f, 1.0f, 100l);
            rootView.startAnimation(focusAnimator.createAnimation());

            backgroundLayout.setBackgroundResource(R.drawable.btn_bg_nor);
        }
    }

    /**
     * Returning false from onDown reports the gesture as not consumed; the other gesture callbacks
     * also return false or do nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        LogUtil.trace("SysConfig      onDown");
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Defers to the default handling, which turns a tap into the click that reaches onClick once
     * setOnClickListener has made the view clickable.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
