/*
 * Binds a ReceiptFragment's views to its fields and wires its two buttons, in the form
 * ButterKnife's generated injectors take. inject looks up each required view by id in source and
 * casts it into the matching target field. Taps on the delete and continue-to-upload buttons pass
 * through a debouncing listener to target.onClick. reset nulls the same six fields so the fragment
 * no longer holds its views.
 */
package com.talritix.driver.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class ReceiptFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.ReceiptFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    View view;
    // The looked-up view is held in `view` so that the same instance is stored in the field and
    // given the click listener.
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = (LinearLayout) view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.continue_to_upload_btn, "field 'continueToUploadBtn' and method 'onClick'");
    target.continueToUploadBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.defaultImg = (ImageView) finder.findRequiredView(source, R.id.default_img, "field 'defaultImg'");
    target.defaultNoticeLl = (LinearLayout) finder.findRequiredView(source, R.id.default_notice_ll, "field 'defaultNoticeLl'");
  }

  /**
   * Clears every field that inject set, in the same set of six.
   */
  public static void reset(com.talritix.driver.fragment.ReceiptFragment target) {
    target.actionBar = null;
    target.viewPager = null;
    target.deleteBtn = null;
    target.continueToUploadBtn = null;
    target.defaultImg = null;
    target.defaultNoticeLl = null;
  }
}
