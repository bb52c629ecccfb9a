/*
 * Binds the views of ProTcBatchDetailFragment's layout to its fields, wires the click actions, and
 * later clears those fields again. inject looks up each id in source through the Finder and casts
 * the result to the field's declared type. For views that also trigger an action, it keeps the
 * lookup in one shared local and attaches a DebouncingOnClickListener that calls the matching
 * fragment method. reset sets every field bound here back to null, so it mirrors inject and has to
 * change together with it whenever a field is added or removed.
 */
package com.talritix.profession;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.luodipei.driver.R;

public class ProTcBatchDetailFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, and the description string goes into
   * that error message. A layout missing any one of these ids therefore stops injection at that
   * line, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.profession.ProTcBatchDetailFragment target, Object source) {
    // This id comes from the support design library's R class rather than the app's R, so the
    // layout must use that same id for the action bar.
    target.actionBar = (com.talritix.driver.view.TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
    target.itemLine = (View) finder.findRequiredView(source, R.id.item_line, "field 'itemLine'");
    target.tvTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvDetail = (TextView) finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.llPrice = (LinearLayout) finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.tvRemark = (TextView) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.ivGpsClose = (ImageView) finder.findRequiredView(source, R.id.iv_gps_close, "field 'ivGpsClose'");
    target.llGps = (LinearLayout) finder.findRequiredView(source, R.id.ll_gps, "field 'llGps'");
    target.llrvOrders = (com.talritix.profession.view.LinearLayoutRecyclerView) finder.findRequiredView(source, R.id.llrv_orders, "field 'llrvOrders'");
    // One local is reused for every clickable view, so each field assignment and its listener
    // refer to the same lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_response, "field 'tvResponse' and method 'resopnse'");
    target.tvResponse = (TextView) view;
    // DebouncingOnClickListener ignores a second click that lands before it is re-enabled on the
    // main thread, so a quick double tap calls resopnse only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // target is final so the anonymous listener can capture it; the click runs against the
          // same fragment instance that was injected.
          target.resopnse();
        }
      });
    target.rlResponse = (RelativeLayout) finder.findRequiredView(source, R.id.rl_response, "field 'rlResponse'");
    target.tvUnSign = (TextView) finder.findRequiredView(source, R.id.tv_un_sign, "field 'tvUnSign'");
    // The description names both the field and the method, so a missing view reports which click
    // handler could not be bound.
    view = finder.findRequiredView(source, R.id.fl_un_sign, "field 'flUnSign' and method 'unSign'");
    target.flUnSign = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.unSign();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'sign'");
    target.tvSign = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sign();
        }
      });
    target.llSign = (LinearLayout) finder.findRequiredView(source, R.id.ll_sign, "field 'llSign'");
    target.tvFail = (TextView) finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.fl_state_fail, "field 'flStateFail' and method 'unSignFail'");
    target.flStateFail = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.unSignFail();
        }
      });
    target.tvConfirm = (TextView) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    // The FrameLayout, not the TextView inside it, receives the click that calls signCofirm.
    view = finder.findRequiredView(source, R.id.fl_confirm, "field 'flConfirm' and method 'signCofirm'");
    target.flConfirm = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.signCofirm();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'finish'");
    target.tvFinish = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.finish();
        }
      });
    target.llState = (LinearLayout) finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops referencing the views of that
   * layout. The click listeners stay attached to the views themselves.
   */
  public static void reset(com.talritix.profession.ProTcBatchDetailFragment target) {
    target.actionBar = null;
    target.itemLine = null;
    target.tvTotalPrice = null;
    target.tvDetail = null;
    target.llPrice = null;
    target.tvRemark = null;
    target.ivGpsClose = null;
    target.llGps = null;
    target.llrvOrders = null;
    target.tvResponse = null;
    target.rlResponse = null;
    target.tvUnSign = null;
    target.flUnSign = null;
    target.tvSign = null;
    target.llSign = null;
    target.tvFail = null;
    target.flStateFail = null;
    target.tvConfirm = null;
    target.flConfirm = null;
    target.tvFinish = null;
    target.llState = null;
  }
}
