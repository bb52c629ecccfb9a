/*
 * Binds the time filter popup's views and clicks: inject looks up each required view in source,
 * stores it in the matching field of target, and attaches a debouncing listener that forwards the
 * click back to the window. Ten of the eleven listeners call onClick(View), so the window's switch
 * on view id picks the action; the exit-area listener calls the no-argument onClick, which
 * dismisses. inject must run before the window reads any of these fields, and reset nulls those
 * fields afterwards.
 */
package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class TimeFilterPopWindow$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the description string when the id is absent from
   * source, so every id listed here must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final TimeFilterPopWindow target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each cast and listener assignment has
    // to follow its own lookup directly.
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onClick'");
    target.llClear = (LinearLayout) view;
    view.setOnClickListener(new ClearClick(target));
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = (TextView) view;
    view.setOnClickListener(new SureClick(target));
    view = finder.findRequiredView(source, R.id.tv_recently_seven_days, "field 'tvRecentlySevenDays' and method 'onClick'");
    target.tvRecentlySevenDays = (TextView) view;
    view.setOnClickListener(new RecentlySevenDaysClick(target));
    view = finder.findRequiredView(source, R.id.tv_recently_month, "field 'tvRecentlyMonth' and method 'onClick'");
    target.tvRecentlyMonth = (TextView) view;
    view.setOnClickListener(new RecentlyMonthClick(target));
    view = finder.findRequiredView(source, R.id.tv_customer_time, "field 'tvCustomerTime' and method 'onClick'");
    target.tvCustomerTime = (TextView) view;
    view.setOnClickListener(new CustomerTimeClick(target));
    view = finder.findRequiredView(source, R.id.tv_status_all, "field 'tvStatusAll' and method 'onClick'");
    target.tvStatusAll = (TextView) view;
    view.setOnClickListener(new StatusAllClick(target));
    view = finder.findRequiredView(source, R.id.tv_status_closed, "field 'tvStatusClosed' and method 'onClick'");
    target.tvStatusClosed = (TextView) view;
    view.setOnClickListener(new StatusClosedClick(target));
    view = finder.findRequiredView(source, R.id.tv_status_outstanding, "field 'tvStatusOutstanding' and method 'onClick'");
    target.tvStatusOutstanding = (TextView) view;
    view.setOnClickListener(new StatusOutstandingClick(target));
    view = finder.findRequiredView(source, R.id.tv_positive_sequence, "field 'tvPositiveSequence' and method 'onClick'");
    target.tvPositiveSequence = (TextView) view;
    view.setOnClickListener(new PositiveSequenceClick(target));
    view = finder.findRequiredView(source, R.id.tv_reverse_order, "field 'tvReverseOrder' and method 'onClick'");
    target.tvReverseOrder = (TextView) view;
    view.setOnClickListener(new ReverseOrderClick(target));
    // The exit area only gets a listener and no field, which is why reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_exit_area, "method 'onClick'");
    view.setOnClickListener(new ExitAreaClick(target));
  }

  /**
   * Only the ten fields are nulled; the listeners set in inject stay on the views and still refer
   * to target.
   */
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

    /**
     * DebouncingOnClickListener passes only the first of rapid repeat taps to doClick, so a double
     * tap on a tab runs the window's handler once.
     */
    static final class ClearClick extends DebouncingOnClickListener {
      /**
       * Static nested class, so each listener holds only this window reference and no
       * enclosing-instance reference.
       */
      final TimeFilterPopWindow window;

       ClearClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    /**
     * Like the other tab listeners, it forwards the clicked view so the window can switch on its
     * id.
     */
    static final class ReverseOrderClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       ReverseOrderClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    /**
     * Differs from the rest by calling the no-argument onClick overload, so the view is not passed
     * on.
     */
    static final class ExitAreaClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       ExitAreaClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick();
      }
    }

    /**
     * Its click leads the window to call its callback and then dismiss.
     */
    static final class SureClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       SureClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    static final class RecentlySevenDaysClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       RecentlySevenDaysClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    static final class RecentlyMonthClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       RecentlyMonthClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    static final class CustomerTimeClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       CustomerTimeClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    static final class StatusAllClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       StatusAllClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    static final class StatusClosedClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       StatusClosedClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    static final class StatusOutstandingClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       StatusOutstandingClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }

    /**
     * Last of the tab listeners; all share the same shape and differ only in which view they are
     * attached to.
     */
    static final class PositiveSequenceClick extends DebouncingOnClickListener {
      final TimeFilterPopWindow window;

       PositiveSequenceClick(TimeFilterPopWindow window) {
        this.window = window;
      }

      @Override
      public void doClick(View view) {
        window.onClick(view);
      }
    }
}
