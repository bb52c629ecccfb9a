/*
 * Runnable that pushes one loaded page of bills into the fragment's adapter: a refresh replaces
 * the list contents, and any other load appends to them.
 */
package com.talritix.driver.fragment;

import com.talritix.driver.adapter.BillListAdapter;
import com.talritix.driver.data.DataBillInfo;

class BillListFragment$3 implements Runnable {

    final BillListFragment fragment;
    final  boolean refresh;
    final DataBillInfo info;
    BillListFragment$3(BillListFragment fragment, boolean isRefresh, DataBillInfo orderList)
    {
        this.fragment = fragment;
        this.refresh = isRefresh;
        this.info = orderList;
    }

    @Override
    public void run()
    {
        // The flag is captured at construction, so the choice follows the load that produced this
        // page.
        if (refresh)
        {
            ((BillListAdapter)fragment.getAdapter()).replaceItems(info.getList());
        }
        else {
            ((BillListAdapter)fragment.getAdapter()).addItems(info.getList());
        }
    }
}
