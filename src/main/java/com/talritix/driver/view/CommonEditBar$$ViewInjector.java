/*
 * Binds CommonEditBar's title, input and marker fields to the children with matching ids found
 * from the source, failing through findRequiredView if any is missing, and a cast fails if one is
 * of another type. reset nulls all three so the views are no longer referenced.
 */
package com.talritix.driver.view;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class CommonEditBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CommonEditBar target, Object source) {
    target.tvLeftTitle = (TextView) finder.findRequiredView(source, R.id.tv_left_title, "field 'tvLeftTitle'");
    target.evRightContent = (EditText) finder.findRequiredView(source, R.id.ev_right_content, "field 'evRightContent'");
    target.mTvImportant = (TextView) finder.findRequiredView(source, R.id.tv_important, "field 'mTvImportant'");
  }

  public static void reset(CommonEditBar target) {
    target.tvLeftTitle = null;
    target.evRightContent = null;
    target.mTvImportant = null;
  }
}
