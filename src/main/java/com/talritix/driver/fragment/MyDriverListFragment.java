/*
 * Lists the user's drivers in one of two modes, chosen by the "type" argument. In manage mode,
 * tapping a row opens AddDriverFragment to edit that driver, and a top-bar button adds a new one.
 * In pick mode, tapping a row hands the driver back to the caller as an activity result. start
 * opens manage mode with no arguments; startForResult passes TYPE_SELECT_DRIVER. The whole list
 * arrives in one request that also carries the type, so paging stops after the first reply, and
 * the list reloads on every resume after the first.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.DriversAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataCarDriver;
import com.talritix.driver.data.DataMyDriversItem;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;

import java.util.ArrayList;

public class MyDriverListFragment extends BasePageListFragment<DataMyDriversItem> {

    public static final int TYPE_MY_DRIVERS = 0;
    public static final int TYPE_SELECT_DRIVER = 1;

    /**
     * Defaults to managing drivers and is overwritten from the arguments near the end of
     * initViews; the click listener reads it at tap time, so it sees that final value.
     */
    int type = TYPE_MY_DRIVERS;

    public static void start(Context context) {
        TerminalActivity.start(context, MyDriverListFragment.class, null);
    }

    public static void startForResult(Fragment fragment, int reqCode) {
        Bundle args = new Bundle();

        // Only this launcher sets a type; start passes no arguments, so the fragment stays in
        // TYPE_MY_DRIVERS.
        args.putInt("type", TYPE_SELECT_DRIVER);
        TerminalActivity.startForResult(fragment, MyDriverListFragment.class, args, reqCode);
    }

    @InjectView(R.id.action_bar)
    TopActionBar mActionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_hint)
    TextView mTvHint;

    private boolean firstResume = true;

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_my_driver;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this,rootView);

        mActionBar.setVisibility(View.VISIBLE);
        mActionBar.setTitle("我的司机");

        mActionBar.setButtonText("添加司机", 4, com.talritix.luodipei.driver.R.color.color_fe8f11);
        mActionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                AddDriverFragment.start(getActivity(), 1, null, null);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                int realPos = pos - listView.getHeaderViewsCount();
                if (realPos < 0 || realPos >= getAdapter().getCount()) {
                    return;
                }

                // Rows come from DriversAdapter, and the cast expects getItem to return a
                // DataCarDriver.
                DataCarDriver item = (DataCarDriver) getAdapter().getItem(realPos);
                if(type == TYPE_MY_DRIVERS){
                    // Manage mode passes 2 with the tapped driver, where the add button passes 1
                    // with no driver.
                    AddDriverFragment.start(getActivity(), 2, item, "");
                }else if(type == TYPE_SELECT_DRIVER){
                    // Pick mode sends the driver back under the "driver" extra with RESULT_OK and
                    // closes this activity.
                    Intent data = new Intent();
                    data.putExtra("driver",item);
                    getActivity().setResult(Activity.RESULT_OK,data);
                    getActivity().finish();
                }

            }
        });


        if (getArguments() != null) {
            type = getArguments().getInt("type", TYPE_MY_DRIVERS);
        }

        // Manage mode shows the add button and hides the hint; pick mode hides the add button,
        // shows the hint and retitles the bar.
        if(type == TYPE_MY_DRIVERS){
            mTvHint.setVisibility(View.GONE);
            mActionBar.setButtonVisible(4, true);
            mActionBar.setTitle("我的司机");
        }else {
            mTvHint.setVisibility(View.VISIBLE);
            mActionBar.setButtonVisible(4, false);
            mActionBar.setTitle("选择司机");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume after creation and reloads on each later one, such as when coming
        // back from AddDriverFragment.
        if (!firstResume) {
            onRefresh();
        }

        firstResume = false;
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new DriversAdapter(getActivity(), new ArrayList<DataCarDriver>());
    }

    @Override
    protected void requestPage(int pn) {
        // The page number is ignored; the request sends the mode instead and fetches the whole
        // list.
        ApiRequestFactory.getMyDriverList(this,type,this.requestListener);
    }

    @Override
    protected void onDataLoaded(final DataMyDriversItem item, boolean isRefresh) {
        // One reply holds the whole list, so the base class is told there are no more pages. A
        // refresh and a load both replace the rows.
        reachedEnd = true;
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {

                ((DriversAdapter) getAdapter()).replaceItems(item.getList());
                // The hint text depends on whether any driver came back: one string for an empty
                // list, another otherwise.
                mTvHint.setText(getString(item.getList().isEmpty() ? com.talritix.luodipei.driver.R.string.hint_add_car_driver_no_data : com.talritix.luodipei.driver.R.string.hint_add_car_driver_has_data));

            }
        });
    }

    @Override
    protected String getTitle() {
        return MyDriverListFragment.class.getSimpleName();
    }

}
