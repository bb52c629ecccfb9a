/*
 * Binds the three text views of one price row into a PriceViewHolder, which uses them for the cash
 * amount, the paid amount and the settlement status; reset nulls the same fields.
 */
package com.talritix.profession;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ProGxBatchDetailFragment$PriceViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ProGxBatchDetailFragment.PriceViewHolder target, Object source)
    {
        target.tvLeft = (TextView) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvMiddle = (TextView) finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
        target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    }

    public static void reset(ProGxBatchDetailFragment.PriceViewHolder target)
    {
        target.tvLeft = null;
        target.tvMiddle = null;
        target.tvRight = null;
    }
}
