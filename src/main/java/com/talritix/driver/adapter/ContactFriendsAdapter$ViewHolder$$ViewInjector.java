/*
 * Binds a friend row's icon, title, subtitle, action button and row container to the holder by id,
 * and reset nulls them again. Each lookup is required, so inject must run on a view inflated from
 * a layout that holds every id.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ContactFriendsAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted field names only label the failure when an id cannot be found. The button is cast
   * to TextView, so its widget in the layout must be a TextView or a subclass.
   */
  public static void inject(ButterKnife.Finder finder, final ContactFriendsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_arrow_iv, "field 'leftArrowIv'");
    target.leftArrowIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_title_tv, "field 'bottomTitleTv'");
    target.bottomTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llitem'");
    target.llitem = (LinearLayout) view;
  }

  public static void reset(ContactFriendsAdapter.ViewHolder target) {
    target.leftArrowIv = null;
    target.titleTv = null;
    target.bottomTitleTv = null;
    target.rightBtn = null;
    target.llitem = null;
  }
}
