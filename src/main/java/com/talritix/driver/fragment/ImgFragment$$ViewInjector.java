/*
 * Binds the image fragment's action bar and image view from source into its fields, and reset
 * clears both. findRequiredView fails with the quoted field name if either id is missing from the
 * layout.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class ImgFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, com.talritix.driver.fragment.ImgFragment target, Object source) {
        target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.ivImg = (ImageView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_img, "field 'ivImg'");
    }

    public static void reset(com.talritix.driver.fragment.ImgFragment target) {
        target.actionBar = null;
        target.ivImg = null;
    }
}
