/*
 * Inflates the common_action_bar layout into itself and exposes setters that push titles, colors,
 * images and click listeners into child views reached only through a CommonActionBarViewHolder.
 * Every constructor ends in initView, so the holder is ready before any public method runs.
 * updateBar is the central method: it sets the title, chooses a plain or highlighted subtitle, and
 * applies a sign-based code to each arrow. updateTitles reuses it with fixed arrow codes.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.luodipei.driver.R;

/**
 * 导航栏。
 *
 */
public class CommonActionBar extends RelativeLayout {
	/**
	 * Used for inflation and for resolving color resources in most of the color setters.
	 */
	private Context context;

	private CommonActionBarViewHolder viewHolder;

	/**
	 * Delegates to the three-argument constructor with defStyle 0, so bars inflated from XML also
	 * go through initView.
	 */
	public CommonActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonActionBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CommonActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflates with this view as parent so the children attach here; the holder must be built
	 * after inflation because it looks the children up in this view.
	 */
	private void initView() {
		inflate(context, R.layout.common_action_bar, this);
		viewHolder = new CommonActionBarViewHolder(this);
	}

	/**
	 * 更新标题。
	 * 
	 * @param title 标题文字
	 * @param subTitle 副标题文字
	 * @param leftArrowRes 左箭头 正数显示，0不变。 移除左箭头Res传负数。
	 * @param rightArrowRes 右箭头 正数显示，0不变。 移除右箭头Res传负数。
	 */
	public void updateBar(String title, String subTitle, int leftArrowRes,
	                      int rightArrowRes) {
		viewHolder.mTitleTv.setText(title);
		// A null or empty subtitle clears the text view plainly; any other text goes through the
		// holder, which formats and colors it.
		if (TextUtils.isEmpty(subTitle)) {
			viewHolder.mSubTitleTv.setText("");
		} else {
			viewHolder.setSubTitle(subTitle);
		}

		// 左箭头处理
		if (leftArrowRes < 0) {
			viewHolder.mLeftArrowIv.setVisibility(View.GONE);
		} else if (leftArrowRes > 0) {
			viewHolder.mLeftArrowIv.setImageResource(leftArrowRes);
			viewHolder.mLeftArrowIv.setVisibility(View.VISIBLE);
		}

		// 右箭头处理
		if (rightArrowRes < 0) {
			viewHolder.mRightArrowIv.setVisibility(View.GONE);
		} else if (rightArrowRes > 0) {
			viewHolder.mRightArrowIv.setImageResource(rightArrowRes);
			viewHolder.mRightArrowIv.setVisibility(View.VISIBLE);
		}
	}

	public void setSubTitle(String string){
		viewHolder.mSubTitleTv.setText(string);
	}


	public void setSubTitleColor(int color){
		// Takes a color resource id, not a color value; it is resolved through the resources here.
		viewHolder.mSubTitleTv.setTextColor(getResources().getColor(color));
	}


	public void setSubTitleOnclick(OnClickListener listener){
		viewHolder.mSubTitleTv.setOnClickListener(listener);
	}


	public void setRightTextColor(int color){
		viewHolder.mRightTitleTv.setTextColor(context.getResources().getColor(color));
	}


	public void setRightText(String string){
		viewHolder.mRightTitleTv.setText(string);
	}

	/**
	 * Changes the right arrow image without touching its visibility, so it stays hidden if
	 * updateBar removed it.
	 */
	public void setRightImg(int img){
		viewHolder.mRightArrowIv.setImageResource(img);
	}

	/**
	 * Unlike setRightImg, this also makes the separate right icon visible, and nothing in this
	 * class hides it again.
	 */
	public void setRightIconImg(int img){
		viewHolder.mRightIconIv.setVisibility(View.VISIBLE);
		viewHolder.mRightIconIv.setImageResource(img);
	}


	public void setLeftTextColor(int color){
		viewHolder.mTitleTv.setTextColor(context.getResources().getColor(color));
	}

	public void updateTitles(String title,String subTitle){
		// Leaves the left arrow unchanged with 0 and hides the right arrow with -1.
		updateBar(title,subTitle,0,-1);
	}

	public void setMiddleText(String string){
		viewHolder.mMiddleTitleTv.setText(string);
	}

	public void setMiddleTextColor(int color){
		viewHolder.mMiddleTitleTv.setTextColor(context.getResources().getColor(color));
	}

	public void setBgColor(int color){
		// The argument goes to setBackgroundResource, so it is treated as a resource id.
		viewHolder.main_rl.setBackgroundResource(color);
	}

	public void hideBottomTitle(){
		viewHolder.mBottomTitleTv.setVisibility(View.GONE);
	}

	public void setBottomTitleText(String string){
		// Setting text or color shows the bottom title again after hideBottomTitle; isShown is
		// also false while an ancestor is hidden, and then VISIBLE is simply set again.
		if(!viewHolder.mBottomTitleTv.isShown()){
			viewHolder.mBottomTitleTv.setVisibility(View.VISIBLE);
		}
		viewHolder.mBottomTitleTv.setText(string);
	}

	public void setBottomTitleTextColor(int color){
		if(!viewHolder.mBottomTitleTv.isShown()){
			viewHolder.mBottomTitleTv.setVisibility(View.VISIBLE);
		}
		viewHolder.mBottomTitleTv.setTextColor(context.getResources().getColor(color));
	}

    public TextView getLeftTextView(){
        return viewHolder.mTitleTv;
    }

	public String getRightText() {
		return viewHolder.mRightTitleTv.getText().toString();
	}
}
