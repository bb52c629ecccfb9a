/*
 * Shows a paged history list of batches in two kinds, type 1 and type 5, with a tab for each.
 * batchType holds the selected kind. initViews first sets it from a stored preference, and each
 * tab click changes it, clears the list and reloads. requestPage sends batchType with a page size
 * of 10. onDataLoaded moves the paging state forward and posts a BatchesLoadedAction that replaces
 * or appends rows on the AppInfo handler. The static userType, captured in start, decides whether
 * the chosen kind is saved for the next visit, and a row tap opens a read-only detail screen
 * picked by the row's own type.
 */
package com.talritix.profession;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.user.UserInfoManager;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.profession.adapter.ProBatchListAdapter;
import com.talritix.profession.modle.ProBatchInfoListItem;
import com.talritix.profession.modle.ProBatchListResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import android.widget.AdapterView;

public class ProHistoryBatchListFragment extends BasePageListFragment<ProBatchListResponse> {


    /**
     * These values are sent to the server as strings and match the "1" and "5" item types checked
     * in BatchClickListener.
     */
    private static final int LDP_TYPE = 1;
    private static final int UCMM_TYPE = 5;

    /**
     * Read by requestPage on every page request, so it must be updated before any reload that
     * should use the new tab.
     */
    private int batchType;
    /**
     * 用户角色，为 "all" 时会记住当前选择的类型
     */
    private static String userType = "";

    /**
     * Fields are bound by ButterKnife.inject, which runs in onCreateView and again in initViews.
     */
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
    android.support.v4.widget.SwipeRefreshLayout emptySwipeContainer;
    @InjectView(com.talritix.luodipei.driver.R.id.attention_main)
    LinearLayout attentionMain;
    @InjectView(com.talritix.luodipei.driver.R.id.tab_ll)
    LinearLayout tabLl;
    @InjectView(com.talritix.luodipei.driver.R.id.ucmm_title_tv)
    TextView ucmmTitleTv;
    @InjectView(com.talritix.luodipei.driver.R.id.ldp_title_tv)
    TextView ldpTitleTv;


