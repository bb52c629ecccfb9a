/*
 * Shows one vehicle, identified by the carNum argument, on a Baidu map under three tabs: its
 * latest reported position with a reverse-geocoded address, a replayable track for one chosen day,
 * and a mileage panel with date-range pickers. Tab clicks switch layout visibility and call
 * selectTab, which clears the map and starts the load for that tab. Track pages are fetched one
 * after another into the shared positions and latLngs lists. Playback reads those lists through a
 * Handler loop between playTrack and scheduleNextFrame, driven by playIndex and the playing flag.
 */
package com.talritix.driver.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.R;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataDrivingTrackItem;
import com.talritix.driver.data.DataRealTimePosition;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
* 描述：[交通动态详情]
 *
 */
public class TrafficDynamicsFragmeng extends BaseFragment {

    private static final int TAB_REAL_TIME = 1;//实时位置
    private static final int TAB_HISTORICAL_TRACK = 2;//历史轨迹
    private static final int TAB_MILEAGE = 3;//里程统计
    /**
     * Delay in milliseconds between playback frames; a track of N points takes about N times this
     * to play through.
     */
    private static final int PLAY_INTERVAL_MS = 500;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_real_time_position)
    TextView tvRealTimePosition;//实时位置
    @InjectView(com.talritix.luodipei.driver.R.id.tv_historical_track)
    TextView tvHistoricalTrack;//历史轨迹
    @InjectView(com.talritix.luodipei.driver.R.id.tv_mileage_statistics)
    TextView tvMileageStatistics;//里程统计
    @InjectView(com.talritix.luodipei.driver.R.id.tv_reset)
    TextView tvReset;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_driving_play)
    TextView tvDrivingPlay;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_star_time)
    TextView tvStarTime;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_end_time)
    TextView tvEndTime;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_position_upload_end_time)
    TextView tvPositionUploadEndTime;//上次位置上传结束时间
    @InjectView(com.talritix.luodipei.driver.R.id.tv_position_address)
    TextView tvPositionAddress;//地址
    @InjectView(com.talritix.luodipei.driver.R.id.tv_info)
    TextView tvInfo;//未上传位置提示
    @InjectView(com.talritix.luodipei.driver.R.id.tv_search)
    TextView tvSearch;//查询
    @InjectView(com.talritix.luodipei.driver.R.id.tv_historical_track_time)
    TextView tvHistoricalTrackTime;//历史轨迹时间
    @InjectView(com.talritix.luodipei.driver.R.id.tv_historical_track_position_time)
    TextView tvHistoricalTrackPositionTime; //历史轨迹行车位置时间
    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;//里程统计列表
    @InjectView(com.talritix.luodipei.driver.R.id.baidu_map)
    MapView mMapView;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_icon_watch)
    ImageView ivIconWatch;//表盘图标
    @InjectView(com.talritix.luodipei.driver.R.id.ll_start_time)
    LinearLayout llStartTime;//时间选择
    @InjectView(com.talritix.luodipei.driver.R.id.ll_historical_track)
    LinearLayout llHistoricalTrack;//历史轨迹布局
    @InjectView(com.talritix.luodipei.driver.R.id.rl_map)
    RelativeLayout rlMap;//地图布局
    @InjectView(com.talritix.luodipei.driver.R.id.rl_real_time_position)
    RelativeLayout rlRealTimePosition;//实时位置
    @InjectView(com.talritix.luodipei.driver.R.id.ll_mileage_statistics)
    LinearLayout llMileageStatistics;//里程统计布局
    /**
     * Taken from mMapView in onViewCreated; selectTab clears it, so it must be assigned before the
     * first selectTab call.
     */
    BaiduMap mBaiduMap;
    OverlayOptions trackOverlayOptions;//历史轨迹覆盖物
    private MapStatus mapStatusTrack;
    private MapStatusUpdate mapStatusUpdate;
    MapStatusUpdate trackBoundsUpdate;
    LatLngBounds trackBounds;

    @InjectView(android.support.design.R.id.action_bar)TopActionBar actionBar;

    private String carNum;
    private int currentTab = TAB_REAL_TIME;
    private Calendar calendar = Calendar.getInstance();

    private Polyline trackPolyline;
    /**
     * The start and end pickers share dateListener, so each click handler sets this flag before
     * showing its dialog so the listener knows which date it is editing.
     */
    boolean selectTime = true;//true 表示选择时间的控件是开始时间，否则是结束时间
    String  startDate;//开始时间
    String  endDate;//结束时间
    String historyDate;//历史轨迹时间
    /**
     * These hold the zero-based months that DatePickerDialog reports, so they can be passed
     * straight back to reopen a picker on the last chosen day.
     */
    int startYear,startMonth,startDay;
    int endYear,endMonth,endDay;
    int historyYear, historyMonth, historyDay;
    String datePattern = "yyyy-MM-dd";
    /**
     * Index into positions of the point the car marker is drawn at. At -1 the marker has not been
     * placed, so the next playTrack call increments it to the first point.
     */
    int playIndex = -1;
    /**
     * Filled in step with latLngs by loadTrackPage, so both lists hold the same points in the same
     * order, and index i in one matches index i in the other.
     */
    List<DataRealTimePosition> positions = new ArrayList<>();//历史轨迹点集合
    List<LatLng> latLngs = new ArrayList<>();//坐标点集合
    /**
     * One marker options object is reused for both the live position and the playback car, and its
     * position is overwritten before each addOverlay.
     */
    private MarkerOptions mCarMarkerOptions = new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s));//汽车标记
    MarkerOptions startOpt = new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_ic_turn_ring_out));
    MarkerOptions endOpt = new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_ic_turn_right_side_s));
    private Handler handler;
    private boolean playing = false;
    /**
     * Holds paging state for the history request. After each response it is replaced by the
     * returned object, so the next page number comes from the index the response carries.
     */
    DataDrivingTrackItem trackItem = new DataDrivingTrackItem();

    /**
     * Builds an unpadded year-month-day string, adding 1 to the zero-based month. A choice that
     * would put the start after the end is rejected with a toast and the previous date is kept;
     * the check only runs when the other bound is already set.
     */
    DatePickerDialog.OnDateSetListener dateListener = (timePicker, selectYear, monthOfYear, dayOfMonth) -> {
        if (selectTime) {
            String date = selectYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            if (!TextUtils.isEmpty(endDate) && (TimeUtils.parseTimestampOrZero(date,datePattern) > TimeUtils.parseTimestampOrZero(endDate, datePattern))) {
                showToast("开始时间不能大于结束时间");
            } else {
                startDate = date;
                tvStarTime.setText(startDate);
                startYear = selectYear;
                startMonth = monthOfYear;
                startDay = dayOfMonth;
            }
        } else {
            String date = selectYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            if (!TextUtils.isEmpty(startDate) && (TimeUtils.parseTimestampOrZero(startDate,datePattern) > TimeUtils.parseTimestampOrZero(date, datePattern))) {
                showToast("开始时间不能大于结束时间");
            } else {
                endDate = date;
                tvEndTime.setText(endDate);
                endYear = selectYear;
                endMonth = monthOfYear;
                endDay = dayOfMonth;
            }
        }
    };

    private Runnable playRunnable;

    /**
     * Puts the car number under the key "carNum", which readArguments reads back, so the two key
     * strings must stay equal.
     */
    public static void start(Context context, String carNum) {
        Bundle extras = new Bundle();
        extras.putString("carNum", carNum);
        TerminalActivity.startFragment(context, TrafficDynamicsFragmeng.class, extras);
    }

    @Override
    protected String getTitle() {
        return TrafficDynamicsFragmeng.class.getSimpleName();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_traffic_dynamics, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // carNum has to be read before selectTab below, because selecting the real-time tab sends
        // a request with it straight away.
        readArguments();
        actionBar.setButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        // All three date triples start at today, so each picker first opens on the current day.
        historyYear = calendar.get(Calendar.YEAR);
        endYear = startYear = historyYear;
        historyMonth = calendar.get(Calendar.MONTH);
        endMonth = startMonth = historyMonth;
        historyDay = calendar.get(Calendar.DAY_OF_MONTH);
        endDay = startDay = historyDay;

        // handler and playRunnable are created before selectTab because showPosition, reached from
        // the first load, removes playRunnable from handler.
        handler = new Handler();
        playRunnable = this::playTrack;

        historyDate = TimeUtils.getTodayDate();
        tvHistoricalTrackTime.setText(historyDate);

        // Shows the real-time tab on entry and starts its position request.
        selectTab(TAB_REAL_TIME);

    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            carNum = args.getString("carNum");
        }
    }

    @Override
    public void onPause() {
        if(mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    /**
     * Destroys the map view and cancels any pending playback frame, so playTrack cannot run
     * against a destroyed map.
     */
    @Override
    public void onDetach() {
        if(mMapView != null) {
            mMapView.onDestroy();
        }
        handler.removeCallbacks(playRunnable);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears every overlay and the selection state of all three tab labels, then marks the new tab
     * and starts its load. The mileage tab only changes the selection and loads nothing here.
     */
    private void selectTab(int newTab) {
        currentTab = newTab;
        tvRealTimePosition.setSelected(false);
        tvHistoricalTrack.setSelected(false);
        tvMileageStatistics.setSelected(false);
        mBaiduMap.clear();
        switch (currentTab) {
            case TAB_REAL_TIME:
                tvRealTimePosition.setSelected(true);
                loadRealTimePosition();
                break;
            case TAB_HISTORICAL_TRACK:
                tvHistoricalTrack.setSelected(true);
                loadTrackPage();
                break;
            case TAB_MILEAGE:
                tvMileageStatistics.setSelected(true);
                break;
            default:
                break;
        }
    }

    //从头重新播放
    @OnClick(com.talritix.luodipei.driver.R.id.tv_reset)
    void reSet() {
        // Cancels the pending frame first so two playback loops cannot run at once. With playIndex
        // back at -1, the next frame draws the first point; if positions is empty, that frame
        // takes the stop branch at once.
        handler.removeCallbacks(playRunnable);
        playIndex = -1;
        handler.postDelayed(playRunnable, PLAY_INTERVAL_MS);
    }

    //实时位置
    @OnClick(com.talritix.luodipei.driver.R.id.tv_real_time_position)
    void realTimePOsition() {
        rlMap.setVisibility(View.VISIBLE);
        llMileageStatistics.setVisibility(View.GONE);
        llHistoricalTrack.setVisibility(View.GONE);
        // Stops any running playback before the map is cleared for the live position.
        handler.removeCallbacks(playRunnable);
        playing = false;
        selectTab(TAB_REAL_TIME);
        loadRealTimePosition();
    }

    private void loadRealTimePosition() {
        // The result is cast to DataRealTimePosition, and all view updates are posted through
        // AppInfo's handler. Errors are ignored, so the views keep whatever they showed before.
        ApiRequestFactory.getDriverPosByCarNum(this, carNum, new ApiRequestListener() {
            @Override
            public void onSuccess(Object object) {
                DataRealTimePosition position = (DataRealTimePosition) object;
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rlRealTimePosition.setVisibility(View.VISIBLE);
                        // A missing time or an all-zero timestamp leaves only the label prefix,
                        // without a time.
                        if (!TextUtils.isEmpty(position.getTime()) && !TextUtils.equals("0000-00-00 00:00:00", position.getTime())) {
                            tvPositionUploadEndTime.setText("上传时间：" + position.getTime());
                        } else {
                            tvPositionUploadEndTime.setText("上传时间：");
                        }

                        tvInfo.setText("超" + TimeUtils.daysSince("" + position.getTime()) + "天未上传位置");
                        showPosition(position);
                        reverseGeocode(position);

                        // The stale-upload hint shows only when the position has coordinates and
                        // the day count from TimeUtils.daysSince is not the string "0".
                        if (!position.isEmptyLatLng() && !TextUtils.equals("0", TimeUtils.daysSince(position.getTime()))) {
                            tvInfo.setVisibility(View.VISIBLE);
                        } else {
                            tvInfo.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    //历史轨迹
    @OnClick(com.talritix.luodipei.driver.R.id.tv_historical_track)
    void historicalTrack() {
        rlMap.setVisibility(View.VISIBLE);
        llMileageStatistics.setVisibility(View.GONE);
        rlRealTimePosition.setVisibility(View.GONE);
        llHistoricalTrack.setVisibility(View.VISIBLE);
        // Selecting this tab calls loadTrackPage, which fetches the day currently in historyDate.
        selectTab(TAB_HISTORICAL_TRACK);
    }

    //里程统计
    @OnClick(com.talritix.luodipei.driver.R.id.tv_mileage_statistics)
    void mileageStatistics() {
        // Hides the map panel; loading mileage data is not triggered from here.
        rlMap.setVisibility(View.GONE);
        llMileageStatistics.setVisibility(View.VISIBLE);
        selectTab(TAB_MILEAGE);
    }
    //历史轨迹时间
    @OnClick(com.talritix.luodipei.driver.R.id.tv_historical_track_time)
    void historicalTrackTime() {
        new DatePickerDialog(activity, (timePicker, selectYear, monthOfYear, dayOfMonth) -> {
            historyYear = selectYear;
            historyMonth = monthOfYear;
            historyDay = dayOfMonth;
            historyDate = historyYear + "-" + (historyMonth + 1) + "-" + historyDay;
            tvHistoricalTrackTime.setText(historyDate);
            // Setting the index to 0 makes loadTrackPage request page 1, and a first-page response
            // clears the previous day's points before the new ones are added.
            trackItem.setPageIndex(0);
            loadTrackPage();
        }, historyYear, historyMonth, historyDay).show();
    }

    //选择开始时间
    @OnClick(com.talritix.luodipei.driver.R.id.tv_star_time)
    void startTime() {
        selectTime = true;
        new DatePickerDialog(activity, dateListener, startYear, startMonth, startDay).show();
    }
    //选择结束时间
    @OnClick(com.talritix.luodipei.driver.R.id.tv_end_time)
    void endTime() {
        selectTime = false;
        new DatePickerDialog(activity, dateListener, endYear, endMonth, endDay).show();
    }

    //历史轨迹播放
    @OnClick(com.talritix.luodipei.driver.R.id.tv_driving_play)
    void play() {
        // Ignores the click while a playback is running or when no track points are loaded.
        if (playing || latLngs.size() == 0) {
            return;
        }
        playIndex = -1;
        playTrack();
        // The button stays disabled until playTrack reaches its stop branch and enables it again.
        tvDrivingPlay.setEnabled(false);
    }
//    加载历史轨迹分页
    final void loadTrackPage() {
        tvDrivingPlay.setEnabled(false);
        trackItem.setPageSize(1000);
        trackItem.setPageIndex(trackItem.getPageIndex() + 1);
        ApiRequestFactory.getDriverHistoryPos(this, carNum, historyDate, trackItem.getPageIndex() + "", trackItem.getPageSize() + "", new ApiRequestListener() {
            @Override
            public void onSuccess(Object object) {
                trackItem = (DataDrivingTrackItem) object;
                // Only a first-page response discards earlier points; later pages append to what
                // is already there.
                if (trackItem.isFirstPage()) {
                    positions.clear();
                    latLngs.clear();
                }
                if (trackItem.isLastPage()) {
                    trackItem.setPageIndex(0);
                    tvDrivingPlay.setEnabled(true);
                } else {
                    loadTrackPage();
                }
                if(trackItem.getList().size() != 0) {
                    for (DataRealTimePosition realTimePosition : trackItem.getList()) {
                        positions.add(realTimePosition);
                        latLngs.add(realTimePosition.getLatLng());
                    }
                    // The track is redrawn after every page from all points gathered so far, but
                    // only when there are 2 to 10000 of them. One point or more than 10000 only
                    // logs the count.
                    if(latLngs.size() >= 2 && latLngs.size() <= 10000) {
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                        for (LatLng latLng : latLngs) {
                            boundsBuilder.include(latLng);
                        }
                        // The bounds cover every gathered point, and setMapStatus then fits the
                        // camera to the whole track.
                        trackBounds = boundsBuilder.build();
                        trackBoundsUpdate = MapStatusUpdateFactory.newLatLngBounds(trackBounds);
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The map is cleared first so the redraw after each page replaces
                                // the previous polyline and markers instead of stacking on them.
                                mBaiduMap.clear();
                                tvHistoricalTrackPositionTime.setText("");
                                trackOverlayOptions = new PolylineOptions().width(5).color(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black)).points(latLngs);
                                mBaiduMap.addOverlay(trackOverlayOptions);
                                startOpt.position(positions.get(0).getLatLng()).rotate(0);
                                mBaiduMap.addOverlay(startOpt);
                                endOpt.position(positions.get(positions.size() - 1).getLatLng()).rotate(0);
                                mBaiduMap.addOverlay(endOpt);
                                mBaiduMap.setMapStatus(trackBoundsUpdate);
                            }
                        });
                    }else{
                        CommonUtils.logMessage("百度地图绘制轨迹",
                                "_" + UserInfo.getInstance().getPhone() + "_mCarLineInMap" + ".size():" + latLngs.size());
                    }
                } else {
                    // A page with no points clears the map and the position-time label.
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mBaiduMap.clear();
                            tvHistoricalTrackPositionTime.setText("");
                        }
                    });
                }
            }
            @Override
            public void onError(VolleyError error) {
                // On failure the paging restarts from page 1 next time, and the play button is
                // usable again.
                trackItem.setPageIndex(0);
                tvDrivingPlay.setEnabled(true);
            }
        });
    }
//逆地理编码
    private void reverseGeocode(DataRealTimePosition place) {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(place.getLatLng());
        // A new GeoCoder is created for each lookup and destroyed in its own result callback. A
        // null result leaves the previous address text in place.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null){
                    tvPositionAddress.setText(reverseGeoCodeResult.getAddress());
                }
                geoCoder.destroy();
            }
        });
    }
