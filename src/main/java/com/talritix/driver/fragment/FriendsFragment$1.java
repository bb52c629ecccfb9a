package com.talritix.driver.fragment;

import android.view.View;

import com.talritix.driver.view.TopActionBar;

class FriendsFragment$1 implements TopActionBar.OnRightButtonClickListener {

    final FriendsFragment fragment;

    FriendsFragment$1(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightButtonClick(View v) {
        ContactCompanyFragment.start(this.fragment.getActivity());
    }
}