    /**
     * Order matters: set the type, restyle the tabs, empty the adapter so rows of the old kind
     * disappear, then refresh so the reload requests the new batchType.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.ucmm_title_rl)
    void changeUcmm() {
        batchType = UCMM_TYPE;
        selectUcmmTab();
        ((ProBatchListAdapter) getAdapter()).clear();
        onRefresh();
    }


    /**
     * Highlights the ucmm label and indicator and resets the other label to black. The other
     * indicator is only hidden, and its background is left as it was.
     */
    private void selectUcmmTab() {
        ucmmTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange_1));
        ucmmTitleV.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange_1);
        ucmmTitleV.setVisibility(View.VISIBLE);
        ldpTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black));
        ldpTitleV.setVisibility(View.GONE);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.ldp_title_rl)
    void changeLdp() {
        batchType = LDP_TYPE;
        selectLdpTab();
        ((ProBatchListAdapter) getAdapter()).clear();
        onRefresh();
    }


    private void selectLdpTab() {
        ldpTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange_1));
        ldpTitleV.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange_1);
        ldpTitleV.setVisibility(View.VISIBLE);
        ucmmTitleTv.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black));
        ucmmTitleV.setVisibility(View.GONE);
    }


    /**
     * userType is static, so it is set here before the fragment launches and is shared by every
     * instance until start runs again.
     */
    public static void start(Context context) {
        userType = UserInfoManager.getInstance().getRole();
        TerminalActivity.startFragment(context, ProHistoryBatchListFragment.class, null);
    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_history_batch_ldp_ucmm;
    }


    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);

        tabLl.setVisibility(View.VISIBLE);
        // A stored 0 means no kind was saved, so the list defaults to LDP_TYPE. A stored 5 opens
        // on the ucmm tab. Any other stored value is still sent in requests, but neither tab gets
        // styled.
        if (SharedPreferencesUtil.getInstance().getRequestBatchListHistoryType() == 0) {
            batchType = LDP_TYPE;
        } else {
            batchType = SharedPreferencesUtil.getInstance().getRequestBatchListHistoryType();
        }

        if (batchType == LDP_TYPE) {
            selectLdpTab();
        } else if (batchType == UCMM_TYPE) {
            selectUcmmTab();
        }

        // Row taps go through BatchClickListener, which reads listView and the adapter from this
        // fragment.
        listView.setOnItemClickListener(new BatchClickListener(this));
    }

    @Override
    public void prepareView() {

    }


    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ProBatchListAdapter(getActivity(), new ArrayList<ProBatchInfoListItem>());
    }


    @Override
    protected void requestPage(int pageNo) {
        // The kind is saved only for the "all" role. For other roles initViews reads whatever
        // value is already stored, and falls back to LDP_TYPE when that value is 0.
        if ("all".equals(userType)) {
            SharedPreferencesUtil.getInstance().setRequestBatchListHistoryType(batchType);
        }
        // The type travels as a decimal string, for example "5", and each page asks for 10 items.
        ApiRequestFactory.searchBatchList(this, "history_batch_list", batchType + "", pageNo, 10, requestListener);
    }


    @Override
    protected void onDataLoaded(ProBatchListResponse response, final boolean refresh) {
        // The next page to ask for is the server's page index plus one: a response for page 2 sets
        // pageNo to 3. reachedEnd comes straight from isLastPage.
        this.pageNo = response.getPageIndex() + 1;
        this.reachedEnd = response.isLastPage();
        // Paging state is updated at once, while the adapter change is posted to the AppInfo
        // handler.
        AppInfo.getHandler().post(new BatchesLoadedAction(this, refresh, response));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page name is getTitle, the class's simple name, which onPause also uses so
        // start and end pair up.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Binds the fields as soon as the base class has built the view, so onViewCreated can use
        // actionBar before initViews runs.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // The back button closes the hosting activity as a whole.
        actionBar.setLeftButtonClickListener(new BackButtonListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected String getTitle() {
        return ProHistoryBatchListFragment.class.getSimpleName();
    }

    static class BatchClickListener implements AdapterView.OnItemClickListener {
        final  ProHistoryBatchListFragment fragment;

        BatchClickListener(ProHistoryBatchListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count header rows, so they are subtracted first. With one header, a tap at
            // position 0 gives -1 and is ignored, and anything past the adapter's count is ignored
            // too.
            int headerCount = fragment.listView.getHeaderViewsCount();
            if ((position - headerCount) < 0 || (position - headerCount) >=  fragment.getAdapter().getCount()) {
                return;
            }
            ProBatchInfoListItem item = (ProBatchInfoListItem)  fragment.getAdapter().getItem(position - headerCount);
            // A row's own type picks the detail screen, whichever tab is showing. Types other than
            // "1" or "5" only show an error toast.
            if ("1".equals(item.getType())) {
                ProGxBatchDetailFragment.openBatchForView(fragment.getActivity(), item.getbBasicId());
            } else if ("5".equals(item.getType())) {
                ProTcBatchDetailFragment.startReadOnly(fragment.getActivity(), item.getbBasicId());
            } else {
                fragment.showToast("参数错误");
            }
        }
    }

    /**
     * Carries one page of results into the adapter: a refresh replaces every row, any other load
     * appends rows to the end.
     */
    static class BatchesLoadedAction implements Runnable {
        final  ProHistoryBatchListFragment fragment;
        final  boolean refresh;
        final  ProBatchListResponse response;

        BatchesLoadedAction(ProHistoryBatchListFragment fragment, boolean refresh, ProBatchListResponse response) {
            this.fragment = fragment;
            this.refresh = refresh;
            this.response = response;
        }

        @Override
        public void run() {
            if (this. refresh) {
                ((ProBatchListAdapter)  fragment.getAdapter()).replaceItems(this.response.getList());
            } else {
                ((ProBatchListAdapter)  fragment.getAdapter()).addItems(this.response.getList());
            }
            // After the update, an empty list gets its own icon and a "no data" title, and the
            // content text is cleared.
            if ( fragment.isEmptyState()) {
                 fragment.emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1_s);
                 fragment.emptyTitleView.setText("暂无数据");
                 fragment.emptyContentView.setText("");
            }
        }
    }

    /**
     * Holds the fragment so the back tap can reach its activity.
     */
    static class BackButtonListener implements TopActionBar.OnLeftButtonClickListener {
        final  ProHistoryBatchListFragment fragment;

        BackButtonListener(ProHistoryBatchListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLeftButtonClick(View view) {
            fragment.getActivity().finish();
        }
    }
}
