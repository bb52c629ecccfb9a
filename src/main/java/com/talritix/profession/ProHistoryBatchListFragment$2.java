package com.talritix.profession;

import com.baidu.navisdk.R;
import com.talritix.profession.adapter.ProBatchListAdapter;
import com.talritix.profession.modle.ProBatchListResponse;

class ProHistoryBatchListFragment$2 implements Runnable {
    final  ProHistoryBatchListFragment fragment;
    final  boolean refresh;
    final  ProBatchListResponse response;

    ProHistoryBatchListFragment$2(ProHistoryBatchListFragment fragment, boolean refresh, ProBatchListResponse response) {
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
        if ( fragment.isEmptyState()) {
             fragment.emptyIconView.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_via_1_s);
             fragment.emptyTitleView.setText("暂无数据");
             fragment.emptyContentView.setText("");
        }
    }
}
