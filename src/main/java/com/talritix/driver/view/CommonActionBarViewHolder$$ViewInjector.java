/*
 * Binds each public view field of a CommonActionBarViewHolder to the child with the matching id
 * found from the given source, and reset sets those fields back to null. inject uses
 * findRequiredView, so a layout lacking any of the nine ids fails binding instead of leaving a
 * null field; the string names the field for that error. Each result is cast to the field's
 * declared type, so an id on a different widget class fails with a ClassCastException.
 */
package com.talritix.driver.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class CommonActionBarViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CommonActionBarViewHolder target, Object source) {
    target.mTitleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mBottomTitleTv = (TextView) finder.findRequiredView(source, R.id.bottom_title_tv, "field 'mBottomTitleTv'");
    target.mSubTitleTv = (TextView) finder.findRequiredView(source, R.id.sub_title_tv, "field 'mSubTitleTv'");
    target.mRightTitleTv = (TextView) finder.findRequiredView(source, R.id.right_title_tv, "field 'mRightTitleTv'");
    target.mMiddleTitleTv = (TextView) finder.findRequiredView(source, R.id.middle_title_tv, "field 'mMiddleTitleTv'");
    target.mRightArrowIv = (ImageView) finder.findRequiredView(source, R.id.right_arrow_iv, "field 'mRightArrowIv'");
    target.mLeftArrowIv = (ImageView) finder.findRequiredView(source, R.id.left_arrow_iv, "field 'mLeftArrowIv'");
    target.mRightIconIv = (ImageView) finder.findRequiredView(source, R.id.right_icon_iv, "field 'mRightIconIv'");
    target.main_rl = (RelativeLayout) finder.findRequiredView(source, R.id.main_rl, "field 'main_rl'");
  }

  /**
   * Clears all nine references so the holder no longer holds the views; the fields must be
   * injected again before any further use.
   */
  public static void reset(CommonActionBarViewHolder target) {
    target.mTitleTv = null;
    target.mBottomTitleTv = null;
    target.mSubTitleTv = null;
    target.mRightTitleTv = null;
    target.mMiddleTitleTv = null;
    target.mRightArrowIv = null;
    target.mLeftArrowIv = null;
    target.mRightIconIv = null;
    target.main_rl = null;
  }
}
