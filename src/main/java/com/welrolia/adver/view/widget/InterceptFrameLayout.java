/*
 * Keeps touches away from child views. onInterceptTouchEvent claims every event. When the layout
 * is built from XML it also becomes clickable and focusable and installs a listener that consumes
 * each touch, so gestures end here instead of passing through.
 */
package com.welrolia.adver.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class InterceptFrameLayout extends FrameLayout {
    /**
     * Unlike the two XML constructors, this one does not call enableFocusAndClick, so a caller who
     * wants the consuming listener and focus flags must call it afterwards.
     */
    public InterceptFrameLayout(Context context) {
        super(context);
    }

    public final void enableFocusAndClick() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setTouchInterceptor();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setTouchInterceptor() {
        setOnTouchListener(InterceptFrameLayout::consumeTouchEvent);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableFocusAndClick();
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableFocusAndClick();
    }

    //没地方分配事件，消费掉
    public static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
