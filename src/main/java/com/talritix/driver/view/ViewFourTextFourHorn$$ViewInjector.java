/*
 * Binds the four corner TextViews and the two divider Views of a ViewFourTextFourHorn by id, and
 * can clear them again. Each lookup is required, so the inflated layout must contain all six ids.
 */
package com.talritix.driver.view;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ViewFourTextFourHorn$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.view.ViewFourTextFourHorn target, Object source) {
    target.tvRightUp = (TextView) finder.findRequiredView(source, R.id.tv_right_up, "field 'tvRightUp'");
    target.tvLeftUp = (TextView) finder.findRequiredView(source, R.id.tv_left_up, "field 'tvLeftUp'");
    target.tvRightBottom = (TextView) finder.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom'");
    target.tvLeftBottom = (TextView) finder.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom'");
    // No cast is needed here because the divider fields are plain Views.
    target.vTopLine = finder.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
    target.vBottomLine = finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
  }

  /**
   * After reset, every setter and the line-showing methods throw NullPointerException until inject
   * runs again.
   */
  public static void reset(com.talritix.driver.view.ViewFourTextFourHorn target) {
    target.tvRightUp = null;
    target.tvLeftUp = null;
    target.tvRightBottom = null;
    target.tvLeftBottom = null;
    target.vTopLine = null;
    target.vBottomLine = null;
  }
}
