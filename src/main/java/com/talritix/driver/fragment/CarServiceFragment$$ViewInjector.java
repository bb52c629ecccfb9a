/*
 * Binds CarServiceFragment's action bar and its three CommonActionBar rows to their views, and
 * wires each row's click to its own fragment method: jumpWeiZhang, jumpRealTimeTraffic or
 * jumpNearBy. Each row's view is looked up once, stored in its field and then given its listener.
 * reset nulls all four fields.
 */
package com.talritix.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CarServiceFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.CarServiceFragment target, Object source) {
        // findRequiredView throws when an id is absent, naming the field and, for rows, the method
        // in the message.
        target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");

        View view;
        view = finder.findRequiredView(source, R.id.cab_weizhang, "field 'cabWeizhang' and method 'jumpWeiZhang'");
        target.cabWeizhang = (CommonActionBar) view;
        // DebouncingOnClickListener drops further clicks until the main thread has run its posted
        // re-enable, so a fast double tap starts one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpWeiZhang();
            }
        });

        view = finder.findRequiredView(source, R.id.cab_real_time_traffic, "field 'cabRealTimeTraffic' and method 'jumpRealTimeTraffic'");
        target.cabRealTimeTraffic = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpRealTimeTraffic();
            }
        });

        view = finder.findRequiredView(source, R.id.cab_near_by, "field 'cabNearBy' and method 'jumpNearBy'");
        target.cabNearBy = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpNearBy();
            }
        });
    }

    public static void reset(com.talritix.driver.fragment.CarServiceFragment target) {
        target.actionBar = null;
        target.cabWeizhang = null;
        target.cabRealTimeTraffic = null;
        target.cabNearBy = null;
    }
}
