package com.talritix.driver.fragment;

import com.baidu.navisdk.R;
import com.talritix.driver.adapter.FriendsMsgAdapter;
import com.talritix.driver.data.DataFriends;

class FriendsFragment$2 implements Runnable {

    final FriendsFragment fragment;
    final DataFriends data;
    final boolean isRefresh;

    FriendsFragment$2(FriendsFragment fragment, boolean isRefresh, DataFriends dataFriends) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        data = dataFriends;
    }

    @Override
    public void run() {
        if (isRefresh) {
            ((FriendsMsgAdapter) this.fragment.getAdapter()).replaceItems(this.data.getList());
        } else {
            ((FriendsMsgAdapter) this.fragment.getAdapter()).addItems(this.data.getList());
        }
        if (this.fragment.isEmptyState()) {
            this.fragment.emptyIconView.setImageResource(R.drawable.nsdk_drawable_rg_ic_userinfo);
            this.fragment.emptyTitleView.setText("暂无新好友");
            this.fragment.emptyContentView.setText("你可以去添加新的好友哦!");
        }
    }
}
