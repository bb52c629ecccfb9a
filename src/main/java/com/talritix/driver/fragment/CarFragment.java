/*
 * Shows the list returned by getMyCarList on a one-page list screen. requestPage fetches the whole
 * list in one call, and onDataLoaded swaps it into MyCarsAdapter and marks the end reached. The
 * action bar's right button opens CarDetailFragment. The list reloads on every resume after the
 * first, and whenever an UpdateCar event arrives over EventBus while the fragment is subscribed,
 * which is between onViewCreated and onDestroyView.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.MyCarsAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataMyCarsItem;
import com.talritix.driver.event.UpdateCar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CarFragment extends BasePageListFragment<DataMyCarsItem> {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    @InjectView(R.id.attention_main)
    LinearLayout mAttentionMain;

    /**
     * Becomes false after the first onResume, so the initial resume skips the refresh and only
     * coming back to the screen reloads the list.
     */
    private boolean firstResume = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each UpdateCar posted while this fragment is
     * registered.
     */
    public void onEventMainThread(UpdateCar event) {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume)
            onRefresh();
        firstResume = false;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so events stop reaching a fragment without
        // views; this pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public static void start(Context context) {
        Bundle args = new Bundle();
        TerminalActivity.startFragment(context, CarFragment.class, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_car;
    }

    @Override
    protected void initViews(View targetView) {
        ButterKnife.inject(this, targetView);
        actionBar.setIconButton("返回", 1, R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setTextButton("添加", 4, R.color.color_orange);
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {

            @Override
            public void onRightButtonClick(View button) {
                CarDetailFragment.startWithId(getActivity(), 1, "");
            }
        });
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MyCarsAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void requestPage(int pn) {
        // The page number is not sent, because this call returns the full list; that is why
        // onDataLoaded sets reachedEnd.
        ApiRequestFactory.getMyCarList(this, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataMyCarsItem item, boolean isOverwrite) {
        // Always true: when one request returns everything, there is never a next page to ask for.
        reachedEnd = true;

        // The adapter update runs in a Runnable posted to AppInfo's handler. replaceItems replaces
        // the rows whether or not isOverwrite is set. Management is turned on only when
        // getIsShowManageDriver is exactly "1", so null or any other value turns it off.
        AppInfo.getHandler().post(new Runnable() {

            @Override
            public void run() {
                ((MyCarsAdapter) getAdapter()).replaceItems(item.getList());
                ((MyCarsAdapter) getAdapter()).setManageable("1".equals(item.getIsShowManageDriver()));
            }
        });
    }

    @Override
    protected String getTitle() {
        return CarFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

}
