/*
 * Lists the drivers assigned to one car and lets the user add another. launchForCar passes carName
 * and carId as arguments, which prepareView reads; requestPage fetches the car's whole driver list
 * in one request. onDataLoaded replaces the adapter contents and shows the add button only when
 * the response allows it. Adding opens a driver picker for a result, then links the chosen driver
 * to the car and reloads. EventBus registration in initViews is paired with unregistration in
 * onDestroyView, and an UpdateMyDrivers event also reloads the list.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.DriversAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataCarDriver;
import com.talritix.driver.data.DataMyDriversItem;
import com.talritix.driver.event.UpdateMyDrivers;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The base class drives paging and loading; this subclass supplies the layout, adapter and request
 * for one car's drivers.
 */
public class ManagementDriverFragment extends BasePageListFragment<DataMyDriversItem> {

    /**
     * Identifies the driver-picker result in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_DRIVER = 1000;

    public static void launchForCar(Context context, String carName, String carId) {
        Bundle bundle = new Bundle();
        bundle.putString("carName", carName);
        bundle.putString("carId", carId);
        TerminalActivity.startFragment(context, ManagementDriverFragment.class, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupActionBar uses actionBar and listView, so it runs only after the base class has
        // built the view.
        setupActionBar();
    }

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    private String carName;

    String carId;

    @Override
    public void prepareView() {
        // Without arguments carName and carId stay null, and requests are sent with a null car id.
        Bundle args = getArguments();
        if (args != null) {
            carName = args.getString("carName");
            carId = args.getString("carId");
        }
    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_management_diver;
    }

    @Override
    protected String getTitle() {
        return ManagementDriverFragment.class.getSimpleName();
    }

    @Override
    protected void initViews(View v) {
        ButterKnife.inject(this, v);
        EventBus.getDefault().register(this);

        // The add button (index 4) stays hidden until a response reports that adding is allowed.
        actionBar.setButtonVisible(4, false);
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
    protected void requestPage(int pageIndex) {
        // pageIndex is not used: each request fetches the full driver list for carId, with the
        // base class's requestListener.
        ApiRequestFactory.manageDriver(this, carId, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataMyDriversItem item, boolean isUpdate) {
        // Because the whole list arrives at once, marking the end stops the base class from asking
        // for further pages.
        reachedEnd = true;

        // The adapter and action bar are updated through AppInfo's handler rather than directly in
        // this callback.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ((DriversAdapter) getAdapter()).replaceItems(item.getList());
                // Only canAdd equal to 1 shows the add button; any other value hides it.
                actionBar.setButtonVisible(4, item.getCanAdd() == 1);
            }
        });
    }

    private void setupActionBar() {
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View rightBtnView) {
                MyDriverListFragment.startForResult(ManagementDriverFragment.this, REQUEST_CODE_ADD_DRIVER);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts header rows, so with one header the tap at position 1 maps to
                // adapter item 0.
                int headerCount = listView.getHeaderViewsCount();

                // 需扣除header
                int pos = position - headerCount;

                DataCarDriver driver = (DataCarDriver) ((DriversAdapter) getAdapter()).getItem(pos);
                AddDriverFragment.start(getActivity(), 3, driver, carId);
            }
        });
        actionBar.setTitle(carName);
        // Button slot 1 gets the grey back button with an icon; slot 4 is the orange add button
        // shown and hidden above.
        actionBar.setButtonWithIcon("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setButton("添加", 4, com.talritix.luodipei.driver.R.color.color_orange);
    }

    /**
     * EventBus calls onEventMainThread on the main thread, so the refresh can touch views
     * directly.
     */
    public void onEventMainThread(UpdateMyDrivers event) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in initViews, so events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the add-driver request that carries a driver leads to a
        // server call; cancelled or empty results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_DRIVER && data != null) {
                DataCarDriver driver = (DataCarDriver) data.getSerializableExtra("driver");
                if (driver != null) {
                    // The chosen driver is linked to this car on the server first; the list is
                    // reloaded only on success, and on error the message is shown as a toast.
                    ApiRequestFactory.selectCarDriver(this, carId, driver.getId(), new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            onRefresh();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            AppMethods.showToast(error.getMessage());
                        }
                    });
                }
            }
        }
    }
}
