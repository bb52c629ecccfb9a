/*
 * Binds the certification fragment's view fields from an inflated layout and wires its click
 * handlers, then clears those fields on reset. inject resolves each id through the ButterKnife
 * Finder against the source, casts the view to the field's declared type and stores it on the
 * fragment. For the eight clickable views it also attaches a debouncing listener that forwards the
 * click to a fragment method. reset nulls the same fields, so inject must run before any fragment
 * code reads them, and nothing may read them after reset.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;

public class CertificationCarOwnerFragment$$ViewInjector {

    /**
     * Each findRequiredView call fails, quoting the description string, when the id is missing
     * from the source, so a layout without one of these ids stops injection instead of leaving a
     * null field. The casts are checked only at run time: if the layout puts a different view
     * class under an id, a ClassCastException is thrown here.
     */
    public static void inject(ButterKnife.Finder finder,
                              final com.talritix.driver.fragment.CertificationCarOwnerFragment target,
                              Object source) {
        // This id is taken from the design library's R class, not the app's R used for every other
        // lookup, so the inflated layout must still contain a view under it.
        target.actionBar = (TopActionBar) finder.findRequiredView(source,
                R.id.action_bar, "field 'actionBar'");
        target.cabStatus = (CommonActionBar) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.cab_status, "field 'cabStatus'");
        target.cebName = (CommonEditBar) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.ceb_name, "field 'cebName'");
        target.cebIdNumber = (CommonEditBar) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.ceb_id_number, "field 'cebIdNumber'");
        // The local is reused for each view that needs both a field and a listener, so the stored
        // field and the view that receives clicks are the same instance.
        View view;
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.cab_city,
                "field 'cabCity' and method 'address'");
        target.cabCity = (CommonActionBar) view;
        // target is final so the anonymous listener can call back into the fragment.
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // with the previous one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.address();
            }
        });
        target.tvId = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_id, "field 'tvId'");
        target.tvSex = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_sex, "field 'tvSex'");
        // The negative row forwards to back() and the positive row to fron(). In the fragment
        // those set photo types 3 and 2.
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.rl_id_number_negative,
                "field 'rlIdNumberNegative' and method 'back'");
        target.rlIdNumberNegative = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.rl_id_number_positive,
                "field 'rlIdNumberPositive' and method 'fron'");
        target.rlIdNumberPositive = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fron();
            }
        });
        target.ivWoman = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_woman, "field 'ivWoman'");
        target.tvInfo = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_info, "field 'tvInfo'");
        // The button forwards to certification(), which validates the form and submits it.
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_certification,
                "field 'tvCertification' and method 'certification'");
        target.tvCertification = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.certification();
            }
        });
        target.ivMan = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_man, "field 'ivMan'");
        target.ivRealPhoto = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_real_photo, "field 'ivRealPhoto'");
        target.ivFront = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_front, "field 'ivFront'");
        target.ivBack = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_back, "field 'ivBack'");
        // rl_woman and rl_man are cast to LinearLayout although the other rl fields are
        // RelativeLayout. The cast must match the class the layout declares.
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.rl_woman,
                "field 'rlWoman' and method 'woman'");
        target.rlWoman = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.woman();
            }
        });
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.rl_man,
                "field 'rlMan' and method 'man'");
        target.rlMan = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.man();
            }
        });
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.rl_real_photo,
                "field 'rlRealPhoto' and method 'realPhoto'");
        target.rlRealPhoto = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.realPhoto();
            }
        });
        target.tvJiashizhengPhoto = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_jiashizheng_photo, "field 'tvJiashizhengPhoto'");
        target.ivJiashizhengPhoto = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_jiashizheng_photo, "field 'ivJiashizhengPhoto'");
        view = finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.rl_jiashizheng_photo,
                "field 'rlJiashizhengPhoto' and method 'jiashizheng'");
        target.rlJiashizhengPhoto = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jiashizheng();
            }
        });
        target.ivRealPhotoDefault = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_real_photo_default, "field 'ivRealPhotoDefault'");
        // ivBackDefault and ivFrontDefault are cast to TextView despite the iv prefix. Changing
        // either the field type or the layout alone breaks this cast.
        target.ivBackDefault = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_back_default, "field 'ivBackDefault'");
        target.ivFrontDefault = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_front_default, "field 'ivFrontDefault'");
        target.ivJiashizhengPhotoDefault = (ImageView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.iv_jiashizheng_photo_default, "field 'ivJiashizhengPhotoDefault'");
        target.flStatus = (FrameLayout) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.fl_status, "field 'flStatus'");
    }

    /**
     * Nulls every field that inject assigned, in the same set. The click listeners stay attached
     * to the views themselves, but the views can no longer be reached through the fragment.
     */
    public static void reset(com.talritix.driver.fragment.CertificationCarOwnerFragment target) {
        target.actionBar = null;
        target.cabStatus = null;
        target.cebName = null;
        target.cebIdNumber = null;
        target.cabCity = null;
        target.tvId = null;
        target.tvSex = null;
        target.rlIdNumberNegative = null;
        target.rlIdNumberPositive = null;
        target.ivWoman = null;
        target.tvInfo = null;
        target.tvCertification = null;
        target.ivMan = null;
        target.ivRealPhoto = null;
        target.ivFront = null;
        target.ivBack = null;
        target.rlWoman = null;
        target.rlMan = null;
        target.rlRealPhoto = null;
        target.tvJiashizhengPhoto = null;
        target.ivJiashizhengPhoto = null;
        target.rlJiashizhengPhoto = null;
        target.ivRealPhotoDefault = null;
        target.ivBackDefault = null;
        target.ivFrontDefault = null;
        target.ivJiashizhengPhotoDefault = null;
        target.flStatus = null;
    }

}
