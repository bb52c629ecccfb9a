/*
 * Binds the five pay-mode row views (icon, title, description, selection mark and bottom divider)
 * from source into a PayModeAdapter.ViewHolder by resource id; findRequiredView throws, naming the
 * field, if one is missing. reset clears all five fields to null.
 */
package com.talritix.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class PayModeAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final PayModeAdapter.ViewHolder target, Object source)
    {
        target.ivIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvInfo = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    public static void reset(PayModeAdapter.ViewHolder target)
    {
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.ivSelect = null;
        target.vLine = null;
    }
}
