/*
 * Base for paged, pull-to-refresh screens built on an ExpandableListView. onCreateView inflates
 * getLayoutId, adds a header and the subclass adapter, and installs a scroll listener that calls
 * loadNextPage near the end of the list. onViewCreated then shows a loading dialog and calls
 * refresh. Every load goes through loadPage, which builds requestListener and then calls the
 * subclass's requestPage. The listener passes the data to onDataLoaded, resets the spinner and
 * loading footer, and switches between the list container and the optional empty container. pageNo
 * and reachedEnd are shared with subclasses, and this class only ever resets pageNo to 1.
 */
package com.talritix.driver.base;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.R;
import com.obvitia.androidbase.lib.utils.ListViewUtils;
import com.obvitia.androidbase.lib.utils.TaskUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.view.LoadingFooter;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestListener;

public abstract class BasePageExpandableListFragment<T> extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected static final int PAGE_SIZE = 20;

    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional: when the layout has no empty container, every empty-state switch below is skipped
     * and only swipeRefreshLayout is used.
     */
    protected SwipeRefreshLayout emptySwipeRefreshLayout;

    public ExpandableListView expandableListView;
    protected LoadingFooter footer;

    protected int pageNo = 1;
    /**
     * Read here but never set in this class. Once true, loadNextPage does nothing and each
     * response leaves the footer in TheEnd.
     */
    protected boolean reachedEnd = false;

    //是否开启空视图
    protected boolean emptyViewEnabled = true;

    /**
     * Rebuilt on every loadPage call before requestPage runs, so it always carries the page and
     * refresh flag of the latest load.
     */
    protected ApiRequestListener requestListener;
    protected Dialog loadingDialog2;
    protected TopActionBar titleBar;
    private ExpandableListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        prepareView();
        View rootView = inflater.inflate(getLayoutId(), null);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // The list and title bar ids come from the app's R, while the swipe containers come from
        // the library's R, so the layout must define ids from both.
        expandableListView = (ExpandableListView) rootView.findViewById(com.talritix.luodipei.driver.R.id.expandable_list_view);
        emptySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.empty_swipe_container);
        titleBar = (TopActionBar)rootView.findViewById(com.talritix.luodipei.driver.R.id.listview_title_bar);
        loadingDialog2 = Methods.createLoadingDialog(getActivity());
        View headerView = createHeaderView(inflater);
        // A blank placeholder ensures there is always one header, and the scroll check below
        // counts header rows.
        if (headerView == null) {
            headerView = new View(getActivity());
        }
        footer = new LoadingFooter(getActivity());
        expandableListView.addHeaderView(headerView);

        adapter = createAdapter();
        expandableListView.setAdapter(adapter);

        // Passing null removes the default expand and collapse arrow from group rows.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onListScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Loading blocks a second request while one is in flight; TheEnd stops paging
                // after the last page.
                if (footer.getState() == LoadingFooter.State.Loading || footer.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Fires when the last visible row reaches the end, but not when the list holds
                // only header and footer rows. Example: one header and 20 rows give a total of 21;
                // a first visible row of 15 plus 6 visible rows is 21, so the next page loads.
                // With no rows, the total of 1 equals 1 header plus 0 footers, so nothing loads.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                        && totalItemCount != expandableListView.getHeaderViewsCount() + expandableListView.getFooterViewsCount()
                        && expandableListView.getCount() > 0) {
                    loadNextPage();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        if (emptySwipeRefreshLayout != null) {
            emptySwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            emptySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Mirrors refresh() for the empty container: it turns that container's spinner
                    // on and reloads page 1 directly, leaving swipeRefreshLayout's spinner alone.
                    if (!emptySwipeRefreshLayout.isRefreshing()) {
                        emptySwipeRefreshLayout.setRefreshing(true);
                    }

                    pageNo = 1;
                    loadPage(pageNo, true);
                }
            });
        }

        initViews(rootView);
        return rootView;
    }

    /**
     * Hook that runs first in onCreateView, before the layout is inflated; it does nothing by
     * default.
     */
    public void prepareView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts on the empty container when there is one. The refresh call below goes through
        // loadPage, which switches back to the list at once.
        if (emptySwipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptySwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        footer.setStateDelayed(LoadingFooter.State.Idle, 300L);
        footer.hide();
        // Dismissed by both the success and the error callback built in loadPage.
        Methods.showDialog(getActivity(), loadingDialog2);
        refresh();
    }

    protected void loadPage(final int page, final boolean isRefresh) {
        // Each load shows the list container and appends the loading footer. The response
        // callbacks remove the footer and then decide which container stays visible.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (emptySwipeRefreshLayout != null) {
            emptySwipeRefreshLayout.setVisibility(View.GONE);
        }
        expandableListView.addFooterView(footer.getView());

        requestListener = new ApiRequestListener() {
            @Override
            public void onSuccess(final Object data) {
                Methods.dismissDialog(getActivity(), loadingDialog2);
                TaskUtils.execute(new AsyncTask<Object, Object, Object>() {
                    @Override
                    protected Object doInBackground(Object... params) {
                        // Runs inside doInBackground. The cast to T is unchecked, so a response of
                        // the wrong type only fails inside the subclass's onDataLoaded.
                        onDataLoaded((T) data, isRefresh);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Idle is set first and TheEnd after it, with the same delay, so when
                        // reachedEnd holds the footer ends in TheEnd.
                        footer.setStateDelayed(LoadingFooter.State.Idle, 300L);
                        if (reachedEnd) {
                            footer.setStateDelayed(LoadingFooter.State.TheEnd, 300L);
                        }
                        // Deferred through AppInfo's handler, so isEmptyState is checked after
                        // onDataLoaded has returned and the adapter reflects the new page.
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                expandableListView.removeFooterView(footer.getView());
                                if (emptySwipeRefreshLayout != null) {
                                    emptySwipeRefreshLayout.setRefreshing(false);

                                    // An empty adapter with emptyViewEnabled shows the empty
                                    // container; otherwise the list shows. Visibility is written
                                    // only when it differs from the target.
                                    if (isEmptyState()) {
                                        if (swipeRefreshLayout.getVisibility() != View.GONE) {
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                        if (emptySwipeRefreshLayout.getVisibility() != View.VISIBLE) {
                                            emptySwipeRefreshLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (swipeRefreshLayout.getVisibility() != View.VISIBLE) {
                                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        }
                                        if (emptySwipeRefreshLayout.getVisibility() != View.GONE) {
                                            emptySwipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                Methods.dismissDialog(getActivity(), loadingDialog2);
                // Only ApiError messages are toasted; other Volley errors, such as network
                // failures, show no message here.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                footer.setStateDelayed(LoadingFooter.State.Idle, 300L);
                if (reachedEnd) {
                    footer.setStateDelayed(LoadingFooter.State.TheEnd, 300L);
                }
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        expandableListView.removeFooterView(footer.getView());
                        if (emptySwipeRefreshLayout != null) {
                            emptySwipeRefreshLayout.setRefreshing(false);

                            if (isEmptyState()) {
                                if (swipeRefreshLayout.getVisibility() != View.GONE) {
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                }
                                if (emptySwipeRefreshLayout.getVisibility() != View.VISIBLE) {
                                    emptySwipeRefreshLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (swipeRefreshLayout.getVisibility() != View.VISIBLE) {
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                }
                                if (emptySwipeRefreshLayout.getVisibility() != View.GONE) {
                                    emptySwipeRefreshLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        // onLoadFinished is called on this error path only; the success path above
                        // does not call it.
                        onLoadFinished();
                    }
                });
            }
        };
        requestPage(page);
    }

    /**
     * Loads whatever pageNo currently holds, as a non-refresh load. The footer is set to Loading
     * first, so the scroll listener ignores further scrolls until a callback resets it.
     */
    protected void loadNextPage() {
        if (!reachedEnd) {
            footer.setState(LoadingFooter.State.Loading);
            loadPage(pageNo, false);
        }
    }

    /**
     * Resets to page 1, turns on the list spinner if it is not already on, and loads with
     * isRefresh true so the callbacks turn the spinner off.
     */
    protected void refresh() {
        pageNo = 1;
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        loadPage(pageNo, true);
    }

    public void reload() {
        // Scrolls to the top first so the reloaded page 1 is shown from its start.
        ListViewUtils.scrollToTop(expandableListView);
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public ExpandableListAdapter getAdapter() {
        return adapter;
    }

    protected void onListScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Used by the callbacks to pick a container. With emptyViewEnabled false, the list stays shown
     * even when it has no rows.
     */
    protected boolean isEmptyState() {
        return adapter.isEmpty() && emptyViewEnabled;
    }

    protected void onLoadFinished() {

    }

    protected abstract View createHeaderView(LayoutInflater inflater);

    /**
     * Called by loadPage after requestListener is assigned, so an implementation can pass that
     * listener to its request.
     */
    protected abstract void requestPage(int pageNo);

    protected abstract void initViews(View rootView);

    /**
     * Called from the success path's doInBackground, with refresh true for loads started by
     * refresh or by either pull gesture.
     */
    protected abstract void onDataLoaded(T data, boolean refresh);//加载更多或下拉刷新获取数据后，为ListView设置数据

    protected abstract int getLayoutId();

    protected abstract ExpandableListAdapter createAdapter();
}
