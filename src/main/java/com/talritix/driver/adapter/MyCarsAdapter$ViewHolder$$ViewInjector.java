/*
 * Binds the six row views of a car-list item into a MyCarsAdapter.ViewHolder and releases them
 * again. inject looks up each view by its resource id in source through the ButterKnife finder and
 * casts it to the field's type; findRequiredView throws, naming the field, when an id is missing
 * from the layout. reset sets every field back to null.
 */
package com.talritix.driver.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class MyCarsAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyCarsAdapter.ViewHolder target, Object source)
    {
        target.tvCarNumber = (TextView) finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
        target.tvManagementDriver = (TextView) finder.findRequiredView(source, R.id.tv_management_driver, "field 'tvManagementDriver'");
        target.tvTrafficDynamics = (TextView) finder.findRequiredView(source, R.id.tv_traffic_dynamics, "field 'tvTrafficDynamics'");
        target.v = finder.findRequiredView(source, R.id.v, "field 'v'");
        target.rlBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        target.tvState = (TextView) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    }

    public static void reset(MyCarsAdapter.ViewHolder target)
    {
        target.tvCarNumber = null;
        target.tvManagementDriver = null;
        target.tvTrafficDynamics = null;
        target.v = null;
        target.rlBg = null;
        target.tvState = null;
    }
}
