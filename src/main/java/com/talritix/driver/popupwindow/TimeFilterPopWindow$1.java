package com.talritix.driver.popupwindow;

import android.widget.DatePicker;

import com.talritix.driver.data.DataItem;
import com.talritix.driver.view.DoubleDatePickerDialog;

class TimeFilterPopWindow$1 implements DoubleDatePickerDialog.OnDateSetListener {
    final TimeFilterPopWindow window;

    TimeFilterPopWindow$1(TimeFilterPopWindow window) {
        this.window = window;
    }

    @Override
    public void onDateSet(DatePicker view1, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker view2, int endYear, int endMonthOfYear, int endDayOfMonth) {
        int _startMonth = startMonthOfYear + 1;
        int _endMonth = endMonthOfYear + 1;
        String startTime = startYear + "-" + (_startMonth >= 10 ? "" + _startMonth : "0" + _startMonth) + "-" + startDayOfMonth + " 00:00:00";
        String endTime = endYear + "-" + (_endMonth >= 10 ? "" + _endMonth : "0" + _endMonth) + "-" + endDayOfMonth + " 23:59:59";
        String content = (_startMonth >= 10 ? "" + _startMonth : "0" + _startMonth) + "." + startDayOfMonth + "-" + (_endMonth >= 10 ? "" + _endMonth : "0" + _endMonth) + "." + endDayOfMonth;
        TimeFilterPopWindow.applyDateSelection(this.window, new DataItem("-1", ""));
        this.window.dateItem.setCode("-1");
        this.window.dateItem.setStartTime(startTime);
        this.window.dateItem.setEndTime(endTime);
        this.window.tvCustomerTime.setText(content);
    }
}
