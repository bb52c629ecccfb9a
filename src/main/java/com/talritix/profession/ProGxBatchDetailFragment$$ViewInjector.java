/*
 * Binds the batch detail fragment's views by finding each layout id in the given source, casting
 * it and storing it in the matching fragment field. Five clickable views are also wired to
 * fragment handlers through debouncing click listeners. inject must run after the layout is
 * inflated and before any field or handler is used. ButterKnife's findRequiredView throws when an
 * id is absent, so every listed id must exist in the layout. reset nulls the same nineteen fields
 * and leaves the listeners on the views.
 */
package com.talritix.profession;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.view.LinearLayoutRecyclerView;

public class ProGxBatchDetailFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ProGxBatchDetailFragment target, Object source)
    {
        // view is reused for each lookup that also needs a listener, so the field cast and
        // setOnClickListener act on the same instance.
        View view;
        view = finder.findRequiredView(source, R.id.iv_gps_close, "field 'ivGpsClose' and method 'closeGps'");
        target.ivGpsClose = (ImageView) view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // closeGps twice; the same holds for the other four bound handlers.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.closeGps();
            }
        });

        view = finder.findRequiredView(source, R.id.ll_gps, "field 'llGps' and method 'openGps'");
        target.llGps = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.openGps();
            }
        });
        target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.llrvAddress = (LinearLayoutRecyclerView) finder.findRequiredView(source, R.id.llrv_address, "field 'llrvAddress'");
        target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.llrvPrice = (LinearLayoutRecyclerView) finder.findRequiredView(source, R.id.llrv_price, "field 'llrvPrice'");
        target.tvOrderNumber = (TextView) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvWeightAndVolume = (TextView) finder.findRequiredView(source, R.id.tv_weight_and_volume, "field 'tvWeightAndVolume'");
        target.tvReceiptNumber = (TextView) finder.findRequiredView(source, R.id.tv_receipt_number, "field 'tvReceiptNumber'");
        target.tvRemark = (TextView) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.llRemark = (LinearLayout) finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
        target.llrvOrder = (LinearLayoutRecyclerView) finder.findRequiredView(source, R.id.llrv_order, "field 'llrvOrder'");
        view = finder.findRequiredView(source, R.id.tv_exe, "field 'tvExe' and method 'exe'");
        target.tvExe = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.exe();
            }
        });
        // The action bar id comes from the support design library's R, not the app's R, so the
        // inflated layout must declare the bar under that id.
        target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
        target.llBottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.rlResponse = (RelativeLayout) finder.findRequiredView(source, R.id.rl_response, "field 'rlResponse'");
        target.tvPoint = (TextView) finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
        // The handler name is spelled reponse, as in the fragment; it forwards to exe, so
        // tvResponse and tvExe share one submit path.
        view = finder.findRequiredView(source, R.id.tv_response, "field 'tvResponse' and method 'reponse'");
        target.tvResponse = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.reponse();
            }
        });
        // ll_point gets only a click binding and no field, which is why reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ll_point, "method 'point'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.point();
            }
        });
    }

    /**
     * Only fields are nulled here; the click listeners stay attached to the views and still refer
     * to target until those views are released.
     */
    public static void reset(ProGxBatchDetailFragment target)
    {
        target.ivGpsClose = null;
        target.llGps = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.llrvAddress = null;
        target.tvPrice = null;
        target.llrvPrice = null;
        target.tvOrderNumber = null;
        target.tvWeightAndVolume = null;
        target.tvReceiptNumber = null;
        target.tvRemark = null;
        target.llRemark = null;
        target.llrvOrder = null;
        target.tvExe = null;
        target.actionBar = null;
        target.llBottom = null;
        target.rlResponse = null;
        target.tvPoint = null;
        target.tvResponse = null;
    }
}
