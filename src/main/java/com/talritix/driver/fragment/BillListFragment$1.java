/*
 * Filter-confirm callback that copies the chosen time range, bill type and status onto the
 * fragment's query fields, falling back to defaults for any unset choice, then reloads the list.
 */
package com.talritix.driver.fragment;

import com.talritix.driver.data.DataItem;
import com.talritix.driver.popupwindow.TimeFilterPopWindow;
import com.talritix.driver.utils.TimeUtils;

class BillListFragment$1 implements TimeFilterPopWindow.CallBack{
    final BillListFragment fragment;
    BillListFragment$1(BillListFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onConfirm(DataItem time, DataItem billType, DataItem status)
    {
        if (time.getStartTime() != null) {
            fragment.startTime = time.getStartTime();
            fragment.endTime = time.getEndTime();
        } else {
            // A null start time means no range was picked, so the seven-day default returns:
            // 604800 seconds is 7 × 24 × 3600, subtracted from the current Unix time in seconds.
            fragment.startTime = TimeUtils.formatUnixTime(System.currentTimeMillis() / 1000 - 604800 + "", fragment.dateTimeFormat);
            fragment.endTime = fragment.year + "-" + fragment.monthText + "-" + fragment.dayText + " " + "23:59:59";
        }
        if (billType.getCode() != null) {
            fragment.typeCode = billType.getCode();
        } else {
            // Null codes revert to the same defaults the fragment starts with, type "0" and status
            // "2".
            fragment.typeCode = "0";
        }
        if (status.getCode() != null) {
            fragment.statusCode = status.getCode();
        } else {
            fragment.statusCode = "2";
        }

        fragment.onRefresh();
    }
}
