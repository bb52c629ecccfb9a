/*
 * Binds the detail row's single ViewFourTextFourHorn into the holder by id, failing when the id is
 * absent, and reset clears it back to null.
 */
package com.talritix.driver.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.driver.view.ViewFourTextFourHorn;
import com.talritix.luodipei.driver.R;

public class ContactPersonDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactPersonDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vftfh_item, "field 'viewFourTextFourHorn'");
    target.viewFourTextFourHorn = (ViewFourTextFourHorn) view;
  }

  public static void reset(ContactPersonDetailAdapter.ViewHolder target) {
    target.viewFourTextFourHorn = null;
  }
}
