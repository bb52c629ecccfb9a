/*
 * Looks up each view field of the system-check screen in the given source through ButterKnife's
 * Finder, assigns it to the target, and wires the success button to the activity's success method.
 * inject must run after the layout is set, because findRequiredView fails when an id is absent,
 * and the quoted field name goes into that failure message. reset nulls every field that inject
 * set, so the activity holds no views afterwards.
 */
package com.talritix.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.luodipei.driver.R;

public class SystemCheckActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.activity.SystemCheckActivity target, Object source) {
    target.btLeft = (Button) finder.findRequiredView(source, R.id.bt_left, "field 'btLeft'");
    target.btRight = (Button) finder.findRequiredView(source, R.id.bt_right, "field 'btRight'");
    target.checkButton = (LinearLayout) finder.findRequiredView(source, R.id.check_button, "field 'checkButton'");
    target.title = (TextView) finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    target.subText = (TextView) finder.findRequiredView(source, R.id.sub_text, "field 'subText'");
    target.checkContent = (LinearLayout) finder.findRequiredView(source, R.id.check_content, "field 'checkContent'");
    target.image = (ImageView) finder.findRequiredView(source, android.support.design.R.id.image, "field 'image'");
    target.ivAddress = (ImageView) finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'");
    target.mHelp = (TextView) finder.findRequiredView(source, R.id.help, "field 'mHelp'");
    target.soundTest = (TextView) finder.findRequiredView(source, R.id.sound_test, "field 'soundTest'");
    target.netTest = (TextView) finder.findRequiredView(source, R.id.net_test, "field 'netTest'");
    target.gpsTest = (TextView) finder.findRequiredView(source, R.id.gps_test, "field 'gpsTest'");
    target.jpushTest = (TextView) finder.findRequiredView(source, R.id.jpush_test, "field 'jpushTest'");
    target.resultLl = (LinearLayout) finder.findRequiredView(source, R.id.result_ll, "field 'resultLl'");
    target.checkLl = (LinearLayout) finder.findRequiredView(source, R.id.check_ll, "field 'checkLl'");
    View view;
    // The success view is both stored as a field and given a click handler, so its lookup message
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.success, "field 'success' and method 'success'");
    target.success = (Button) view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // dispatched, so a quick double tap calls success once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.success();
        }
      });
  }

  /**
   * Clears the same sixteen fields inject assigned; the click listener stays on the view itself.
   */
  public static void reset(com.talritix.driver.activity.SystemCheckActivity target) {
    target.btLeft = null;
    target.btRight = null;
    target.checkButton = null;
    target.title = null;
    target.subText = null;
    target.checkContent = null;
    target.image = null;
    target.ivAddress = null;
    target.mHelp = null;
    target.soundTest = null;
    target.netTest = null;
    target.gpsTest = null;
    target.jpushTest = null;
    target.resultLl = null;
    target.checkLl = null;
    target.success = null;
  }
}
