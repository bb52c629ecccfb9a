/*
 * Shows a Baidu map with live traffic and the device's location marker, re-centred on each
 * position update. onCreateView inflates the layout, binds the map and action bar, and registers
 * on the default EventBus. onViewCreated then sets up the map and applies the last known location.
 * Each LocationInfo later posted on the bus goes through the same update path. The map view
 * follows the fragment's resume, pause and destroy, and page timing is reported under the class's
 * simple name.
 */
package com.talritix.driver.fragment;

import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.location.LocationInfo;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.view.TopActionBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class RealtimeTrafficFragment extends BaseFragment {
    @InjectView(com.talritix.luodipei.driver.R.id.map_view)
    MapView mMapView;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    /**
     * Obtained from mMapView in initMap; updateLocation and onDestroyView both use it, so they
     * rely on initMap having run first.
     */
    private BaiduMap baiduMap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_real_time_traffic,null);
        ButterKnife.inject(this,root);
        // Paired with the unregister in onDestroyView, so location events are delivered only while
        // this view exists.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMap();
    }

    private void initMap(){
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        baiduMap = mMapView.getMap();
        baiduMap.setTrafficEnabled(true);
        baiduMap.setMyLocationEnabled(true);
        // Seeds the map from the last stored location; a null result leaves the map unmoved until
        // an event arrives.
        updateLocation(LocationService.getLastLocation());
    }

    private void updateLocation(LocationInfo info){
        if (info!=null) {
            // Moves the camera to the fix at a fixed zoom of 14, then sets the marker's accuracy,
            // heading and coordinates from the same LocationInfo.
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(info.lat,info.lng), 14);
            baiduMap.animateMapStatus(msUpdate);
            MyLocationData locData = new MyLocationData.Builder().accuracy(info.radius)
                    .direction(info.direction)
                    .latitude(info.lat)
                    .longitude(info.lng).build();
            baiduMap.setMyLocationData(locData);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread for each posted LocationInfo.
     */
    public void onEventMainThread(LocationInfo info){
        updateLocation(info);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    protected String getTitle() {
        return RealtimeTrafficFragment.class.getSimpleName();
    }
}
