/*
 * Shows the user's batches as a paged list, ten per request, and opens a detail screen for the
 * tapped batch. Pages come from ApiRequestFactory.getBatchList and land in onDataLoaded. There the
 * next page number and end flag are recorded for the base list fragment, then MyBatchAdapter is
 * filled or extended. The list reloads on every resume after the first, and whenever an EventBus
 * event of type 1 arrives while no refresh is running. The EventBus registration in initViews and
 * the unregistration in onDestroyView must stay paired.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.adapter.MyBatchAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.BatchInfo;
import com.talritix.driver.data.BatchListResponseItem;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的批次
 */
public class MyBatchFragment extends BasePageListFragment<BatchListResponseItem> {

    @InjectView(R.id.action_bar)
    TopActionBar mActionBar;

    /**
     * Lets onResume skip the reload on the first resume after creation; it is cleared there and
     * never set back.
     */
    private boolean firstResume = true;
    private static boolean sDeleteMode = false;

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_my_batch;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this,rootView);

        // Pairs with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        EventBus.getDefault().register(this);

        mActionBar.setTitle("我的批次");

        mActionBar.setButtonText("历史批次", 4, com.talritix.luodipei.driver.R.color.color_orange_1);
        //隐藏返回按钮
        mActionBar.setLeftVisibility(View.GONE);
        mActionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                HistoryBatchLdpAndUcmmFragment.start(getActivity());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // ListView positions count header rows, so they are shifted to adapter indexes; a
                // tap on a header or footer gives an out-of-range index and is ignored.
                int realPos = pos - listView.getHeaderViewsCount();
                if (realPos < 0 || realPos >= getAdapter().getCount()) {
                    return;
                }

                BatchInfo info = ((MyBatchAdapter) getAdapter()).getBatch(realPos);
                // A batch type of "1" or "2" opens TcBatchDetailFragment with that number as its
                // last argument; any other type, null included, opens GxBatchDetailFragment.
                if("1".equals(info.getBatchType())){
                    TcBatchDetailFragment.start(getActivity(), info.getBatchId(), info.getCompanyId(), 1);
                }else if("2".equals(info.getBatchType())){
                    TcBatchDetailFragment.start(getActivity(), info.getBatchId(), info.getCompanyId(), 2);
                }else {
                    GxBatchDetailFragment.start(getActivity(), info.getBatchId(), 1);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MyBatchAdapter(getActivity(), new ArrayList<BatchInfo>());
    }

    @Override
    protected void requestPage(int pn) {
        // Asks for page pn with a page size of 10; the reply comes back through the base class's
        // requestListener.
        ApiRequestFactory.getBatchList(this, pn, 10, this.requestListener);
    }

    @Override
    protected void onDataLoaded(final BatchListResponseItem item, final boolean isRefresh) {
        // The next page to request is one past the page just returned, e.g. page index 2 gives
        // pageNo 3; reachedEnd follows the reply's last-page flag.
        pageNo = item.getPageIndex() + 1;
        reachedEnd = item.isLastPage();

        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {

                // A refresh replaces the adapter's batches, while any later page is appended to
                // them.
                if (isRefresh) {
                    ((MyBatchAdapter) getAdapter()).setBatches(item.getList());
                } else {
                    ((MyBatchAdapter) getAdapter()).appendBatches(item.getList());
                }

                // The empty-state icon and its no-data text are set only when the list ended up
                // empty after this update.
                if (isEmptyState()) {
                    emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1_s);
                    emptyTitleView.setText("暂无数据");
                }
            }
        });
    }

    public void onEventMainThread(EventInfo event) {
        // Only events of type 1 trigger a reload, and not while a refresh is already in progress,
        // so repeated events don't stack requests.
        if (event.getType() == 1 && !isRefreshingState()) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired in onResume and onPause under the class's simple
        // name from getTitle.
        MobclickAgent.onPageStart(getTitle());
        if (firstResume) {
            firstResume = false;
        } else {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    public static boolean isDeleteMode(){
        return sDeleteMode;
    }
    @Override
    protected String getTitle() {
        return MyBatchFragment.class.getSimpleName();
    }

}
