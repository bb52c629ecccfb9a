/*
 * Binds the three views of one site row (title, address and telephone icon) from the row view into
 * an AddressViewHolder. findRequiredView throws if any of these ids is missing from the row
 * layout, and reset nulls the same three fields.
 */
package com.talritix.profession;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ProGxBatchDetailFragment$AddressViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ProGxBatchDetailFragment.AddressViewHolder target, Object source)
    {
        target.tvAddressTitle = (TextView) finder.findRequiredView(source, R.id.tv_address_title, "field 'tvAddressTitle'");
        target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.ivTelephone = (ImageView) finder.findRequiredView(source, R.id.iv_telephone, "field 'ivTelephone'");
    }

    public static void reset(ProGxBatchDetailFragment.AddressViewHolder target)
    {
        target.tvAddressTitle = null;
        target.tvAddress = null;
        target.ivTelephone = null;
    }
}
