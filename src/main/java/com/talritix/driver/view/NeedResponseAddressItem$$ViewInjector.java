/*
 * Binds the four child views of a NeedResponseAddressItem by resource id and can clear them again.
 * inject must run after the item layout is inflated into the source, because each required lookup
 * throws when its id is not found.
 */
package com.talritix.driver.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class NeedResponseAddressItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.view.NeedResponseAddressItem target, Object source) {
    target.addressNumberTv = (TextView) finder.findRequiredView(source, R.id.address_number_tv, "field 'addressNumberTv'");
    target.addressTv = (TextView) finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.remark = (TextView) finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remarkLl = (LinearLayout) finder.findRequiredView(source, R.id.remark_ll, "field 'remarkLl'");
  }

  /**
   * After this, every field is null, so any setter on the target throws NullPointerException until
   * inject runs again.
   */
  public static void reset(com.talritix.driver.view.NeedResponseAddressItem target) {
    target.addressNumberTv = null;
    target.addressTv = null;
    target.remark = null;
    target.remarkLl = null;
  }
}
