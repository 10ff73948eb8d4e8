/*
 * Inflates a back-button layout into a LinearLayout, dims the image's background and forwards its
 * clicks to an optional callback. The constructor also builds, once, FrameLayout parameters that
 * pin a view of the button's designed size to the top-start corner, pushed down by a margin
 * computed from NetworkUtils.getScreenHeight; getParams hands out that same object to whoever adds
 * this view to a FrameLayout.
 */
package com.welrolia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldeza.baselibrary.R;

import unnamed.NetworkUtils;

public class BackButtonWhenInteract extends LinearLayout{
    private ImageView mImageView = null;
    private FrameLayout.LayoutParams mParams;
    private OnClickCallBack mOnClickCallBack;

    public BackButtonWhenInteract(Context context) {
        super(context,null);

        LayoutInflater.from(context).inflate(R.layout.backbutton,this);
        mImageView = (ImageView) findViewById(R.id.backbutton);
        // Drawable alpha runs from 0 to 255, so 120 leaves the background a little under half
        // opaque.
        mImageView.getBackground().setAlpha(120);//0~255透明度值
        // The callback is read at click time, so it can be set after construction; clicks before
        // then are ignored.
        mImageView.setOnClickListener(v->{if(mOnClickCallBack != null) mOnClickCallBack.onClick(v);});

        // The sizes come from the inflated layout, so the parameters keep the button's designed
        // size.
        int nDesignBackButtonWidth = mImageView.getLayoutParams().width;
        int nDesignBackButtonHeight = mImageView.getLayoutParams().height;
        setParams(nDesignBackButtonWidth,nDesignBackButtonHeight);
    }

    private void setParams(int nWidth,int nHeight){
        mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = nWidth;
        mParams.height = nHeight;
        // Half of the remaining height, e.g. (1080 - 120) / 2 = 480, which centres the button
        // vertically against that height.
        mParams.topMargin = (NetworkUtils.getScreenHeight(getContext()) - nHeight) / 2;
    }

    public ViewGroup.LayoutParams getParams() {
        return mParams;
    }

    public interface OnClickCallBack
    {
        public void onClick(View v);
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding clicks.
     */
    public void setOnClickCallBack(OnClickCallBack OnClickCallBack) {
        this.mOnClickCallBack = OnClickCallBack;
    }
}
