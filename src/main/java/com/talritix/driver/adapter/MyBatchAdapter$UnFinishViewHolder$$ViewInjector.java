/*
 * Binds the eight view fields of MyBatchAdapter.UnFinishViewHolder to views found by id under a
 * row, and clears them again. inject fetches each id with findRequiredView and casts the view to
 * the field's type, and reset sets every one of those fields to null.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class MyBatchAdapter$UnFinishViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the given field label, and a view of another
   * class at an id fails its cast.
   */
  public static void inject(ButterKnife.Finder finder, final MyBatchAdapter.UnFinishViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.batch_id_tv, "field 'mBatchIdTv'");
    target.mBatchIdTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_container_ll, "field 'mAddressContainerLl'");
    target.mAddressContainerLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mMainLl'");
    target.mMainLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_line_v, "field 'mItemLineV'");
    // mItemLineV is declared as View, so any view class at that id is accepted.
    target.mItemLineV = (View) view;
    view = finder.findRequiredView(source, R.id.expect_money_tv, "field 'mExpectTMoneyTv'");
    target.mExpectTMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) view;
  }

  public static void reset(MyBatchAdapter.UnFinishViewHolder target) {
    target.mBatchIdTv = null;
    target.mTimeTv = null;
    target.mAddressContainerLl = null;
    target.mMainLl = null;
    target.mItemLineV = null;
    target.mExpectTMoneyTv = null;
    target.ivIcon = null;
    target.tvRemark = null;
  }
}
