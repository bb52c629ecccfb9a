/*
 * Binds the address selection fragment's fields to views in its inflated layout and connects the
 * first two address tabs to the fragment's click handlers. inject must run once the layout exists.
 * reset sets every bound field back to null so the fragment no longer holds those views.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class AddressSelectionFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final AddressSelectionFragment target, Object source) {

    // findRequiredView looks up each id in the source; the quoted text names the field, and the
    // method where one is wired, in the error raised when the view is absent.
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.listView = (ListView) finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'");
    
    View view;

    // The same view object is both stored in the field and given the click listener, so the tab
    // and its handler stay tied together.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_first_address, "field 'tvFirstAddress' and method 'selectFirstAddress'");
    target.tvFirstAddress = (TextView) view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to
    // selectFirstAddress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFirstAddress();
      }
    });

    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_second_address, "field 'tvSecondAddress' and method 'selectSecondAddress'");
    target.tvSecondAddress = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSecondAddress();
      }
    });

    // The third tab and the three underline views are bound as fields only; no click listener is
    // attached to them here.
    target.tvThirdAddress = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_third_address, "field 'tvThirdAddress'");
    target.vFirstLine = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.v_first_line, "field 'vFirstLine'");
    target.vSecondLine = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.v_second_line, "field 'vSecondLine'");
    target.vThridLine = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.v_thrid_line, "field 'vThridLine'");
  }

  public static void reset(AddressSelectionFragment target) {

    target.actionBar = null;
    target.listView = null;
    target.tvFirstAddress = null;
    target.tvSecondAddress = null;
    target.tvThirdAddress = null;
    target.vFirstLine = null;
    target.vSecondLine = null;
    target.vThridLine = null;
  }

}
