/*
 * Shows the detail of one bill: a header with the trade type and amount above a list of detail
 * rows, fetched in a single request by bill id. start packs the bill id into the arguments,
 * initViews reads it back into billId, and requestPage sends it to the server. When data arrives,
 * onDataLoaded fills the adapter and the header in one posted runnable. The same runnable installs
 * a row click handler that opens a batch detail screen for the batch-number row.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.BalanceOfPaymentDetailAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataBalanceOfPaymentDetailV2;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;

import java.util.ArrayList;

/**
 * desc : 账单详情
 */
public class BalanceOfPaymentDetailFragmentV2 extends BasePageListFragment<DataBalanceOfPaymentDetailV2> {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;

    TextView moneyTitleView;

    TextView moneyView;

    private String billId;

    /**
     * Opens this fragment inside TerminalActivity; the bill id travels under the "bill_id" key
     * that loadArguments reads back.
     */
    public static void start(Context context, String billId){
        Bundle bundle = new Bundle();
        bundle.putString("bill_id", billId);
        TerminalActivity.startFragment(context, BalanceOfPaymentDetailFragmentV2.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binds actionBar and listView into the view returned by super; both fields stay null
        // until this runs.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Leaves billId null when no arguments bundle was passed, and the detail request is then sent
     * with a null id.
     */
    public void loadArguments() {
        Bundle args = getArguments();
        if (args != null){
            billId = args.getString("bill_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_payment_detail_list;
    }

    @Override
    protected void initViews(View view) {
        loadArguments();
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return inflater.inflate(com.talritix.luodipei.driver.R.layout.item_payment_detail_top, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setLeftButton("返回", 1,
                com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // The money views live in the inherited headerView rather than the fragment layout, so
        // they are looked up there instead of being bound by ButterKnife.
        moneyTitleView = (TextView) headerView.findViewById(com.talritix.luodipei.driver.R.id.tv_money_title);
        moneyView = (TextView) headerView.findViewById(com.talritix.luodipei.driver.R.id.tv_money);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new BalanceOfPaymentDetailAdapter(getActivity(), new ArrayList<DataBalanceOfPaymentDetailV2.ListEntity>());
    }

    /**
     * The page number is ignored: every call asks for the whole bill by billId.
     */
    @Override
    protected void requestPage(int page) {
        ApiRequestFactory.getAccountBillDetail(BalanceOfPaymentDetailFragmentV2.this,
                billId,
                requestListener);
    }

    @Override
    protected void onDataLoaded(final DataBalanceOfPaymentDetailV2 data, boolean refresh) {
        // One response holds the whole bill detail, so paging is marked finished on the first
        // result.
        reachedEnd = true;
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final BalanceOfPaymentDetailAdapter adapter = (BalanceOfPaymentDetailAdapter) getAdapter();
                adapter.replaceItems(data.getList());
                moneyTitleView.setText(data.getTradeType());
                moneyView.setText(data.getAmount());
                // The listener is replaced on every load, so it always reads the data object that
                // filled the list.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Click positions count header rows. With one header view, tapping
                        // position 3 gives item index 2, and tapping the header gives -1, which
                        // the range check drops.
                        int index = position - listView.getHeaderViewsCount();
                        if(index >= 0 && index < getAdapter().getCount()){
                            DataBalanceOfPaymentDetailV2.ListEntity item = (DataBalanceOfPaymentDetailV2.ListEntity) adapter.getItem(index);
                            // Only the row titled "批次号" navigates, and only when the bill carries
                            // both a batch id and a company id.
                            if(!TextUtils.isEmpty(data.getBatchId()) && !TextUtils.isEmpty(data.getCompanyId()) && TextUtils.equals("批次号", item.getTitle())){
                                // Batch type "1" or "2" opens TcBatchDetailFragment with that
                                // number as its mode; any other value, null included, opens
                                // GxBatchDetailFragment with mode 3 and no company id.
                                if("1".equals(data.getBatchType())){
                                    TcBatchDetailFragment.start(getActivity(), data.getBatchId(), data.getCompanyId(), 1);
                                }else if("2".equals(data.getBatchType())){
                                    TcBatchDetailFragment.start(getActivity(), data.getBatchId(), data.getCompanyId(), 2);
                                }else {
                                    GxBatchDetailFragment.start(getActivity(), data.getBatchId(), 3);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getTitle() {
        // The title is the class's simple name, not a user-facing string.
        return BalanceOfPaymentDetailFragmentV2.class.getSimpleName();
    }

}
