/*
 * Lets the user pick a start date and an end date in one dialog and hands both to an
 * OnDateSetListener once they pass two TimeUtils checks. The constructor inflates two DatePickers,
 * wires custom cancel and confirm labels, seeds the end picker from the given year, month and day
 * and the start picker from a shifted dateTime, and can hide both day columns. Tapping confirm
 * runs submit, which builds date strings, validates them and only then calls the listener and
 * dismisses. Picker values are saved to and restored from the instance-state bundle under six
 * keys.
 */
package com.talritix.driver.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.driver.utils.TimeUtils;
import com.talritix.luodipei.driver.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DoubleDatePickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    private Context context;

    /**
     * These are bundle keys for onSaveInstanceState and onRestoreInstanceState; the month values
     * stored under them are the pickers' zero-based months.
     */
    private static final String KEY_START_YEAR = "start_year";
    private static final String KEY_END_YEAR = "end_year";
    private static final String KEY_START_MONTH = "start_month";
    private static final String KEY_END_MONTH = "end_month";
    private static final String KEY_START_DAY = "start_day";
    private static final String KEY_END_DAY = "end_day";

    private final DatePicker startPicker;
    private final DatePicker endPicker;

    /**
     * 取消按钮
     */
    private TextView cancelView;
    /**
     * 确认按钮
     */
    private TextView sureView;

    /**
     * This may be null, in which case submit does nothing and the confirm label neither validates
     * nor closes the dialog.
     */
    private final OnDateSetListener dateSetListener;

    /**
     * The interface used to indicate the user has picked a date.
     */
    public interface OnDateSetListener {
        /**
         * @param startPicker The view associated with this listener.
         * @param startYear   The year that was set.
         * @param endPicker   The view associated with this listener.
         * @param endYear     The year that was set.
         */
        public void onDateSet(DatePicker startPicker, int startYear,
                              int startMonthOfYear, int startDayOfMonth,
                              DatePicker endPicker, int endYear,
                              int endMonthOfYear, int endDayOfMonth);
    }

    public DoubleDatePickerDialog(Context context, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, long dateTime) {
        // Passes theme 0, and the next constructor adds showDay true, so both day columns stay
        // visible.
        this(context, 0, callBack, year, monthOfYear, dayOfMonth, dateTime);
    }

    public DoubleDatePickerDialog(Context context, int theme,
                                  OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
                                  long dateTime) {
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, dateTime, true);
    }

    /**
     * @param context
     * @param callBack
     * @param year        结束年
     * @param monthOfYear 结束月
     * @param dayOfMonth  结束日
     * @param dateTime    用于计算起始日期的时间
     * @param showDay     true 显示天
     */
    public DoubleDatePickerDialog(Context context, int theme,
                                  OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
                                  long dateTime, boolean showDay) {
        // Month arguments follow DatePicker's zero-based numbering, where monthOfYear 0 is
        // January.
        super(context, theme);

        this.context = context;

        dateSetListener = callBack;
        Context ctx = getContext();

        setIcon(0);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_select, null);

        // The inflated layout becomes the whole dialog body; cancel and confirm are TextViews in
        // that layout, not AlertDialog buttons.
        setView(view);
        startPicker = (DatePicker) view.findViewById(R.id.datePickerStart);
        endPicker = (DatePicker) view.findViewById(R.id.datePickerEnd);
        cancelView = (TextView) view.findViewById(R.id.tv_cancle);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without notifying the listener.
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The start picker opens on dateTime minus TimeUtils.MILLIS_PER_THIRTY_DAYS plus
        // TimeUtils.MILLIS_PER_DAY, read back as year, month and day through a Calendar in the
        // default time zone.
        Date date = new Date(dateTime - TimeUtils.MILLIS_PER_THIRTY_DAYS + TimeUtils.MILLIS_PER_DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Log.i("TAG", "YEAR=" + Calendar.YEAR + "," + "MONTH=" + Calendar.MONTH + "," + "DAY=" + Calendar.DAY_OF_MONTH);
        // init also registers this dialog as each picker's date-change listener.
        startPicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), this);
        endPicker.init(year, monthOfYear, dayOfMonth, this);
        Log.i("TAG", "YEAR=" + year + "," + "MONTH=" + monthOfYear + "," + "DAY=" + dayOfMonth);
        //隐藏天数部分
        if (!showDay) {
            hideDaySpinner(startPicker);
            hideDaySpinner(endPicker);
        }
    }

    // 隐藏天
    private void hideDaySpinner(DatePicker datePicker) {
        // Only fields declared directly on the picker's runtime class are searched, not those of
        // its superclasses. If none is named mDaySpinner, the picker keeps its day column.
        Field[] pickerFields = datePicker.getClass().getDeclaredFields();// 类中的全部字段
        for (Field pf : pickerFields) {
            if ("mDaySpinner".equals(pf.getName())) {
                pf.setAccessible(true);// 当字段不带写时，设为true
                Object dayPicker = new Object();
                try {
                    dayPicker = pf.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only BUTTON_POSITIVE is handled here; every other value passes through the switch and
        // does nothing.
        switch (which) {

            case BUTTON_POSITIVE://确定
                submit();
                break;

        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // The picker that changed is re-initialised with its own new values and this listener. The
        // two ids are checked separately, so a view with neither id is ignored.
        if (view.getId() == R.id.datePickerStart) {//开始时间改变
            startPicker.init(year, monthOfYear, dayOfMonth, this);
        }
        if (view.getId() == R.id.datePickerEnd) {//结束时间改变
            endPicker.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    public DatePicker getStartPicker() {
        return startPicker;
    }

    public DatePicker getEndPicker() {
        return endPicker;
    }

    /**
     * setStartDate and setEndDate move a picker after construction and take zero-based months.
     */
    public void setStartDate(int year, int monthOfYear, int dayOfMonth) {
        startPicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    public void setEndDate(int year, int monthOfYear, int dayOfMonth) {
        endPicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    final void submit() {

        if (dateSetListener != null) {
            // DatePicker months are zero-based, so one is added for the text form, and values
            // below 10 get a leading zero: getMonth 2 gives "03" and getMonth 11 gives "12". The
            // day is appended as it is.
            int startMonth = startPicker.getMonth() + 1;
            int endMonth = endPicker.getMonth() + 1;

            Long.parseLong("" + startPicker.getYear() + (startMonth) + (startPicker.getDayOfMonth()));
            Log.i("TAG", "START=" + startPicker.getYear() + (startMonth) + (startPicker.getDayOfMonth()));
            Long.parseLong("" + endPicker.getYear() + (endMonth) + (endPicker.getDayOfMonth()));
            Log.i("TAG", "END=" + endPicker.getYear() + (endMonth) + (endPicker.getDayOfMonth()));

            // The start string ends at 00:00:00 and the end string at 23:59:59, so a range within
            // one day still covers the whole of that day.
            String startData = startPicker.getYear() + "-" + (startMonth >= 10 ? (startMonth + "") : ("0" + startMonth)) + "-" + (startPicker.getDayOfMonth()) + " 00:00:00";
            String endData = endPicker.getYear() + "-" + (endMonth >= 10 ? (endMonth + "") : ("0" + endMonth)) + "-" + (endPicker.getDayOfMonth()) + " 23:59:59";
            Log.i("TAG", "STARTDATA=" + startData);
            Log.i("TAG", "ENDDATA=" + endData);
            // Each failed check shows a toast and leaves the dialog open. The first fires when
            // TimeUtils.isAfter(startData, endData) returns false, and the second when
            // TimeUtils.isWithinNinetyOneDays returns false.
            if (!TimeUtils.isAfter(startData, endData)) {
                Toast.makeText(context, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
            } else if (!TimeUtils.isWithinNinetyOneDays(startData, endData)) {
                Toast.makeText(context, "起止日期间隔不能超过三个月！", Toast.LENGTH_SHORT).show();
            } else {

                startPicker.clearFocus();
                endPicker.clearFocus();

                // The listener receives the pickers' zero-based months, not the one-based values
                // used in the strings above.
                dateSetListener.onDateSet(startPicker, startPicker.getYear(),
                        startPicker.getMonth(), startPicker
                                .getDayOfMonth(), endPicker, endPicker
                        .getYear(), endPicker.getMonth(), endPicker
                        .getDayOfMonth());
                //取消当前Dialog
                dismiss();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The current picker values are added to the bundle the AlertDialog already saves.
        Bundle state = super.onSaveInstanceState();
        state.putInt(KEY_START_YEAR, startPicker.getYear());
        state.putInt(KEY_START_MONTH, startPicker.getMonth());
        state.putInt(KEY_START_DAY, startPicker.getDayOfMonth());
        state.putInt(KEY_END_YEAR, endPicker.getYear());
        state.putInt(KEY_END_MONTH, endPicker.getMonth());
        state.putInt(KEY_END_DAY, endPicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int startYear = savedInstanceState.getInt(KEY_START_YEAR);
        int startMonth = savedInstanceState.getInt(KEY_START_MONTH);
        int startDay = savedInstanceState.getInt(KEY_START_DAY);
        // Values are restored with init so this dialog stays the change listener; a key missing
        // from the bundle reads as 0.
        startPicker.init(startYear, startMonth, startDay, this);

        int endYear = savedInstanceState.getInt(KEY_END_YEAR);
        int endMonth = savedInstanceState.getInt(KEY_END_MONTH);
        int endDay = savedInstanceState.getInt(KEY_END_DAY);
        endPicker.init(endYear, endMonth, endDay, this);
    }

    /**
     * The same lower bound is applied to both pickers, in epoch milliseconds as DatePicker
     * expects, and this is returned so the call can chain with setMaxDate.
     */
    public DoubleDatePickerDialog setMinDate(long minDate) {
        startPicker.setMinDate(minDate);
        endPicker.setMinDate(minDate);
        return this;
    }

    public DoubleDatePickerDialog setMaxDate(long maxDate) {
        startPicker.setMaxDate(maxDate);
        endPicker.setMaxDate(maxDate);
        return this;
    }

}
