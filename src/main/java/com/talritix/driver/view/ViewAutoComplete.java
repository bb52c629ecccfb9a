/*
 * An auto-complete field that filters at any text length, including empty text, and opens its
 * suggestion drop-down as soon as it gains focus.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ViewAutoComplete extends AutoCompleteTextView {
	private int thresholdValue;
	
	public ViewAutoComplete(Context context) {
		super(context);		
	}
	
	public ViewAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewAutoComplete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
								  Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {  
			// Filters on the current text, which may be empty, so focusing the field lists
			// suggestions before anything is typed.
			performFiltering(getText(), 0);    
			showDropDown();  
		}
	}
	
	@Override
	public void setThreshold(int threshold) {
		// Negative values are clamped, so -3 is stored as 0. The value is only ever read back
		// through getThreshold.
		thresholdValue = threshold < 0 ? 0 : threshold;
	}
	
	@Override
	public int getThreshold() {
		return thresholdValue;
	}

}
