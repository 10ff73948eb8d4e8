/*
 * Focusable tile inflated from the service_config layout; on focus changes it plays a scale
 * animation on itself and swaps its background between the focused and normal drawables, and it
 * passes clicks to the listener given to RegisterClickListener.
 */
package com.welrolia.adver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldeza.dms.R;

import unnamed.ScaleAnimationParams;

public class ServiceConfig extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener {

    public View rootView = null;
    public ImageView netIcon = null;
    public static Boolean initialFlag = false;

    public ViewGroup backgroundLayout = null;
    public OnClickListener clickListener = null;

    /** Animation parameter */
    public ScaleAnimationParams focusAnimator = null;

    public ServiceConfig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor, the one layout inflation calls, inflates the children and attaches
     * the listeners; the other two leave every view field null. inflate with this as parent
     * returns this, so rootView is the tile itself.
     */
    public ServiceConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.service_config, this);

        netIcon = rootView.findViewById(R.id.service_net);
        backgroundLayout = rootView.findViewById(R.id.service_config_linea);

        /** Initial animation parameter */
        focusAnimator = new ScaleAnimationParams();

        setOnFocusChangeListener(this);
        setOnClickListener(this);
    }

    public ServiceConfig(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; with null, clicks do nothing.
     */
    public void RegisterClickListener(OnClickListener mOnClickListener) {
        clickListener = mOnClickListener;
    }

    @Override
    public void onClick(View v) {
        if(null != clickListener)
            clickListener.onClick(v);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // One parameter object is reset just before each createAnimation call; focus-out uses the
        // focus-in values with each pair swapped, so the two animations mirror each other.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}
