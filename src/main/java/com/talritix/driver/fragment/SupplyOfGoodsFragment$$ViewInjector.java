/*
 * Binds the views of SupplyOfGoodsFragment's layout to its fields, wires three of them to the
 * fragment's click handlers, and later clears those fields. inject looks up each view through the
 * ButterKnife Finder, which throws when a required view is missing and puts the quoted description
 * in its message. reset nulls every field that inject set. Each of the three nested listeners
 * holds the fragment and forwards a debounced click to stop, confirm or close.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import butterknife.internal.DebouncingOnClickListener;

// Code auto-generated. Do not modify!
public class SupplyOfGoodsFragment$$ViewInjector {

    /**
     * source is the object that views are searched in. When the fragment calls
     * ButterKnife.inject(this, rootView), source is the fragment's root view.
     */
    public static void inject(ButterKnife.Finder finder, final SupplyOfGoodsFragment target, Object source) {

        target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.ivBgOrderTake = (ImageView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_bg_order_take, "field 'ivBgOrderTake'");
        target.ivBgOrderTaking = (ImageView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_bg_order_taking, "field 'ivBgOrderTaking'");

        View view;
        // Views that also get a listener are kept in a local first, so the same instance is cast
        // into the field and given the click listener.
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_stop, "field 'tvStop' and method 'stop'");
        target.tvStop = (TextView) view;
        view.setOnClickListener(new StopClick(target));

        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
        target.tvConfirm = (TextView) view;
        view.setOnClickListener(new ConfirmClick(target));

        target.cdbInfo = (CountDownButton) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cdb_info, "field 'cdbInfo'");

        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_app_info_close, "field 'ivAppInfoClose' and method 'close'");
        target.ivAppInfoClose = (ImageView) view;
        view.setOnClickListener(new CloseClick(target));

        target.rlInfo = (RelativeLayout) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_info, "field 'rlInfo'");
        target.rlTakeOrder = (RelativeLayout) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_take_order, "field 'rlTakeOrder'");
    }

    /**
     * Must cover the same nine fields that inject assigns. A field set in inject but missing here
     * would keep its view referenced after reset.
     */
    public static void reset(SupplyOfGoodsFragment target) {
        target.actionBar = null;
        target.ivBgOrderTake = null;
        target.ivBgOrderTaking = null;
        target.tvStop = null;
        target.tvConfirm = null;
        target.cdbInfo = null;
        target.ivAppInfoClose = null;
        target.rlInfo = null;
        target.rlTakeOrder = null;
    }

    // Code auto-generated. Do not modify!
    static final class StopClick extends DebouncingOnClickListener {

        StopClick(SupplyOfGoodsFragment targetView) {
            fragment = targetView;
        }

        final SupplyOfGoodsFragment fragment;

      /**
       * DebouncingOnClickListener calls doClick only for clicks it lets through. Repeat clicks
       * that arrive before it re-enables are dropped, so stop runs once per burst.
       */
      @Override
      public void doClick(View view) {
        fragment.stop();
        }
    }

    // Code auto-generated. Do not modify!
    static final class ConfirmClick extends DebouncingOnClickListener {

        ConfirmClick(SupplyOfGoodsFragment targetView) {
            fragment = targetView;
        }

        final SupplyOfGoodsFragment fragment;

      /**
       * Same forwarding pattern; confirm itself also ignores taps while the fragment is in the
       * taking state.
       */
      @Override
      public void doClick(View view) {
        fragment.confirm();
        }
    }

    // Code auto-generated. Do not modify!
    static final class CloseClick extends DebouncingOnClickListener {

        CloseClick(SupplyOfGoodsFragment targetView) {
            fragment = targetView;
        }

        final SupplyOfGoodsFragment fragment;

      @Override
      public void doClick(View view) {
        fragment.close();
        }
    }
}
