/*
 * Shows the paged list of bills as an expandable list whose groups are kept open, and opens a
 * bill's detail screen when a child row is tapped. requestPage asks for 20 bills per page.
 * onDataLoaded stores the paging state from the response and hands the result to the adapter:
 * loadItem on a refresh, groupItems otherwise. It then expands each group that has children.
 * ButterKnife binding in onViewCreated must come before the private initViews, which uses
 * actionBar.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.BalanceOfPaymentAdapter;
import com.talritix.driver.base.BasePageExpandableListFragment;
import com.talritix.driver.data.DataBalanceOfPayment;
import com.talritix.driver.data.DataBalanceOfPaymentItem;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;

import java.util.ArrayList;

public class BalanceOfPaymentFragment extends BasePageExpandableListFragment<DataBalanceOfPaymentItem> {

    private ArrayList<DataBalanceOfPayment> groupData;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    public BalanceOfPaymentFragment(){
        groupData = new ArrayList<>();
    }

    public static void start(Context context){
        // Passes an empty bundle, since this screen reads no arguments.
        TerminalActivity.startFragment(context,BalanceOfPaymentFragment.class,new Bundle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede initViews(), which calls into actionBar.
        ButterKnife.inject(BalanceOfPaymentFragment.this, view);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_balance_of_payment;
    }

    /**
     * Left empty; view setup happens in the no-argument initViews called from onViewCreated.
     */
    @Override
    protected void initViews(View view) {
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        // This list has no header view.
        return null;
    }

    @Override
    protected ExpandableListAdapter createAdapter() {
        return new BalanceOfPaymentAdapter();
    }

    @Override
    protected void requestPage(int page) {
        ApiRequestFactory.getAccountBillList(BalanceOfPaymentFragment.this,
                page,20,
                requestListener);
    }

    /**
     * synchronized only orders the bookkeeping on reachedEnd and pageNo; the adapter changes run
     * later in posted runnables.
     */
    @Override
    protected synchronized void onDataLoaded(final DataBalanceOfPaymentItem item, final boolean refresh) {

        final BalanceOfPaymentAdapter adapter = (BalanceOfPaymentAdapter) getAdapter();
        // pageNo follows the server's page index rather than the requested page. For example, a
        // response with page index 2 makes the next request ask for page 3.
        reachedEnd = item.isLastPage();
        pageNo = item.getPageIndex()+1;

        if( refresh ){
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadItem(item);
                            // After the adapter changes, every group with at least one child is
                            // expanded; empty groups stay collapsed.
                            if(adapter.getGroupCount() != 0){
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    if(adapter.getChildrenCount(i) != 0){
                                        expandableListView.expandGroup(i);
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }else{
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Later pages go through groupItems instead of loadItem, then get the same
                    // expansion pass.
                    adapter.groupItems(item);
                    if(adapter.getGroupCount() != 0){
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            if(adapter.getChildrenCount(i) != 0){
                                expandableListView.expandGroup(i);
                            }
                        }
                    }
                }
            });
        }
    }

    private void initViews(){
        actionBar.setLeftButton("返回", 1,
                com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a group header never collapses
                // it.
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child is read from the current adapter, and its bill id is what the detail
                // screen later requests.
                DataBalanceOfPayment.DataBalanceOfPaymentInfo item = ((BalanceOfPaymentAdapter) getAdapter()).getChildItem(groupPosition, childPosition);
                BalanceOfPaymentDetailFragmentV2.start(getActivity(), item.getBill_id());
                return true;
            }
        });
    }

    @Override
    protected String getTitle() {
        // Returns the class's simple name rather than a user-facing string.
        return BalanceOfPaymentFragment.class.getSimpleName();
    }
}
