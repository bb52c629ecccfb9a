/*
 * Binds each view field of the QR-code popup to the view with the matching id inside source,
 * casting it to its widget type, and reset sets those same eight fields back to null.
 * findRequiredView receives a description naming the field, so a missing view can be reported by
 * field name. The rl_bg view also gets a BgClick listener that forwards clicks to the popup's bg
 * method, so the background only dismisses the popup once inject has run.
 */
package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class PopwindowQrCode$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.popupwindow.PopwindowQrCode target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_icon_name, "field 'tvIconName'");
    target.tvIconName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (android.widget.TextView) view;
    // The description names both the field and the method, because this one view supplies the rlBg
    // field and also the click handler attached just below.
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'bg'");
    target.rlBg = (android.widget.RelativeLayout) view;
    view.setOnClickListener(new BgClick(target));
  }
  /**
   * Nulls every field that inject assigned; the click listener set on rl_bg stays on that view and
   * still refers to the popup.
   */
  public static void reset(com.talritix.driver.popupwindow.PopwindowQrCode target) {
    target.ivQrCode = null;
    target.ivIcon = null;
    target.tvIconName = null;
    target.rlName = null;
    target.tvName = null;
    target.ivStatus = null;
    target.tvPhone = null;
    target.rlBg = null;
  }

    /**
     * DebouncingOnClickListener filters repeated rapid clicks and calls doClick only for the ones
     * it lets through.
     */
    static final class BgClick extends butterknife.internal.DebouncingOnClickListener {
      BgClick(com.talritix.driver.popupwindow.PopwindowQrCode target) {
        this.target = target;
      }

      private com.talritix.driver.popupwindow.PopwindowQrCode target;

      public void doClick(android.view.View view) {
        target.bg();
      }
    }
}
