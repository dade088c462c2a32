/*
 * A RelativeLayout that can be resized one dimension at a time. Each setter builds fresh layout
 * params that keep the current size of the other dimension, pins the view to the parent's right
 * edge with top and right margins, and sets equal padding on all sides. Margins and padding are dp
 * values converted to pixels through MyApp.density.
 */
package com.velrania.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.project.beautycam.MyApp;

public class CustomRelativeLayout extends RelativeLayout{

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 25 * 2 + 0.5 =
	 * 50.5, which becomes 50 px.
	 */
	private int MARGIN_RIGHT = (int) (25f * MyApp.density + 0.5f);
	private int MARGIN_TOP = (int) (25f * MyApp.density + 0.5f);
	private int PADDING = (int) (5f * MyApp.density + 0.5f);

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewWidth(int width){
		// The view must already have layout params to supply the current height. Any rules or
		// margins set earlier are replaced, not merged.
		LayoutParams layoutParams = new LayoutParams(width, getLayoutParams().height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	 	layoutParams.setMargins(0, MARGIN_TOP, MARGIN_RIGHT, 0);
		setPadding(PADDING, PADDING, PADDING, PADDING);
		setLayoutParams(layoutParams);
	}

	public void setViewHeight(int height){
		LayoutParams layoutParams = new LayoutParams(getLayoutParams().width, height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	 	layoutParams.setMargins(0, MARGIN_TOP, MARGIN_RIGHT, 0);
		setPadding(PADDING, PADDING, PADDING, PADDING);
		setLayoutParams(layoutParams);
	}

	public int getViewHeight(){
		return getLayoutParams().height;
	}

	public int getViewWidth(){
		LogEvent.Log("CustomRelativeLayout", "getLayoutParams().width: "+getLayoutParams().width);
		return getLayoutParams().width;
	}

}
