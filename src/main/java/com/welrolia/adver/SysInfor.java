/*
 * Focusable tile inflated from the sys_info layout that scales itself and switches between the
 * focused and normal backgrounds on focus changes, and passes clicks to the listener given to
 * RegisterClickListener.
 */
package com.welrolia.adver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.jaldeza.dms.R;

import unnamed.ScaleAnimationParams;

public class SysInfor extends LinearLayout implements View.OnFocusChangeListener, View.OnClickListener {

    public ViewGroup backgroundLayout = null;

    public OnClickListener clickListener = null;

    public View rootView = null;

    /** Animation parameter */
    public ScaleAnimationParams focusAnimator = null;

    /**
     * The only constructor, taking attributes as layout inflation does; rootView is this view,
     * since inflate attaches the layout to it and returns the parent.
     */
    public SysInfor(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.sys_info, this);
        backgroundLayout = findViewById(R.id.sys_info_linea);

        /** Initial animation parameter */
        focusAnimator = new ScaleAnimationParams();

        setOnFocusChangeListener(this);
        setOnClickListener(this);
    }

    public void RegisterClickListener(OnClickListener mOnClickListener) {
        clickListener = mOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is registered.
        if(null != clickListener)
            clickListener.onClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus-in and focus-out reuse one parameter object, set just before each createAnimation
        // call, with the value pairs swapped between the two cases.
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
