/*
 * A RelativeLayout resized one dimension at a time, like CustomRelativeLayout, but placed above
 * the view with id gridview_tattoo, with left and bottom margins instead of right and top ones.
 * Each setter keeps the current size of the other dimension and reapplies the padding. The dp
 * sizes are converted to pixels through MyApp.density, rounded to the nearest pixel.
 */
package com.velrania.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixtatia.R;
import com.project.beautycam.MyApp;

public class CustomRelativeLayout2 extends RelativeLayout{

	private int MARGIN_LEFT = (int) (22f * MyApp.density + 0.5f);
	private int MARGIN_BOTTOM = (int) (12f * MyApp.density + 0.5f);
	private int PADDING = (int) (5f * MyApp.density + 0.5f);

	public CustomRelativeLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewWidth(int width){
		LayoutParams layoutParams = new LayoutParams(width, getLayoutParams().height);
		// RelativeLayout applies the ABOVE rule only when a sibling with this id sits in the same
		// parent.
		layoutParams.addRule(RelativeLayout.ABOVE,R.id.gridview_tattoo);
		layoutParams.setMargins(MARGIN_LEFT, 0, 0, MARGIN_BOTTOM);
		setPadding(PADDING, PADDING, PADDING, PADDING);
		setLayoutParams(layoutParams);
	}

	public void setViewHeight(int height){
		// The width comes from the current params, so the layout params must already exist. The
		// new params replace all earlier rules and margins.
		LayoutParams layoutParams = new LayoutParams(getLayoutParams().width, height);
		layoutParams.addRule(RelativeLayout.ABOVE,R.id.gridview_tattoo);
		layoutParams.setMargins(MARGIN_LEFT, 0, 0, MARGIN_BOTTOM);
		setPadding(PADDING, PADDING, PADDING, PADDING);
		setLayoutParams(layoutParams);
	}

	public int getViewHeight(){
		return getLayoutParams().height;
	}

	public int getViewWidth(){
		// The tag matches the one CustomRelativeLayout uses, so width logs from both classes
		// appear under the same tag.
		LogEvent.Log("CustomRelativeLayout", "getLayoutParams().width: "+getLayoutParams().width);
		return getLayoutParams().width;
	}

}
