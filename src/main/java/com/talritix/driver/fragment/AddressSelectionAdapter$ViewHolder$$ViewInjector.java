/*
 * Copies the view with id tv_trade_title from the given source into the holder's tvTradeTitle
 * field through the ButterKnife finder, and reset sets that field back to null.
 */
package com.talritix.driver.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class AddressSelectionAdapter$ViewHolder$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final AddressSelectionAdapter.ViewHolder target, Object source) {

    target.tvTradeTitle = (TextView) finder.findRequiredView(source, R.id.tv_trade_title, "field 'tvTradeTitle'");
  }

  public static void reset(AddressSelectionAdapter.ViewHolder target) {

    target.tvTradeTitle = null;
  }

}
