/*
 * Holds the action bar's child views, bound by ButterKnife from the view passed to the
 * constructor, and formats the subtitle. setSubTitle puts the text into the wap_sub_title string
 * resource and colors its inner part red before showing it.
 */
package com.talritix.driver.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

/**
 * CommonActionBar的viewholder，注入使用。
 *
 */
public class CommonActionBarViewHolder {
	@InjectView(R.id.title_tv)
	public TextView mTitleTv;

	@InjectView(R.id.bottom_title_tv)
	public TextView mBottomTitleTv;

	@InjectView(R.id.sub_title_tv)
	public TextView mSubTitleTv;

	@InjectView(R.id.right_title_tv)
	public TextView mRightTitleTv;

	@InjectView(R.id.middle_title_tv)
	public TextView mMiddleTitleTv;

	@InjectView(R.id.right_arrow_iv)
	public ImageView mRightArrowIv;

	@InjectView(R.id.left_arrow_iv)
	public ImageView mLeftArrowIv;
    
    @InjectView(R.id.right_icon_iv)
    public ImageView mRightIconIv;

	@InjectView(R.id.main_rl)
	public RelativeLayout main_rl;

	/**
	 * Injection runs at once, so every field is set when the constructor returns.
	 */
	CommonActionBarViewHolder(View view) {
		ButterKnife.inject(this, view);
	}

	private SpannableString buildSubTitle(CharSequence subTitle) {
		// Uses the app-wide context from AppInfo rather than the view's own, substituting subTitle
		// into the format resource.
		String content = AppInfo.getContext().getString(R.string.wap_sub_title,
				subTitle);
		SpannableString spannable = new SpannableString(content);
		// The span runs from index 1 up to but not including the last character, so the first and
		// last characters keep the view's color; e.g. a 6-character result colors indices 1 to 4.
		spannable.setSpan(new ForegroundColorSpan(AppInfo.getContext().getResources()
				.getColor(R.color.text_red)), 1, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public void setSubTitle(CharSequence subTitle) {
		mSubTitleTv.setText(buildSubTitle(subTitle));
	}
}
