/*
 * Binds each view field of AddDriverFragment to the view with the matching id inside source, and
 * routes clicks on the confirm view to clickConfirm; reset clears the same fields again. inject
 * must run after the layout holding these ids has been inflated. The fields it assigns must not be
 * private, since this class sets them directly from the same package.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.GridViewForScroll;
import com.talritix.driver.view.TopActionBar;
import butterknife.internal.DebouncingOnClickListener;

public class AddDriverFragment$$ViewInjector {
    public AddDriverFragment$$ViewInjector() {
    }

    /**
     * Each lookup goes through findRequiredView, which fails with the given description when the
     * id is absent from source, so every view listed here must exist in the layout.
     */
    public static void inject(ButterKnife.Finder finder, AddDriverFragment fragment, Object source)
    {
        fragment.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        fragment.cebName = (CommonEditBar) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ceb_name,
                "field 'cebName'");
        fragment.cebPhone = (CommonEditBar) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ceb_phone,
                "field 'cebPhone'");
        fragment.cebJiashizhengNumber = (CommonEditBar) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.ceb_jiashizheng_number, "field 'cebJiashizhengNumber'");
        fragment.mGvfsPhoto = (GridViewForScroll) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.gvfs_photo, "field 'mGvfsPhoto'");
        // The confirm view is kept in a local because it is both stored in tvConfirm and given the
        // click listener.
        View view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_confirm,
                "field 'tvConfirm' and method 'clickConfirm'");
        fragment.tvConfirm = (TextView) view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a burst of taps reaches clickConfirm once.
        view.setOnClickListener(new ConfirmClick(fragment));
        fragment.mTvFailedReason = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_failed_reason, "field 'mTvFailedReason'");
        fragment.cabCertificationStatus = (CommonActionBar) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.cab_certification_status, "field 'cabCertificationStatus'");
        fragment.mLlStatus = (LinearLayout) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_status,
                "field 'mLlStatus'");
        fragment.mTvInfoModifyHint = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_info_modify_hint, "field 'mTvInfoModifyHint'");
        fragment.mTvInfoAddDriverHint = (TextView) finder.findRequiredView(source,
                com.talritix.luodipei.driver.R.id.tv_info_add_driver_hint, "field 'mTvInfoAddDriverHint'");
    }

    /**
     * Nulls every field that inject assigned, so the fragment no longer holds its views; the click
     * listener set on the confirm view is not removed here.
     */
    public static void reset(AddDriverFragment fragment)
    {
        fragment.actionBar = null;
        fragment.cebName = null;
        fragment.cebPhone = null;
        fragment.cebJiashizhengNumber = null;
        fragment.mGvfsPhoto = null;
        fragment.tvConfirm = null;
        fragment.mTvFailedReason = null;
        fragment.cabCertificationStatus = null;
        fragment.mLlStatus = null;
        fragment.mTvInfoModifyHint = null;
        fragment.mTvInfoAddDriverHint = null;
    }

    /**
     * Holds the fragment only so that doClick can forward the click to clickConfirm.
     */
    static final class ConfirmClick extends DebouncingOnClickListener {
        final AddDriverFragment fragment;

        ConfirmClick(AddDriverFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.clickConfirm();
        }
    }
}
