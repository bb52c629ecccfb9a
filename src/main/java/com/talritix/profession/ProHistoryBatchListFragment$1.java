package com.talritix.profession;

import android.view.View;
import android.widget.AdapterView;

import com.talritix.profession.modle.ProBatchInfoListItem;

class ProHistoryBatchListFragment$1 implements AdapterView.OnItemClickListener {
    final  ProHistoryBatchListFragment fragment;

    ProHistoryBatchListFragment$1(ProHistoryBatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = fragment.listView.getHeaderViewsCount();
        if ((position - headerCount) < 0 || (position - headerCount) >=  fragment.getAdapter().getCount()) {
            return;
        }
        ProBatchInfoListItem item = (ProBatchInfoListItem)  fragment.getAdapter().getItem(position - headerCount);
        if ("1".equals(item.getType())) {
            ProGxBatchDetailFragment.openBatchForView(fragment.getActivity(), item.getbBasicId());
        } else if ("5".equals(item.getType())) {
            ProTcBatchDetailFragment.startReadOnly(fragment.getActivity(), item.getbBasicId());
        } else {
            fragment.showToast("参数错误");
        }
    }
}
