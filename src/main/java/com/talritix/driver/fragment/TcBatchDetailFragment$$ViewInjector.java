/*
 * Binds the batch detail fragment's view fields and click handlers to the views of an inflated
 * layout. inject looks up each id through the finder, casts it to the field's type and, for
 * clickable ids, attaches a debouncing listener that calls back into the fragment's onClick,
 * moneyDetail, openGps or closeGps. reset sets every field that inject assigned back to null, so
 * the fragment stops holding views from a discarded tree.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class TcBatchDetailFragment$$ViewInjector {
    /**
     * Every lookup is required: if the layout lacks one of these ids, the finder fails right there
     * and uses the quoted description to name the field or method that wanted it. The source may
     * be a view or an activity, whichever the finder was built for.
     */
    public static void inject(ButterKnife.Finder finder, final TcBatchDetailFragment target, Object source) {
        target.bottomPickupBtn = (TextView) finder.findRequiredView(source, R.id.bottom_pickup_btn, "field 'bottomPickupBtn'");
        // The local view is reused for each id that has both a field and a click handler, so the
        // same object is stored in the field and given the listener.
        View view = finder.findRequiredView(source, R.id.bottom_bar_ll_pickup, "field 'bottomBarLlPickup' and method 'onClick'");
        target.bottomBarLlPickup = (LinearLayout) view;
        // ButterKnife's debouncing listener drops a second click that arrives before it re-enables
        // itself, so a fast double tap on a bottom-bar button normally triggers one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All six bottom-bar ids forward to the same onClick, which tells them apart by
                // the clicked view's id.
                target.onClick(clickedView);
            }
        });
        target.bottomBtnUnsignIv = (ImageView) finder.findRequiredView(source, R.id.bottom_btn_unsign_iv, "field 'bottomBtnUnsignIv'");
        target.bottomBtnUnsignTv = (TextView) finder.findRequiredView(source, R.id.bottom_btn_unsign_tv, "field 'bottomBtnUnsignTv'");
        view = finder.findRequiredView(source, R.id.bottom_btn_unsign_ll, "field 'bottomBtnUnsignLl' and method 'onClick'");
        target.bottomBtnUnsignLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.bottomBtnSign = (TextView) finder.findRequiredView(source, R.id.bottom_btn_sign, "field 'bottomBtnSign'");
        view = finder.findRequiredView(source, R.id.bottom_bar_ll_sign, "field 'bottomBarLlSign' and method 'onClick'");
        target.bottomBarLlSign = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.bottomFailPickupBtn = (TextView) finder.findRequiredView(source, R.id.bottom_fail_pickup_btn, "field 'bottomFailPickupBtn'");
        view = finder.findRequiredView(source, R.id.bottom_fail_pickup_ll, "field 'bottomFailPickupLl' and method 'onClick'");
        target.bottomFailPickupLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.bottomSurePickupBtn = (TextView) finder.findRequiredView(source, R.id.bottom_sure_pickup_btn, "field 'bottomSurePickupBtn'");
        view = finder.findRequiredView(source, R.id.bottom_sure_pickup_ll, "field 'bottomSurePickupLl' and method 'onClick'");
        target.bottomSurePickupLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Unlike the other bottom buttons, whose LinearLayout containers take the click, the
        // complete button's TextView is itself the click target.
        view = finder.findRequiredView(source, R.id.bottom_complete_btn, "field 'bottomCompleteBtn' and method 'onClick'");
        target.bottomCompleteBtn = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.bottomBarLl = (LinearLayout) finder.findRequiredView(source, R.id.bottom_bar_ll, "field 'bottomBarLl'");
        // The money row calls moneyDetail with no argument, so the clicked view is not passed on.
        view = finder.findRequiredView(source, R.id.money_ll, "field 'moneyLl' and method 'moneyDetail'");
        target.moneyLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moneyDetail();
            }
        });
        target.moneyTv = (TextView) finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
        target.itemLine = finder.findRequiredView(source, R.id.item_line, "field 'itemLine'");
        target.spildView = finder.findRequiredView(source, R.id.spild_view, "field 'spildView'");
        // The action bar id comes from the support design library's R class, not the app's, so the
        // layout has to use that shared id.
        target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
        target.remarkTv = (TextView) finder.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'");
        target.detailTv = (TextView) finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'");
        view = finder.findRequiredView(source, R.id.ll_gps, "field 'llGps' and method 'openGps'");
        target.llGps = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openGps();
            }
        });
        // Only a listener is attached here; the close icon has no field, which is why reset has no
        // line for it.
        view = finder.findRequiredView(source, R.id.iv_gps_close, "method 'closeGps'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeGps();
            }
        });
    }

    /**
     * Clears the same 21 fields that inject assigns, in the same order; the listeners set in
     * inject are left on the views.
     */
    public static void reset(TcBatchDetailFragment target) {
        target.bottomPickupBtn = null;
        target.bottomBarLlPickup = null;
        target.bottomBtnUnsignIv = null;
        target.bottomBtnUnsignTv = null;
        target.bottomBtnUnsignLl = null;
        target.bottomBtnSign = null;
        target.bottomBarLlSign = null;
        target.bottomFailPickupBtn = null;
        target.bottomFailPickupLl = null;
        target.bottomSurePickupBtn = null;
        target.bottomSurePickupLl = null;
        target.bottomCompleteBtn = null;
        target.bottomBarLl = null;
        target.moneyLl = null;
        target.moneyTv = null;
        target.itemLine = null;
        target.spildView = null;
        target.actionBar = null;
        target.remarkTv = null;
        target.detailTv = null;
        target.llGps = null;
    }
}
