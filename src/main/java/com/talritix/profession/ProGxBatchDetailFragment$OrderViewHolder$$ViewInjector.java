/*
 * Binds the seven views of one order row into an OrderViewHolder: the llCost container that bind
 * refills with cost lines, four text views, and the receipt and sign images. No click is bound
 * here; the receipt click is set in bind. Every id must exist in the order row layout or
 * findRequiredView throws, and reset nulls the same seven fields.
 */
package com.talritix.profession;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ProGxBatchDetailFragment$OrderViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ProGxBatchDetailFragment.OrderViewHolder target, Object source)
    {
        target.llCost = (LinearLayout) finder.findRequiredView(source, R.id.ll_cost, "field 'llCost'");
        target.tvOrderNumber = (TextView) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvSign = (TextView) finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.ivReceiptPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_receipt_photo, "field 'ivReceiptPhoto'");
        target.ivSign = (ImageView) finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign'");
    }

    public static void reset(ProGxBatchDetailFragment.OrderViewHolder target)
    {
        target.llCost = null;
        target.tvOrderNumber = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.tvSign = null;
        target.ivReceiptPhoto = null;
        target.ivSign = null;
    }
}
