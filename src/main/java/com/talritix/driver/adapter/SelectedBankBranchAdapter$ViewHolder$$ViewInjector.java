/*
 * Binds a branch row's text view, full-width line and indented line from source into a
 * SelectedBankBranchAdapter.ViewHolder by resource id, throwing and naming the field if one is
 * missing; reset nulls all three.
 */
package com.talritix.driver.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class SelectedBankBranchAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SelectedBankBranchAdapter.ViewHolder target, Object source)
    {
        target.mTvText = (TextView) finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
        target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLineMarginLeft = finder.findRequiredView(source, R.id.line_margin_left, "field 'mLineMarginLeft'");
    }

    public static void reset(SelectedBankBranchAdapter.ViewHolder target)
    {
        target.mTvText = null;
        target.mLine = null;
        target.mLineMarginLeft = null;
    }
}
