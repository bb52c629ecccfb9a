/*
 * Shows a paged list of bills for one id, filtered by a time range, a bill type and a status. The
 * title and id arrive through the arguments set by start. initViews builds the filter popup, whose
 * confirm callback rewrites the query fields and calls onRefresh, and requestPage sends those
 * fields to the server. Each response reaches onDataLoaded, which advances the page counter and
 * posts the items into the adapter through the app handler. ButterKnife binds the views in
 * onCreateView and clears them in onDestroyView.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.BillListAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataBillInfo;
import com.talritix.driver.data.DataItem;
import com.talritix.driver.popupwindow.TimeFilterPopWindow;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class BillListFragment extends BasePageListFragment<DataBillInfo> {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;

    private String title; // 标题栏中间文本
    private String subtitle;
    private String billId;

    /**
     * Built in initViews; the right-button handler checks it for null before showing it.
     */
    TimeFilterPopWindow filterPopWindow;

    String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    private String dateFormat = "yyyy-MM-dd";
    private Calendar calendar = Calendar.getInstance();
    String year = calendar.get(Calendar.YEAR) + "";
    /**
     * Calendar.MONTH is zero-based, hence the +1; month and day are then zero-padded to two
     * digits, so month 3 becomes "03" while day 12 stays "12".
     */
    private int month = calendar.get(Calendar.MONTH) + 1;
    String monthText = month >= 10 ? month + "" : "0" + month;
    String dayText = calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? calendar.get(Calendar.DAY_OF_MONTH) + "" : "0" + calendar.get(Calendar.DAY_OF_MONTH);
    // 默认查询最近七天
    String startTime = TimeUtils.formatUnixTime(System.currentTimeMillis() / 1000 - 604800 + "", dateTimeFormat);
    /**
     * The default end is the last second of today, built by hand as year-month-day 23:59:59 to
     * match dateTimeFormat.
     */
    String endTime = year + "-" + monthText + "-" + dayText + " " + "23:59:59";
    /**
     * Default filter codes; the filter callback restores these same values when a choice has no
     * code.
     */
    String statusCode = "2";
    String typeCode = "0";

    /**
     * Opens this fragment in TerminalActivity; the "title" and "id" keys must match the ones
     * initViews reads back.
     */
    public static void start(Context context, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        TerminalActivity.startFragment(context, BillListFragment.class, bundle);

    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_friends_msg_list;
    }

    @Override
    protected void initViews(View view) {
        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be opened through start or
        // with an equivalent bundle.
        title = args.getString("title");
        billId = args.getString("id");

        // The three DataItems after the callback hold "", "0" and "2" as their first values,
        // matching the default time choice and the default type and status codes.
        filterPopWindow = new TimeFilterPopWindow(getActivity(), new TimeFilterPopWindow.CallBack() {
            @Override
            public void onConfirm(DataItem time, DataItem billType, DataItem status) {
                if (time.getStartTime() != null) {
                    startTime = time.getStartTime();
                    endTime = time.getEndTime();
                } else {
                    // Same seven-day fallback as the field initialisers, but recomputed from the
                    // clock at the moment of confirming.
                    startTime = TimeUtils.formatUnixTime(System.currentTimeMillis() / 1000 - 604800 + "", dateTimeFormat);
                    endTime = year + "-" + monthText + "-" + dayText + " " + "23:59:59";
                }
                if (billType.getCode() != null) {
                    typeCode = billType.getCode();
                } else {
                    typeCode = "0";
                }
                if (status.getCode() != null) {
                    statusCode = status.getCode();
                } else {
                    statusCode = "2";
                }

                // Reloads so the list reflects the updated filter fields.
                onRefresh();
            }
        }, new DataItem("", ""), new DataItem("0", ""), new DataItem("2", ""));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置标题栏显示内容
        actionBar.setTitle(title);
        // The left button is labelled "back" with a grey icon; the right button, labelled
        // "filter", opens the popup.
        actionBar.setButtonWithIcon("返回",
                1,
                com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        actionBar.setButtonWithColor("筛选", 4, com.talritix.luodipei.driver.R.color.color_orange_1);
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                if (null != filterPopWindow) {
                    filterPopWindow.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
                    AppMethods.dimBackground(actionBar);
                }

            }
        });
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        // No header row above the list.
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Starts empty; onDataLoaded fills it page by page.
        return new BillListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void requestPage(int page) {
        Log.i("TAG", "startTime=" + startTime + ",endTime=" + endTime);
        // The stored fields are overwritten in date-only form, so the request sends yyyy-MM-dd
        // strings; the log line above shows the values before this conversion.
        startTime = TimeUtils.reformatDate(startTime, dateTimeFormat, dateFormat);
        endTime = TimeUtils.reformatDate(endTime, dateTimeFormat, dateFormat);
        // Requests the given page with a page size of 20; the response comes back through the
        // inherited requestListener.
        ApiRequestFactory.getAccountList(this, billId, startTime, endTime, typeCode, statusCode, page, 20, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataBillInfo info, final boolean isRefresh) {
        // The next page to request is one past the index the server returned, so pageIndex 2 gives
        // pageNo 3; reachedEnd records whether the last page has arrived.
        pageNo = info.getPageIndex() + 1;
        reachedEnd = info.isLastPage();
        // Adapter changes are posted through the app handler rather than made on the calling
        // thread.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    ((BillListAdapter) getAdapter()).replaceItems(info.getList());
                } else {
                    ((BillListAdapter) getAdapter()).addItems(info.getList());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking uses the class name from getTitle, not the displayed title.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binds actionBar and listView to the root view before onViewCreated uses them.
        ButterKnife.inject(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    protected String getTitle() {
        return BillListFragment.class.getSimpleName();
    }
}
