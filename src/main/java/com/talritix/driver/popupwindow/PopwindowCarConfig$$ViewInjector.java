/*
 * Binds PopwindowCarConfig to its layout. It stores the two grids and the reset and confirm texts,
 * and wires reset to reSet and confirm to change through debouncing listeners that drop rapid
 * repeat taps.
 */
package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.luodipei.driver.R;

public class PopwindowCarConfig$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowCarConfig target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_car_type, "field 'gvCarType'");
    target.gvCarType = (GridView) view;
    view = finder.findRequiredView(source, R.id.gv_car_length, "field 'gvCarLength'");
    target.gvCarLength = (GridView) view;
    // Each text view is both kept as a field and given its click handler, so one lookup serves
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'reSet'");
    target.tvReset = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.reSet();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'change'");
    target.tvConfirm = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.change();
        }
      });
  }

  /**
   * Clears the four fields; the listeners set in inject remain on the views.
   */
  public static void reset(PopwindowCarConfig target) {
    target.gvCarType = null;
    target.gvCarLength = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
