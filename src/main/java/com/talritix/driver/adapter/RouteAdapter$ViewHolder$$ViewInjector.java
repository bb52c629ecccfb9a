/*
 * Binds a route row's start city, end city and delete icon from source into a
 * RouteAdapter.ViewHolder by resource id; findRequiredView throws, naming the field, if an id is
 * missing. reset nulls the three fields.
 */
package com.talritix.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class RouteAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final RouteAdapter.ViewHolder target, Object source)
    {
        target.tvStartAddress = (TextView) finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
        target.tvEndAddress = (TextView) finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
        target.ivDelete = (ImageView) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    }

    public static void reset(RouteAdapter.ViewHolder target)
    {
        target.tvStartAddress = null;
        target.tvEndAddress = null;
        target.ivDelete = null;
    }
}
