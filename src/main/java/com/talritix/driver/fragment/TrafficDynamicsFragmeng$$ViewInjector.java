/*
 * Binds the views of a TrafficDynamicsFragmeng layout into its fields and routes taps on eight of
 * them to the fragment's handler methods; reset nulls all twenty-two bound fields. Clickable views
 * follow one pattern: find the view, store it in its field, then attach a
 * DebouncingOnClickListener that calls the matching no-argument method on target. A missing id
 * makes findRequiredView fail with the quoted description, which names both the field and, where
 * one is bound, the method.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class TrafficDynamicsFragmeng$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrafficDynamicsFragmeng target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
    // view is reused for each clickable lookup so the same reference can be cast into the field
    // and given a listener.
    View view;
    // realTimePOsition is called by this exact spelling, so renaming it in the fragment needs the
    // same change here.
    view = finder.findRequiredView(source, R.id.tv_real_time_position, "field 'tvRealTimePosition' and method 'realTimePOsition'");
    target.tvRealTimePosition = (TextView) view;
    // target must be final for the anonymous listeners to capture it; each listener calls into the
    // fragment at tap time, not during inject.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.realTimePOsition();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_historical_track, "field 'tvHistoricalTrack' and method 'historicalTrack'");
    target.tvHistoricalTrack = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.historicalTrack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mileage_statistics, "field 'tvMileageStatistics' and method 'mileageStatistics'");
    target.tvMileageStatistics = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mileageStatistics();
      }
    });
    // reSet is likewise referenced with its exact casing.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'reSet'");
    target.tvReset = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reSet();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driving_play, "field 'tvDrivingPlay' and method 'play'");
    target.tvDrivingPlay = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.play();
      }
    });
    // The field is tvStarTime while the handler is startTime; both names must match the fragment
    // as written.
    view = finder.findRequiredView(source, R.id.tv_star_time, "field 'tvStarTime' and method 'startTime'");
    target.tvStarTime = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'endTime'");
    target.tvEndTime = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.endTime();
      }
    });
    // These four text views get no click handler and are only stored.
    target.tvPositionUploadEndTime = (TextView) finder.findRequiredView(source, R.id.tv_position_upload_end_time, "field 'tvPositionUploadEndTime'");
    target.tvPositionAddress = (TextView) finder.findRequiredView(source, R.id.tv_position_address, "field 'tvPositionAddress'");
    target.tvInfo = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvSearch = (TextView) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    // tvHistoricalTrackTime is bound after the plain text views rather than with the other
    // clickable ones, but it follows the same find, assign and listen steps.
    view = finder.findRequiredView(source, R.id.tv_historical_track_time, "field 'tvHistoricalTrackTime' and method 'historicalTrackTime'");
    target.tvHistoricalTrackTime = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.historicalTrackTime();
      }
    });
    target.tvHistoricalTrackPositionTime = (TextView) finder.findRequiredView(source, R.id.tv_historical_track_position_time, "field 'tvHistoricalTrackPositionTime'");
    // list_view comes from the com.obvitia.androidbase.lib R class and action_bar from
    // android.support.design.R; every other id here is from the app's own R.
    target.listView = (ListView) finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'");
    // mMapView is a Baidu MapView; only the reference is stored, and nothing in inject starts or
    // configures the map.
    target.mMapView = (MapView) finder.findRequiredView(source, R.id.baidu_map, "field 'mMapView'");
    target.ivIconWatch = (ImageView) finder.findRequiredView(source, R.id.iv_icon_watch, "field 'ivIconWatch'");
    target.llStartTime = (LinearLayout) finder.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime'");
    target.llHistoricalTrack = (LinearLayout) finder.findRequiredView(source, R.id.ll_historical_track, "field 'llHistoricalTrack'");
    target.rlMap = (RelativeLayout) finder.findRequiredView(source, R.id.rl_map, "field 'rlMap'");
    target.rlRealTimePosition = (RelativeLayout) finder.findRequiredView(source, R.id.rl_real_time_position, "field 'rlRealTimePosition'");
    target.llMileageStatistics = (LinearLayout) finder.findRequiredView(source, R.id.ll_mileage_statistics, "field 'llMileageStatistics'");
  }

  /**
   * Clearing the fields does not detach the eight click listeners from their views; those
   * listeners still hold target until the views themselves are released.
   */
  public static void reset(TrafficDynamicsFragmeng target) {
    target.actionBar = null;
    target.tvRealTimePosition = null;
    target.tvHistoricalTrack = null;
    target.tvMileageStatistics = null;
    target.tvReset = null;
    target.tvDrivingPlay = null;
    target.tvStarTime = null;
    target.tvEndTime = null;
    target.tvPositionUploadEndTime = null;
    target.tvPositionAddress = null;
    target.tvInfo = null;
    target.tvSearch = null;
    target.tvHistoricalTrackTime = null;
    target.tvHistoricalTrackPositionTime = null;
    target.listView = null;
    target.mMapView = null;
    target.ivIconWatch = null;
    target.llStartTime = null;
    target.llHistoricalTrack = null;
    target.rlMap = null;
    target.rlRealTimePosition = null;
    target.llMileageStatistics = null;
  }
}
