/*
 * Wraps a subclass's content layout in a swipe-to-refresh container and runs a load cycle. A swipe
 * or view creation calls onRefresh, which shows the spinner, builds a fresh requestListener and
 * calls loadData. The subclass sends its request there, passing requestListener. On success the
 * data is handed to onDataLoaded on a background thread, then the spinner stops. On failure, only
 * ApiError instances reach onRequestError, and the spinner always stops.
 */
package com.talritix.driver.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.R;
import com.obvitia.androidbase.lib.utils.TaskUtils;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestListener;

public abstract class BaseRefreshFragment<T> extends SmartFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  protected SwipeRefreshLayout refreshLayout;
  protected ApiRequestListener requestListener;
  protected FrameLayout contentLayout;


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    prepareView();

    // The outer layout must contain swipe_container and fl_layout, or the setup calls below fail
    // with a NullPointerException.
    View view = inflater.inflate(getLayoutId(), null);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
    contentLayout = (FrameLayout) view.findViewById(com.talritix.luodipei.driver.R.id.fl_layout);

    refreshLayout.setOnRefreshListener(this);

    refreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);

    View contentView = inflater.inflate(getContentLayoutId(), null);
    contentLayout.addView(contentView);

    return view;
  }


  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The first load starts before initView and initData run, so loadData must not rely on
    // anything they set up.
    onRefresh();
    initView(view);
    initData();
  }



  public void prepareView() {
  }


  protected abstract int getLayoutId();

  protected abstract int getContentLayoutId();

  protected abstract void initView(View view);

  protected abstract void initData();



  protected void startRequest() {
    // Each refresh replaces the listener, and it is assigned before loadData so loadData can hand
    // it to the request.
    requestListener = new ApiRequestListener() {
      @Override public void onSuccess(final Object data) {
        // Handle the result off the main thread, then stop the refresh indicator
        TaskUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {

          @Override protected Object doInBackground(Object... params) {
            // The cast to T is unchecked and this runs on a worker thread, so onDataLoaded must
            // not touch views, and a wrong type fails here.
            onDataLoaded((T) data);
            return null;
          }



          @Override protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            refreshLayout.setRefreshing(false);
          }
        });

      }



      @Override public void onError(VolleyError error) {
        // Other VolleyError types stop the spinner but are not passed to the subclass.
        if (error instanceof ApiError) {
          onRequestError((ApiError) error);
        }

        refreshLayout.setRefreshing(false);
      }
    };

    loadData();
  }


  protected abstract void onDataLoaded(T data);



  protected abstract void loadData();

  protected void onRequestError(ApiError error) {

  }



  @Override public void onRefresh() {
    refreshLayout.setRefreshing(true);
    startRequest();
  }



  /**
   * Lets subclasses end the spinner when a load finishes without going through requestListener.
   */
  protected void stopRefreshing() {
    refreshLayout.setRefreshing(false);
  }

}
