/*
 * Binds and unbinds the two view fields of RealtimeTrafficFragment: inject looks each view up by
 * id in the source and stores it on the target, and reset sets both back to null.
 */
package com.talritix.driver.fragment;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class RealtimeTrafficFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.RealtimeTrafficFragment target, Object source) {
    // findRequiredView fails, naming the quoted field, when the id is not found in the source.
    target.mMapView = (com.baidu.mapapi.map.MapView) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.actionBar = (com.talritix.driver.view.TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
  }

  public static void reset(com.talritix.driver.fragment.RealtimeTrafficFragment target) {
    target.mMapView = null;
    target.actionBar = null;
  }
}
