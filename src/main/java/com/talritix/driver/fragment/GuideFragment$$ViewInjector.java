/*
 * Binds the guide fragment's pager, background layout and three indicator images to views in its
 * layout, and clears them again. inject looks up each view by id and fails if any is missing;
 * reset sets all five fields back to null. The fragment must call reset before its view is
 * destroyed or rebuilt.
 */
package com.talritix.driver.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class GuideFragment$$ViewInjector {
  /**
   * The casts must match the view types in the layout; a mismatch throws at injection time.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.GuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_one_line, "field 'ivOneLine'");
    target.ivOneLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_two_line, "field 'ivTwoLine'");
    target.ivTwoLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_three_line, "field 'ivThreeLine'");
    target.ivThreeLine = (ImageView) view;
  }

  /**
   * Clearing the fields lets the old view tree be released once the fragment's view is gone.
   */
  public static void reset(com.talritix.driver.fragment.GuideFragment target) {
    target.viewpager = null;
    target.rlBg = null;
    target.ivOneLine = null;
    target.ivTwoLine = null;
    target.ivThreeLine = null;
  }
}
