/*
 * Binds the flag label, name label and phone icon of one site row into a
 * SiteAddressAdapter.ViewHolder, and reset nulls them. Each id must exist in the row view passed
 * as source, otherwise findRequiredView throws.
 */
package com.talritix.driver.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class GxBatchDetailFragment$SiteAddressAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, GxBatchDetailFragment.SiteAddressAdapter.ViewHolder holder, Object source)
  {
    holder.siteNameFlag = ((TextView)finder.findRequiredView(source, R.id.site_name_flag, "field 'siteNameFlag'"));
    holder.siteName = ((TextView)finder.findRequiredView(source, R.id.site_name, "field 'siteName'"));
    holder.telephoneIcon = ((ImageView)finder.findRequiredView(source, R.id.telephone_icon, "field 'telephoneIcon'"));
  }

  public static void reset(GxBatchDetailFragment.SiteAddressAdapter.ViewHolder holder)
  {
    holder.siteNameFlag = null;
    holder.siteName = null;
    holder.telephoneIcon = null;
  }
}
