/*
 * Lets the driver pick a service category from a popup and hands it to an external map app as a
 * geo query centred on the last known location. Tapping tvNearBy opens SearchNearByPopupWindow
 * with the current choice marked. Picking an item stores it in selected, shows it and calls
 * searchNearBy. searchNearBy either starts the geo intent or shows a toast when no app can handle
 * it.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.location.LocationInfo;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.popupwindow.SearchNearByPopupWindow;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

/**
 * 车辆服务-周边：选一类服务（加油站、维修站……），交给地图应用搜索当前位置附近
 */
public class SearchNearByFragment extends BaseFragment {

    private TextView tvNearBy;
    private SearchNearByPopupWindow popupWindow;
    /**
     * Empty until the first pick; it is passed back to the popup so the popup can mark the current
     * item.
     */
    private String selected = "";

    public static void start(Context context) {
        TerminalActivity.startFragment(context, SearchNearByFragment.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_near_by, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopActionBar actionBar = (TopActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle("周边");
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        tvNearBy = (TextView) view.findViewById(R.id.tv_near_by);
        popupWindow = new SearchNearByPopupWindow(getActivity());
        popupWindow.setItemCallback(new SearchNearByPopupWindow.OnSearchNearByPopupWindowtItemCallback() {
            @Override
            public void onItemSelected(String item) {
                selected = item;
                tvNearBy.setText(item);
                searchNearBy(item);
            }
        });
        tvNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showWithSelection(tvNearBy, selected);
            }
        });
    }

    final void searchNearBy(String item) {
        LocationInfo location = LocationService.getLastLocation();
        // Without a location fix the query is centred on 0,0; e.g. a fix at 31.2, 121.5 gives
        // geo:31.2,121.5?q= followed by the URI-encoded item.
        String center = location != null ? location.latitude + "," + location.longitude : "0,0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + center + "?q=" + Uri.encode(item)));
        // Checking resolveActivity first avoids the ActivityNotFoundException startActivity would
        // throw when no installed app handles geo URIs.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToast("未找到地图应用");
        }
    }

    @Override
    protected String getTitle() {
        return SearchNearByFragment.class.getSimpleName();
    }
}
