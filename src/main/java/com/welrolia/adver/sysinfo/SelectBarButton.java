/*
 * A selector row with a title, a value text picked by index from an optional label array, and an
 * image that receives visibility, focus and click calls in place of the layout. The constructor
 * only calls the superclass, so other code must assign context and the view fields before any
 * setter runs. Enabling shows both texts in white and disabling shows them in gray.
 */
package com.welrolia.adver.sysinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.dms.R;

public class SelectBarButton extends RelativeLayout{
	public ViewGroup arrowContainer;
	public Context context;
	public TextView titleView;
	public TextView valueView;
	public ImageView imageView;
	public int index;
	public String[] labels;
	
    /**
     * Looks the string up through the context field, so context and titleView must already be
     * assigned.
     */
    public void setTitle(int resID){
    	titleView.setText(context.getResources().getString(resID));
    }
    
    /**
    * The setVisibility of this class make impact on mask view, rather than the SelectBarButton itself
    * */
    public void setVisibility(boolean isVisible){
    	// False uses GONE rather than INVISIBLE, so the image also gives up its layout space.
    	if(isVisible){
    		imageView.setVisibility(VISIBLE);
    	}else{
    		imageView.setVisibility(GONE);
    	}
    }
    
    @Override
    public void setVisibility(int visibility){
    	// only VISIBLE, INVISIBLE and GONE are passed on to the mask view
    	if(visibility == VISIBLE || visibility == INVISIBLE || visibility == GONE){
    		imageView.setVisibility(visibility);
    	}
    }
    
    /**
     * Focus events come from the inner image, so the listener receives imageView as its view
     * argument.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener){
    	imageView.setOnFocusChangeListener(listener);
    }
    
    /**
     * INVISIBLE keeps the arrows' space, so the row's layout does not shift when they are hidden.
     */
    private void setSelectBarVisible(boolean b) {

		if (b) {

			arrowContainer.findViewById(R.id.select_bar_left_arrow_img)
					.setVisibility(View.VISIBLE);
			arrowContainer.findViewById(R.id.select_bar_right_arrow_img)
					.setVisibility(View.VISIBLE);

		} else {

			arrowContainer.findViewById(R.id.select_bar_left_arrow_img)
					.setVisibility(View.INVISIBLE);
			arrowContainer.findViewById(R.id.select_bar_right_arrow_img)
					.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * With three labels, idx 5 or -1 resets index to 0 and shows labels[0]; without labels the raw
     * number is shown, negatives included. A null valueView leaves index unchanged.
     */
    public void setIdx(int idx){
        
        if(valueView == null) return;
    	
    	index = idx;
    	
        if(labels != null){
            
            if(labels.length <= idx || idx < 0) index = 0;
            
            valueView.setText(labels[index]);
            
        }else{
            
            valueView.setText(idx+"");
            
        }
    
    	
    }
    
    /**
     * The int is narrowed to short, so 70000 comes back as 4464.
     */
    public short getIdx(){
    	return (short)index;
    }
    
    public int getIntIndex() {
		return index;
	}
    
    /**
     * The layout's own focusability is left as it is; only the text colors and imageView change.
     */
    @Override
    @Deprecated
    public void setFocusable(boolean b) {
    	if (b) {

			titleView.setTextColor(Color.WHITE);
			valueView.setTextColor(Color.WHITE);

		} else {

            titleView.setTextColor(Color.GRAY);
            valueView.setTextColor(Color.GRAY);
		}
    	imageView.setFocusable(b);
    	imageView.setFocusableInTouchMode(b);
	}
    
    public void setEnable(boolean b){
        
        if (b) {

            titleView.setTextColor(Color.WHITE);
            valueView.setTextColor(Color.WHITE);

        } else {

            titleView.setTextColor(Color.GRAY);
            valueView.setTextColor(Color.GRAY);
        }
    	
    	this.imageView.setEnabled(b);
    	this.imageView.setFocusable(b);
    	this.imageView.setFocusableInTouchMode(b);
    }
    
    @Override
    public void setOnClickListener(OnClickListener listener){
    	imageView.setOnClickListener(listener);
    }
    
    /**
     * Leaves every public field null or zero.
     */
    protected SelectBarButton(Context context) {
        super(context);
    }
    
}
