/*
 * Binds the views of a ProReceiptFragment and clears them again. inject looks up each required
 * view by id from the source through a ButterKnife Finder and casts it into the matching
 * package-visible field of the target. For the delete and continue-upload views it also installs a
 * click listener that forwards to the fragment's onClick. reset nulls the same seven fields so the
 * fragment stops holding views after its view is torn down.
 */
package com.talritix.profession;

import android.support.design.R;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class ProReceiptFragment$$ViewInjector {
    /**
     * findRequiredView fails with an exception, not a null, when the id is absent; the text
     * argument names the field or method in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, final com.talritix.profession.ProReceiptFragment target, Object source) {
        View view;
        target.actionBar = (com.talritix.driver.view.TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.viewPager = (ViewPager) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.viewPager, "field 'viewPager'");
        // The local view is reused because this one lookup feeds both the field assignment and the
        // listener registration.
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
        target.deleteBtn = (android.widget.LinearLayout) view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.continue_to_upload_btn, "field 'continueToUploadBtn' and method 'onClick'");
        target.continueToUploadBtn = (TextView) view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.defaultImg = (ImageView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.default_img, "field 'defaultImg'");
        target.defaultNoticeLl = (android.widget.LinearLayout) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.default_notice_ll, "field 'defaultNoticeLl'");
        target.llBottom = (android.widget.LinearLayout) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_bottom, "field 'llBottom'");
    }

    /**
     * Must match the fields set in inject so no view reference outlives the fragment's view.
     */
    public static void reset(com.talritix.profession.ProReceiptFragment target) {
        target.actionBar = null;
        target.viewPager = null;
        target.deleteBtn = null;
        target.continueToUploadBtn = null;
        target.defaultImg = null;
        target.defaultNoticeLl = null;
        target.llBottom = null;
    }
}
