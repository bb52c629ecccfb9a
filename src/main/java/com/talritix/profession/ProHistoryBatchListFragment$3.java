package com.talritix.profession;

import android.view.View;

import com.talritix.driver.view.TopActionBar;

class ProHistoryBatchListFragment$3 implements TopActionBar.OnLeftButtonClickListener {
    final  ProHistoryBatchListFragment fragment;

    ProHistoryBatchListFragment$3(ProHistoryBatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftButtonClick(View view) {
        fragment.getActivity().finish();
    }
}
