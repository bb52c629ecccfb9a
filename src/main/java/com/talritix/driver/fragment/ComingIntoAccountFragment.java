/*
 * Lists unsettled bills twenty per page, with the unsettled total shown above them. requestPage
 * asks for page pn. onDataLoaded then takes pageNo and reachedEnd from the reply, and sets or
 * appends rows and the total on AppInfo's handler. Tapping a row opens a batch detail screen
 * chosen by the row's type, and tv_how_fast opens the url given to start. An UpdateOrderState
 * event reloads the list.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.activity.WebViewActivity;
import com.talritix.driver.adapter.ComingIntoAccountAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.ComingIntoAccountData;
import com.talritix.driver.data.ComingIntoAccountItem;
import com.talritix.driver.event.UpdateOrderState;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 即将到账
 */
public class ComingIntoAccountFragment extends BasePageListFragment<ComingIntoAccountItem> {

    @InjectView(R.id.action_bar)
    TopActionBar mActionBar;

    @InjectView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Read from the "url" argument in initViews; it stays null when there are no arguments.
     */
    private String url;

    @OnClick(R.id.tv_how_fast)
    void fast(){
        // Does nothing while url is null or empty, for example when start was given a null url.
        if (!TextUtils.isEmpty(url)){
            WebViewActivity.start(getActivity(),url);
        }
    }

    public static void start(Context context, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        TerminalActivity.startFragment(context, ComingIntoAccountFragment.class, args);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters on detach, so the subscription made in onViewCreated lasts until the fragment
     * leaves its activity.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * EventBus calls this on the main thread for each UpdateOrderState posted while the fragment
     * is registered.
     */
    public void onEventMainThread(UpdateOrderState event) {
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coming_into_account;
    }

    @Override
    protected void initViews(View targetView) {
        ButterKnife.inject(this, targetView);
        mActionBar.setVisibility(View.VISIBLE);
        mActionBar.setTitle("即将到账");
        mActionBar.setIconButton("返回", 1, R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        mActionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {

            @Override
            public void onRightButtonClick(View button) {
                AddDriverFragment.start(getActivity(), 1, null, null);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so these are subtracted: with one header,
                // tapping position 3 gives data index 2. Header taps give a negative index and are
                // ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < getAdapter().getCount()) {

                    ComingIntoAccountData data = ((ComingIntoAccountAdapter) getAdapter()).getDataAt(index);
                    // 按类型打开对应的批次详情
                    if(TextUtils.equals("1",data.getType())){

                        // Types "1" and "2" both open TcBatchDetailFragment with the type as a
                        // number, and "3" opens GxBatchDetailFragment without a company id. Any
                        // other type, including null, does nothing, since TextUtils.equals accepts
                        // null.
                        TcBatchDetailFragment.start(getActivity(),data.getBatchId(),data.getCompanyId(),1);
                    }else if(TextUtils.equals("2",data.getType())){

                        TcBatchDetailFragment.start(getActivity(),data.getBatchId(),data.getCompanyId(),2);
                    }else if(TextUtils.equals("3",data.getType())){

                        GxBatchDetailFragment.start(getActivity(),data.getBatchId(),3);
                    }
                }
            }
        });

        // The url is read at the end of initViews, so fast() only sees it after that has run.
        Bundle args = getArguments();
        if(args!=null){
            url = args.getString("url");
        }
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ComingIntoAccountAdapter(getActivity(), new ArrayList<ComingIntoAccountData>());
    }

    @Override
    protected void requestPage(int pn) {
        // The page size is fixed at 20, and pn is passed through unchanged.
        ApiRequestFactory.getUnsettledBillList(this, pn, 20, requestListener);
    }

    @Override
    protected void onDataLoaded(final ComingIntoAccountItem item, final boolean isOverwrite) {
        // The next page comes from the server's index, not from a local counter: a reply for page
        // 2 sets pageNo to 3.
        pageNo = item.getPageIndex() + 1;
        reachedEnd = item.isLastPage();
        AppInfo.getHandler().post(new Runnable() {

            @Override
            public void run() {
                // When isOverwrite is set the current rows are replaced; otherwise the new page is
                // appended below them.
                if(isOverwrite) {
                    ((ComingIntoAccountAdapter) getAdapter()).setItems(item.getList());
                }else{
                    ((ComingIntoAccountAdapter) getAdapter()).appendItems(item.getList());
                }

                // An empty or null amount leaves tvMoney unchanged, so it keeps the total it
                // showed before.
                if (!TextUtils.isEmpty(item.getUnsettledAmount())){// 未结算金额

                    // A value Float.valueOf can parse, such as "12.5", is formatted by
                    // CommonUtils.formatAmount; anything else, such as "abc", throws and shows
                    // "0.00".
                    try{
                        Float amount = Float.valueOf(item.getUnsettledAmount());
                        String amountValue = CommonUtils.formatAmount(amount);
                        tvMoney.setText(amountValue);
                    }catch (Exception e){
                        tvMoney.setText("0.00");
                    }
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return ComingIntoAccountFragment.class.getSimpleName();
    }

}
