/*
 * Binds the four widgets of one cost-list row into a CostAdapter.ViewHolder and nulls them again
 * in reset. inject throws through findRequiredView if any of the ids is absent from the row view
 * given as source, and a cast fails if a widget type differs.
 */
package com.talritix.driver.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class GxBatchDetailFragment$CostAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, GxBatchDetailFragment.CostAdapter.ViewHolder holder, Object source)
  {
    holder.siteFlag = ((TextView)finder.findRequiredView(source, R.id.site_flag, "field 'siteFlag'"));
    holder.payedTv = ((TextView)finder.findRequiredView(source, R.id.payed_tv, "field 'payedTv'"));
    holder.statusTv = ((TextView)finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'"));
    holder.rightIv = ((ImageView)finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'"));
  }

  public static void reset(GxBatchDetailFragment.CostAdapter.ViewHolder holder)
  {
    holder.siteFlag = null;
    holder.payedTv = null;
    holder.statusTv = null;
    holder.rightIv = null;
  }
}
