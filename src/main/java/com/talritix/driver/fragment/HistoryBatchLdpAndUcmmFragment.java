/*
 * Shows a paged list of past batches, with the tabs and the request type chosen from the logged-in
 * user's role. initViews reads the role, sets currentTab, and either shows the tab strip or hides
 * it and sets a title. requestPage asks the history batch API for 20 items of type currentTab, and
 * onDataLoaded advances pageNo, sets reachedEnd and replaces or appends adapter rows on the main
 * thread. Tab clicks change currentTab, restyle both headers, clear the adapter and refresh, so
 * the next request uses the new type. Item clicks open a detail screen chosen by the item's batch
 * type.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.MyBatchAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.BatchInfo;
import com.talritix.driver.data.BatchListResponseItem;
import com.talritix.driver.user.UserInfoManager;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 历史批次（支持三种角色账号，tc,gx,all）
 */

public class HistoryBatchLdpAndUcmmFragment extends BasePageListFragment<BatchListResponseItem> {

    /**
     * TYPE_UCMM (1) and TYPE_LDP (2) are the values sent to the API as the list type.
     */
    private static final int TYPE_UCMM = 1;
    private static final int TYPE_LDP = 2;
    /**
     * Holds 0 until initViews runs. Every branch there sets it to one of the two types, and the
     * tab clicks change it later.
     */
    private int currentTab;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.ucmm_title_v)
    View ucmmTitleV;
    @InjectView(com.talritix.luodipei.driver.R.id.ucmm_title_rl)
    RelativeLayout ucmmTitleRl;
    @InjectView(com.talritix.luodipei.driver.R.id.ldp_title_v)
    View ldpTitleV;
    @InjectView(com.talritix.luodipei.driver.R.id.ldp_title_rl)
    RelativeLayout ldpTitleRl;
    @InjectView(com.talritix.luodipei.driver.R.id.listview_title_bar)
    TopActionBar listviewTitleBar;

    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;
    @InjectView(com.obvitia.androidbase.lib.R.id.swipe_container)
    com.talritix.driver.view.SwipeRefreshLayout swipeContainer;
    @InjectView(com.obvitia.androidbase.lib.R.id.empty_swipe_container)
    SwipeRefreshLayout emptySwipeContainer;

    @InjectView(com.talritix.luodipei.driver.R.id.attention_main)
    LinearLayout attentionMain;
    @InjectView(com.talritix.luodipei.driver.R.id.tab_ll)
    LinearLayout tabLl;
    @InjectView(com.talritix.luodipei.driver.R.id.ucmm_title_tv)
    TextView ucmmTitleTv;
    @InjectView(com.talritix.luodipei.driver.R.id.ldp_title_tv)
    TextView ldpTitleTv;

    /**
     * Static, so it is shared by all instances. Both start and initViews overwrite it from
     * UserInfoManager.
     */
    private static String batchRole = "";

    /**
     * Highlights the ucmm header and hides the ldp indicator. The old rows are cleared before
     * refreshing, so the other tab's batches are gone even before the new page arrives.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.ucmm_title_rl)
    void changeUcmm() {
        currentTab = TYPE_UCMM;
        ucmmTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange_1));
        ucmmTitleV.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange_1);
        ucmmTitleV.setVisibility(View.VISIBLE);
        ldpTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black));
        ldpTitleV.setVisibility(View.GONE);
        // 切换tab清除adapter数据
        ((MyBatchAdapter) getAdapter()).clearBatches();
        // This must come after currentTab is assigned, because requestPage reads currentTab.
        this.onRefresh();
    }

    /**
     * Mirror of changeUcmm: it sets type 2 and moves the orange highlight to the ldp header.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.ldp_title_rl)
    void changeLdp() {
        currentTab = TYPE_LDP;
        ldpTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange_1));
        ldpTitleV.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange_1);
        ldpTitleV.setVisibility(View.VISIBLE);
        ucmmTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black));
        ucmmTitleV.setVisibility(View.GONE);
        // 切换tab清除adapter数据
        ((MyBatchAdapter) getAdapter()).clearBatches();
        this.onRefresh();
    }

    /**
     * 从外界启动此activity
     */
    public static void start(Context context) {
        // The role read here is read again in initViews, so the fragment always uses the role
        // current at view creation.
        batchRole = UserInfoManager.getInstance().getRole();
        TerminalActivity.startFragment(context, HistoryBatchLdpAndUcmmFragment.class, null);
    }

    @Override
    public void prepareView() {

    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_history_batch_ldp_ucmm;
    }

    /**
     * Views are bound first, because the role branches below touch tabLl, actionBar and the
     * indicators.
     */
    @Override
    protected void initViews(View layout) {
        ButterKnife.inject(this, layout);
        batchRole = UserInfoManager.getInstance().getRole();
        // A null or unknown role falls into the last branch, because "all".equals(null) is false.
        // For example, role "gx" hides the tabs, sets the trunk-batch title and makes requests use
        // type 2.
        if ("all".equals(batchRole)) {
            // 只有All角色账号可以选择tab切换
            tabLl.setVisibility(View.VISIBLE);
            // The "all" role starts on the ucmm tab with its indicator shown. The ldp indicator
            // keeps whatever state the layout gives it.
            currentTab = TYPE_UCMM;
            ucmmTitleV.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange_1);
            ucmmTitleV.setVisibility(View.VISIBLE);
        } else if ("tc".equals(batchRole)) {
            tabLl.setVisibility(View.GONE);
            actionBar.setTitle("提送货批次");
            currentTab = TYPE_UCMM;
        } else if ("gx".equals(batchRole)) {
            tabLl.setVisibility(View.GONE);
            actionBar.setTitle("干线批次");
            currentTab = TYPE_LDP;
        } else {
            tabLl.setVisibility(View.GONE);
            actionBar.setTitle("历史批次");
            currentTab = TYPE_UCMM;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 除去header数
                int pos = position - listView.getHeaderViewsCount();
                // Indices outside the adapter, such as a header or a trailing footer row, are
                // ignored. For example, with one header, position 0 gives -1 and is dropped, and
                // position 3 opens adapter row 2.
                if ((pos >= 0) && (pos < getAdapter().getCount())) {
                    BatchInfo item = (BatchInfo) getAdapter().getItem(pos);
                    // Batch type "1" or "2" opens the Tc detail in that mode. Any other value,
                    // null included, opens the Gx detail.
                    if ("1".equals(item.getBatchType())) {
                        TcBatchDetailFragment.start(getActivity(), item.getBatchId(), item.getCompanyId(), 1);
                    } else if ("2".equals(item.getBatchType())) {
                        TcBatchDetailFragment.start(getActivity(), item.getBatchId(), item.getCompanyId(), 2);
                    } else {
                        // 干线
                        GxBatchDetailFragment.start(getActivity(), item.getBatchId(), 1);
                    }
                }
            }
        });
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // It starts empty. The other methods cast getAdapter() to MyBatchAdapter, so this must
        // keep returning that class.
        return new MyBatchAdapter(getActivity(), new ArrayList<BatchInfo>());
    }

    @Override
    protected void requestPage(int pageNo) {
        // The fixed page size is 20, and currentTab picks which batch type the server returns.
        ApiRequestFactory.getHistoryBatchList(this, pageNo, 20, currentTab, requestListener);
    }

    @Override
    protected void onDataLoaded(final BatchListResponseItem item, final boolean refresh) {

        // This sets the next page from the server's index. For example, a response with index 3
        // sets pageNo to 4, so the next load asks for page 4.
        pageNo = item.getPageIndex() + 1;

        // Set from the server's last-page flag before the UI update is posted.
        reachedEnd = item.isLastPage();

        // Adapter changes are posted to the main handler so the ListView's data changes on the UI
        // thread, whichever thread delivered the response.
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                // A refresh replaces all rows. A later page is appended after the existing ones.
                if (refresh) {
                    ((MyBatchAdapter) getAdapter()).setBatches(item.getList());
                } else {
                    ((MyBatchAdapter) getAdapter()).appendBatches(item.getList());
                }

                // Checked after the rows change, so the empty-state icon and text reflect the new
                // data.
                if (isEmptyState()) {
                    emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1_s);
                    emptyTitleView.setText("暂无数据");
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        // Used as the analytics page name in onResume and onPause.
        return HistoryBatchLdpAndUcmmFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported as one page view.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view built by the base class.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a back button to the top bar. Its tap closes the whole hosting activity, not just
        // this fragment.
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View btn) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
