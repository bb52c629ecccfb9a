/*
 * Binds BannerView's pager and indicator row: inject looks each one up by id in source through the
 * finder, which fails on a missing view, and reset sets both back to null.
 */
package com.talritix.driver.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class BannerView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerView target, Object source) {
    target.operateViewpager = (ViewPager) finder.findRequiredView(source, R.id.operate_viewpager, "field 'operateViewpager'");
    target.bannerPoint = (LinearLayout) finder.findRequiredView(source, R.id.banner_point, "field 'bannerPoint'");
  }

  public static void reset(BannerView target) {
    target.operateViewpager = null;
    target.bannerPoint = null;
  }
}
