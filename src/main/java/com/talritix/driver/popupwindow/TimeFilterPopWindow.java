/*
 * Shows a full-screen, half-transparent popup where the user picks a date range, a case status and
 * a sort order, then hands them back through CallBack when confirm is tapped. The three DataItem
 * objects passed to the constructor are changed in place as tabs are tapped or cleared, so the
 * caller's objects carry the changes even when the popup is dismissed without confirming. Tab
 * highlighting is redrawn by the update*Selection methods, each comparing an item's code with the
 * fixed code constants. Preset date tabs fill start and end times through updateTimeRange, while
 * the custom tab opens DoubleDatePickerDialog, whose listener writes the picked range into
 * dateItem and the tab label.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talritix.driver.data.DataItem;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.DoubleDatePickerDialog;
import com.talritix.luodipei.driver.R;

import java.util.Calendar;
import android.widget.DatePicker;

public class TimeFilterPopWindow extends PopupWindow {


    private static final String simpleClassName = TimeFilterPopWindow.class.getSimpleName();
    @InjectView(R.id.ll_clear)
    LinearLayout llClear;
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    @InjectView(R.id.tv_recently_seven_days)
    TextView tvRecentlySevenDays;
    @InjectView(R.id.tv_recently_month)
    TextView  tvRecentlyMonth;
    @InjectView(R.id.tv_customer_time)         //自定义时间
    TextView tvCustomerTime;
    @InjectView(R.id.tv_status_all)     //全部
    TextView tvStatusAll;
    @InjectView(R.id.tv_status_closed)      //结案
    TextView  tvStatusClosed;

    /**
     * The caller's date item; CustomRangeListener writes its code, start and end directly.
     */
    DataItem dateItem;
    @InjectView(R.id.tv_status_outstanding)     //未结案
    TextView tvStatusOutstanding;
    @InjectView(R.id.tv_positive_sequence)      //正序
    TextView  tvPositiveSequence;
    @InjectView(R.id.tv_reverse_order)          //倒序
    TextView tvReverseOrder;

    /**
     * Used both to parse and to format times in updateTimeRange, so both sides must agree on this
     * layout.
     */
    private String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    private Calendar calendar = Calendar.getInstance();
    /**
     * Year, month and day are taken once when the window is created, and the presets build their
     * ranges from that day, not the clock at tap time.
     */
    private String yearText = calendar.get(Calendar.YEAR) + "";
    private int month = calendar.get(Calendar.MONTH) + 1;
    /**
     * Calendar months are zero-based, so month 2 becomes 3 and monthText "03", while 12 stays
     * "12".
     */
    private String monthText = (month) >= 10 ? (month) + "" : "0" + (month);
    private String dayText = calendar.get(Calendar.DATE) >= 10 ? calendar.get(Calendar.DATE) + "" : "0" + calendar.get(Calendar.DATE);
    /**
     * Current Unix seconds minus 604,800 (7 × 24 × 60 × 60), formatted with dateTimePattern.
     */
    private String startTime = TimeUtils.formatUnixTime((System.currentTimeMillis() / 1000 - 7 * 24 * 60 * 60) + "", dateTimePattern);
    private String endTime = yearText + "-" + monthText + "-" + dayText + " 23:59:59";


    /**
     * Date codes are matched against dateItem's code; "-1" marks a custom range.
     */
    public static final String recentSevenDaysCode = "7";
    public static final String recentMonthCode = "30";
    public static final String customTimeCode = "-1";

    /**
     * Status and sequence codes live in separate items, so the shared "1" for outstanding and
     * positive sequence never collides.
     */
    public static final String allStatusCode = "0";
    public static final String closedStatusCode = "2";
    public static final String outstandingStatusCode = "1";

    public static final String positiveSequenceCode = "1";
    public static final String reverseOrderCode = "2";

    private Activity activity;
    private DataItem statusItem;
    private DataItem sequenceItem;

    // Lets the date picker listener refresh the date tabs.
    static void applyDateSelection(TimeFilterPopWindow window, DataItem item) {
        window.updateDateSelection(item);
    }

    /**
     * true gives the selected background with orange text, false the plain background with grey
     * text.
     */
    private void updateTabStyle(boolean isOrangeBackground, TextView tabTV) {
        if (isOrangeBackground) {
            tabTV.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector);
            tabTV.setTextColor(activity.getResources().getColor(R.color.color_orange_1));
        } else {
            tabTV.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night);
            tabTV.setTextColor(activity.getResources().getColor(R.color.ldp_text_grey));
        }
    }


    /**
     * Each tab is lit only when its code matches, so the empty code set by resetFilters leaves all
     * three date tabs grey.
     */
    private void updateDateSelection(DataItem item) {
        updateTabStyle(recentSevenDaysCode.equals(item.getCode()), tvRecentlySevenDays);
        updateTabStyle(recentMonthCode.equals(item.getCode()), tvRecentlyMonth);
        updateTabStyle(customTimeCode.equals(item.getCode()), tvCustomerTime);
    }

    private void updateStatusSelection(DataItem item) {
        updateTabStyle(allStatusCode.equals(item.getCode()), tvStatusAll);
        updateTabStyle(closedStatusCode.equals(item.getCode()), tvStatusClosed);
        updateTabStyle(outstandingStatusCode.equals(item.getCode()), tvStatusOutstanding);
    }

    private void updateSequenceSelection(DataItem item) {
        updateTabStyle(positiveSequenceCode.equals(item.getCode()), tvPositiveSequence);
        updateTabStyle(reverseOrderCode.equals(item.getCode()), tvReverseOrder);
    }

    /**
     * Clearing empties the date code and start time, selects all statuses and reverse order;
     * nothing is sent through callBack until confirm.
     */
    private void resetFilters() {
        tvCustomerTime.setText("自定义时间");
        dateItem.setCode("");
        dateItem.setStartTime(null);
        updateDateSelection(dateItem);
        statusItem.setCode(allStatusCode);
        updateStatusSelection(statusItem);

        sequenceItem.setCode(reverseOrderCode);
        updateSequenceSelection(sequenceItem);
    }

    private CallBack callBack;

    public interface CallBack {
        public void onConfirm(DataItem dateItem,DataItem statusItem, DataItem sequenceItem);
    }

    /**
     * activity must be set before any updateTabStyle call, since it reads colours through it.
     */
    public TimeFilterPopWindow(Activity ctx, CallBack callBack, DataItem dateItem, DataItem statusItem, DataItem sequenceItem) {
        super(ctx);
        View rootView = View.inflate(ctx, R.layout.popupwindow_time_filter, null);
        activity = ctx;
        this.dateItem = dateItem;
        this.statusItem = statusItem;
        this.sequenceItem = sequenceItem;
        // Fills the view fields; the update*Selection calls below dereference them, so this must
        // come first.
        ButterKnife.inject(this, rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key and touch input while shown.
        setFocusable(true);
        setBackgroundDrawable(ctx.getResources().getDrawable(R.color.transparent_half));
        this.callBack = callBack;

        // Paints the initial highlights from whatever codes the caller's items already hold.
        updateDateSelection(dateItem);
        updateStatusSelection(statusItem);
        updateSequenceSelection(sequenceItem);
    }

    @OnClick(R.id.ll_exit_area)
    public void onClick() {
        dismiss();
    }

    @OnClick({R.id.tv_sure, R.id.tv_recently_seven_days, R.id.tv_recently_month, R.id.tv_customer_time,
            R.id.tv_status_all, R.id.tv_status_closed, R.id.tv_status_outstanding,
            R.id.tv_positive_sequence, R.id.tv_reverse_order,R.id.ll_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Passes the same three objects the caller supplied, now holding the popup's
                // selections.
                callBack.onConfirm(dateItem, statusItem, sequenceItem);
                dismiss();
                break;

            case R.id.tv_recently_seven_days:
                if (!recentSevenDaysCode.equals(dateItem.getCode())) {
                    // A throwaway item drives the highlight, then the real item gets the code.
                    updateDateSelection(new DataItem(recentSevenDaysCode, ""));
                    dateItem.setCode(recentSevenDaysCode);
                    // Choosing a preset puts the default text back on the custom tab, replacing
                    // any shown range.
                    tvCustomerTime.setText("自定义时间");
                    // Type 1 builds a 7-day range and type 2 a 30-day range.
                    updateTimeRange(1);
                }

                break;
            case R.id.tv_recently_month:
                if (!recentMonthCode.equals(dateItem.getCode())) {
                    updateDateSelection(new DataItem(recentMonthCode, ""));
                    dateItem.setCode(recentMonthCode);
                    tvCustomerTime.setText("自定义时间");
                    updateTimeRange(2);
                }
                break;

            case R.id.tv_customer_time:
                // Nothing changes here; the custom range is applied later by CustomRangeListener
                // when a range is set.
                showCustomDatePicker();

                break;
            case R.id.tv_status_all:
                if (!allStatusCode.equals(statusItem.getCode())) {
                    updateStatusSelection(new DataItem(allStatusCode, ""));
                    statusItem.setCode(allStatusCode);
                }
                break;
            case R.id.tv_status_closed:
                if (!closedStatusCode.equals(statusItem.getCode())) {
                    updateStatusSelection(new DataItem(closedStatusCode, ""));
                    statusItem.setCode(closedStatusCode);
                }
                break;
            case R.id.tv_status_outstanding:
                if (!outstandingStatusCode.equals(statusItem.getCode())) {
                    updateStatusSelection(new DataItem(outstandingStatusCode, ""));
                    statusItem.setCode(outstandingStatusCode);
                }
                break;
            case R.id.tv_positive_sequence:
                if (!positiveSequenceCode.equals(sequenceItem.getCode())) {
                    updateSequenceSelection(new DataItem(positiveSequenceCode, ""));
                    sequenceItem.setCode(positiveSequenceCode);
                }
                break;
            case R.id.tv_reverse_order:
                if (!reverseOrderCode.equals(sequenceItem.getCode())) {
                    updateSequenceSelection(new DataItem(reverseOrderCode, ""));
                    sequenceItem.setCode(reverseOrderCode);
                }
                break;

            case R.id.ll_clear:
                Log.i("TAG","CLEAR");
                resetFilters();
                break;
        }
    }

    /**
     * Type 0 covers the stored day from 00:00:00 to 23:59:59; types 1 and 2 end at 23:59:59 of
     * that day and subtract 604,800 or 2,592,000 seconds, so the start keeps the 23:59:59 time of
     * day seven or thirty days earlier. Other values leave everything unchanged.
     */
    private void updateTimeRange(int type) {
        switch (type) {
            case 0:
                startTime = yearText + "-" + monthText + "-" + dayText + " 00:00:00";
                endTime = yearText + "-" + monthText + "-" + dayText + " 23:59:59";
                dateItem.setStartTime(startTime);
                dateItem.setEndTime(endTime);
                break;
            case 1:
                endTime = yearText + "-" + monthText + "-" + dayText + " 23:59:59";
                // Parses endTime to a timestamp, subtracts seconds (the unit formatUnixTime
                // receives at field setup) and formats the result back.
                startTime = TimeUtils.formatUnixTime(TimeUtils.parseTimestamp(endTime, dateTimePattern) - 7 * 24 * 60 * 60 + "", dateTimePattern);
                dateItem.setStartTime(startTime);
                dateItem.setEndTime(endTime);
                break;
            case 2:
                endTime = yearText + "-" + monthText + "-" + dayText + " 23:59:59";
                startTime = TimeUtils.formatUnixTime(TimeUtils.parseTimestamp(endTime, dateTimePattern) - 30 * 24 * 60 * 60 + "", dateTimePattern);
                dateItem.setStartTime(startTime);
                dateItem.setEndTime(endTime);
                break;
        }

    }


    public void showCustomDatePicker() {
        // The dialog opens at today's year, month and day taken from a fresh Calendar.
        Calendar c = Calendar.getInstance();

        DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(activity, 3, new CustomRangeListener(this),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.getTimeInMillis(), true);
        datePickerDialog.show();
    }

    /**
     * Static nested listener that reaches the window only through this reference.
     */
    static class CustomRangeListener implements DoubleDatePickerDialog.OnDateSetListener {
        final TimeFilterPopWindow window;

        CustomRangeListener(TimeFilterPopWindow window) {
            this.window = window;
        }

        @Override
        public void onDateSet(DatePicker view1, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker view2, int endYear, int endMonthOfYear, int endDayOfMonth) {
            // DatePicker months are zero-based, so both months get one added before display.
            int _startMonth = startMonthOfYear + 1;
            int _endMonth = endMonthOfYear + 1;
            // Only the month is zero-padded: start month index 2, day 5 gives "-03-5 00:00:00"
            // after the year.
            String startTime = startYear + "-" + (_startMonth >= 10 ? "" + _startMonth : "0" + _startMonth) + "-" + startDayOfMonth + " 00:00:00";
            String endTime = endYear + "-" + (_endMonth >= 10 ? "" + _endMonth : "0" + _endMonth) + "-" + endDayOfMonth + " 23:59:59";
            // Builds the tab label as month.day-month.day, e.g. start index 2 day 5 and end index
            // 3 day 1 give "03.5-04.1".
            String content = (_startMonth >= 10 ? "" + _startMonth : "0" + _startMonth) + "." + startDayOfMonth + "-" + (_endMonth >= 10 ? "" + _endMonth : "0" + _endMonth) + "." + endDayOfMonth;
            // "-1" equals customTimeCode, so only the custom tab is highlighted.
            TimeFilterPopWindow.applyDateSelection(this.window, new DataItem("-1", ""));
            this.window.dateItem.setCode("-1");
            this.window.dateItem.setStartTime(startTime);
            this.window.dateItem.setEndTime(endTime);
            // The label keeps showing the range until a preset or clear restores the default text.
            this.window.tvCustomerTime.setText(content);
        }
    }
}
