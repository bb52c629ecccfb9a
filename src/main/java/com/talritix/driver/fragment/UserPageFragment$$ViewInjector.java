/*
 * Binds the views and click handlers of UserPageFragment from a layout root and releases the view
 * fields again. inject looks up each view by id, stores it in the matching fragment field and, for
 * clickable rows, attaches a listener that forwards the click to a fragment method. reset nulls
 * the same fields, so it is the counterpart to inject once the view hierarchy is gone. Every field
 * written in inject must exist, non-private, on the fragment with a type the view can be cast to.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;

public class UserPageFragment$$ViewInjector {
    /**
     * ButterKnife calls this with the fragment as target and the inflated layout as source; the
     * finder resolves ids against that source. Each view is looked up once, cast to its field
     * type, and then given a listener if it has a handler, so a wrong view type fails here with a
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.UserPageFragment target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout; the quoted text names the
        // field or method and only appears in that failure message.
        view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.actionBar = (TopActionBar) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_my_car, "field 'cabMyCar' and method 'jumpToMyCar'");
        target.cabMyCar = (CommonActionBar) view;
        // The listener captures the final target, so the click reaches whatever fragment instance
        // was injected; the debouncing base class drops a repeated click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpToMyCar();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_my_driver, "field 'cabMyDriver' and method 'jumpToMyDriver'");
        target.cabMyDriver = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpToMyDriver();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_tab_car_service, "field 'cabTabCarService' and method 'jumpCarService'");
        target.cabTabCarService = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpCarService();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_enterprise, "field 'cabEnterprise' and method 'jumpEnterprise'");
        target.cabEnterprise = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpEnterprise();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_check, "field 'cabCheck' and method 'jumpCheck'");
        target.cabCheck = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpCheck();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_about, "field 'cabAbout' and method 'jumpAbout'");
        target.cabAbout = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpAbout();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_out, "field 'cabOut' and method 'out'");
        target.cabOut = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.out();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_app_info, "field 'cabAppInfo' and method 'jumpApppInfo'");
        target.cabAppInfo = (CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpApppInfo();
            }
        });
        // authentication and ivCarOwnerCertificate are bound without listeners; the fragment only
        // changes their images and visibility.
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.authentication, "field 'authentication'");
        target.authentication = (ImageView) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_car_owner_certificate, "field 'ivCarOwnerCertificate'");
        target.ivCarOwnerCertificate = (ImageView) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_qr_code, "field 'ivQrCode' and method 'qrCode'");
        target.ivQrCode = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.qrCode();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_my_car, "field 'llMyCar'");
        target.llMyCar = (LinearLayout) view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_my_driver, "field 'llMyDriver'");
        target.llMyDriver = (LinearLayout) view;
        // rl_money and rl_certificate have handlers but no fields, so only a listener is set and
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_money, "method 'money'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.money();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_certificate, "method 'certificate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.certificate();
            }
        });
    }

    /**
     * Clears exactly the fields that inject assigns, so the fragment keeps no view references
     * after its view is destroyed. Listeners already set on the views are left in place, and the
     * popup and dialog fields, which inject never sets, are left alone.
     */
    public static void reset(com.talritix.driver.fragment.UserPageFragment target) {
        target.actionBar = null;
        target.tvPhone = null;
        target.tvMoney = null;
        target.tvName = null;
        target.cabMyCar = null;
        target.cabMyDriver = null;
        target.cabTabCarService = null;
        target.cabEnterprise = null;
        target.cabCheck = null;
        target.cabAbout = null;
        target.cabOut = null;
        target.cabAppInfo = null;
        target.authentication = null;
        target.ivCarOwnerCertificate = null;
        target.ivQrCode = null;
        target.llMyCar = null;
        target.llMyDriver = null;
    }
}
