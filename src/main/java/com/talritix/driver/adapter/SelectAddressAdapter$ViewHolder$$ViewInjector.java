/*
 * Binds the address text view from source into a SelectAddressAdapter.ViewHolder by resource id,
 * throwing if it is missing; reset nulls it.
 */
package com.talritix.driver.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class SelectAddressAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SelectAddressAdapter.ViewHolder target, Object source)
    {
        target.tvTradeTitle = (TextView) finder.findRequiredView(source, R.id.tv_trade_title, "field 'tvTradeTitle'");
    }

    public static void reset(SelectAddressAdapter.ViewHolder target)
    {
        target.tvTradeTitle = null;
    }
}
