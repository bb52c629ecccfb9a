package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class TimeFilterPopWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimeFilterPopWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onClick'");
    target.llClear = (LinearLayout) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.tv_recently_seven_days, "field 'tvRecentlySevenDays' and method 'onClick'");
    target.tvRecentlySevenDays = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.tv_recently_month, "field 'tvRecentlyMonth' and method 'onClick'");
    target.tvRecentlyMonth = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.tv_customer_time, "field 'tvCustomerTime' and method 'onClick'");
    target.tvCustomerTime = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$5(target));
    view = finder.findRequiredView(source, R.id.tv_status_all, "field 'tvStatusAll' and method 'onClick'");
    target.tvStatusAll = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$6(target));
    view = finder.findRequiredView(source, R.id.tv_status_closed, "field 'tvStatusClosed' and method 'onClick'");
    target.tvStatusClosed = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$7(target));
    view = finder.findRequiredView(source, R.id.tv_status_outstanding, "field 'tvStatusOutstanding' and method 'onClick'");
    target.tvStatusOutstanding = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$8(target));
    view = finder.findRequiredView(source, R.id.tv_positive_sequence, "field 'tvPositiveSequence' and method 'onClick'");
    target.tvPositiveSequence = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$9(target));
    view = finder.findRequiredView(source, R.id.tv_reverse_order, "field 'tvReverseOrder' and method 'onClick'");
    target.tvReverseOrder = (TextView) view;
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$10(target));
    view = finder.findRequiredView(source, R.id.ll_exit_area, "method 'onClick'");
    view.setOnClickListener(new TimeFilterPopWindow$$ViewInjector$11(target));
  }

  public static void reset(TimeFilterPopWindow target) {
    target.llClear = null;
    target.tvSure = null;
    target.tvRecentlySevenDays = null;
    target.tvRecentlyMonth = null;
    target.tvCustomerTime = null;
    target.tvStatusAll = null;
    target.tvStatusClosed = null;
    target.tvStatusOutstanding = null;
    target.tvPositiveSequence = null;
    target.tvReverseOrder = null;
  }
}
