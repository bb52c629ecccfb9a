package com.talritix.profession;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProHistoryBatchListFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final ProHistoryBatchListFragment target;

  ProHistoryBatchListFragment$$ViewInjector$2(ProHistoryBatchListFragment fragment)
  {
    target = fragment;
  }

  @Override
  public void doClick(View view) {
    target.changeLdp();
  }
}
