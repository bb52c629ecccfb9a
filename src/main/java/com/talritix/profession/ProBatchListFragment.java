/*
 * Shows the driver's paged list of current batches, with a title-bar button that opens the history
 * list and rows that open their detail screen. requestPage asks the API for a page of 20 rows, and
 * onDataLoaded advances pageNo from the response, records whether the last page was reached, and
 * updates the adapter through AppInfo's handler. An UpdateBatchFragment event on the EventBus
 * reloads the list; the fragment registers in initViews and unregisters in onDestroyView.
 */
package com.talritix.profession;

import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.profession.adapter.ProBatchListAdapter;
import com.talritix.profession.even.UpdateBatchFragment;
import com.talritix.profession.modle.ProBatchInfoListItem;
import com.talritix.profession.modle.ProBatchListResponse;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的批次
 */
public class ProBatchListFragment extends BasePageListFragment<ProBatchListResponse> {

    @InjectView(R.id.action_bar)
    TopActionBar mActionBar;

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_my_batch;
    }

    @Override
    protected void initViews(View rootView) {
        // Injection must come first, since mActionBar is null until then and the setup below would
        // fail.
        ButterKnife.inject(this, rootView);
        // Registration here pairs with unregister in onDestroyView, so refresh events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        mActionBar.setTitle("我的批次");
        mActionBar.setButtonText("历史批次", 4, com.talritix.luodipei.driver.R.color.color_orange_1);
        mActionBar.setLeftVisibility(View.GONE);
        mActionBar.setRightVisibility(View.VISIBLE);
        mActionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                ProHistoryBatchListFragment.start(getActivity());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so subtracting them gives the adapter index:
                // position 1 with one header maps to item 0. Indices outside the adapter, such as
                // a header tap, are ignored.
                int posConverted = position - listView.getHeaderViewsCount();
                if (posConverted >= 0 && posConverted < getAdapter().getCount()) {
                    ProBatchInfoListItem item = (ProBatchInfoListItem) ((ProBatchListAdapter) getAdapter()).getItem(posConverted);
                    // Type "1" opens ProGxBatchDetailFragment for editing, type "5" opens
                    // ProTcBatchDetailFragment; any other type does nothing.
                    if (TextUtils.equals("1", item.getType())) {
                        ProGxBatchDetailFragment.openBatchForEdit(getActivity(), item.getbBasicId());
                    } else if (TextUtils.equals("5", item.getType())) {
                        ProTcBatchDetailFragment.start(getActivity(), item.getbBasicId());
                    }
                }
            }
        });
        // Loads the first page as soon as the views are set up.
        onRefresh();
    }

    /**
     * Any UpdateBatchFragment event reloads the list from the start on the main thread.
     */
    public void onEventMainThread(final UpdateBatchFragment event) {
        onRefresh();
    }

    @Override
    protected View createHeaderView(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ProBatchListAdapter(getActivity(), new ArrayList<ProBatchInfoListItem>());
    }

    @Override
    protected void requestPage(int pageNo) {
        ApiRequestFactory.searchBatchList(this, "batch_list", "",pageNo, 20, requestListener);
    }

    @Override
    protected void onDataLoaded(final ProBatchListResponse response, final boolean refresh) {
        // The next page comes from the server's reported index, not a local counter: a response
        // with index 2 sets pageNo to 3.
        pageNo = response.getPageIndex() + 1;
        reachedEnd = response.isLastPage();
        // Adapter and empty-view changes are run through AppInfo's handler rather than directly on
        // the callback's thread.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A refresh replaces the whole list; a later page appends to it.
                if (refresh) {
                    ((ProBatchListAdapter) getAdapter()).replaceItems(response.getList());
                } else {
                    ((ProBatchListAdapter) getAdapter()).addItems(response.getList());
                }
                // Checked after the adapter update so the empty view reflects the new contents.
                if (isEmptyState()) {
                    emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1_s);
                    emptyTitleView.setText("暂无数据");
                    emptyContentView.setText("");
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return ProBatchListFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics use the class name from getTitle and are closed by onPageEnd in onPause.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown so no refresh event reaches the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
