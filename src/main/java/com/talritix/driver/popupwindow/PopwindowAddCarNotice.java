/*
 * Shows a full-screen notice popup from the add-car layout that closes when its cancel text is
 * tapped.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.luodipei.driver.R;

public class PopwindowAddCarNotice extends PopupWindow {

	@OnClick(R.id.tv_cancel)
	void cancel() {
		dismiss();
	}
	
	public PopwindowAddCarNotice(Activity context) {
		super(context);
		// The window background is the transparent color resource, so only the inflated layout's
		// own drawing is visible.
		this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));  
		View v = View.inflate(context, R.layout.popwindow_add_car_notice, null);
		
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
		ButterKnife.inject(this, v);
		setContentView(v);
	}
}
