/*
 * Binds the action_bar and view_pager views of a PicturePreviewFragment into mActionBar and
 * mViewPager, and reset nulls both again; findRequiredView fails with the quoted field description
 * when either view is missing.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class PicturePreviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PicturePreviewFragment target, Object source) {
    target.mActionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.view_pager, "field 'mViewPager'");
  }

  public static void reset(PicturePreviewFragment target) {
    target.mActionBar = null;
    target.mViewPager = null;
  }
}