//显示实时位置
    private void showPosition(DataRealTimePosition position) {
        // Clears the map and cancels pending playback frames, so a live position never shares the
        // map with an old replay. With a null position the map is only cleared.
        mBaiduMap.clear();
        handler.removeCallbacks(playRunnable);
        mBaiduMap.setMyLocationEnabled(true);
        if (position != null) {
            MapStatusUpdate cameraUpdate = MapStatusUpdateFactory.newLatLng(position.getLatLng());
            mBaiduMap.animateMapStatus(cameraUpdate);

            mCarMarkerOptions.position(position.getLatLng());
            mBaiduMap.addOverlay(mCarMarkerOptions);
        }
    }

//    播放历史轨迹
    final void playTrack() {
        playing = true;
        // Since playIndex starts at -1 and the size is at least 0, an empty list goes straight to
        // the stop branch.
        if (playIndex < positions.size() - 1) {
            playIndex++;
            mBaiduMap.clear();
            trackOverlayOptions = new PolylineOptions().width(5).color(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black)).points(latLngs);
            mBaiduMap.addOverlay(trackOverlayOptions);
            startOpt.position(positions.get(0).getLatLng()).rotate(0);
            mBaiduMap.addOverlay(startOpt);
            endOpt.position(positions.get(positions.size() - 1).getLatLng()).rotate(0);
            mBaiduMap.addOverlay(endOpt);
            scheduleNextFrame();
        } else {
            // Ends the loop: no further frame is scheduled, the playing flag is cleared so play()
            // accepts clicks again, and the button is re-enabled.
            handler.removeCallbacks(playRunnable);
            playing = false;
            tvDrivingPlay.setEnabled(true);
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    tvHistoricalTrackPositionTime.setText("");
                }
            });
        }
    }

    /**
     * Must run after playIndex is incremented, and it adds the car marker after the track overlays
     * so it is drawn with the frame. Posting playRunnable again is what keeps the playback loop
     * going.
     */
    private void scheduleNextFrame() {
        mCarMarkerOptions.position(positions.get(playIndex).getLatLng()).rotate(0 );
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // playIndex is read when this posted task runs, not when it was posted, so the
                // label shows whatever index is current at that moment.
                tvHistoricalTrackPositionTime.setText(positions.get(playIndex).getTime());
            }
        });
        mBaiduMap.addOverlay(mCarMarkerOptions);
        handler.postDelayed(playRunnable, PLAY_INTERVAL_MS);
    }
}
