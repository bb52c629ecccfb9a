/*
 * Shows the user's friend list as a paged list built on BasePageListFragment. The base class calls
 * requestPage with a page number, and this class asks the API for 20 entries. onDataLoaded records
 * the next page and whether the last page was reached, then posts FriendsLoadedAction, which
 * replaces or appends the adapter's items and fills the empty-state views. The list reloads on an
 * UpdateFriend event and on every resume after the first, and the action bar's right button opens
 * the company contacts screen.
 */
package com.talritix.driver.fragment;

import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.adapter.FriendsMsgAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataFriends;
import com.talritix.driver.event.UpdateFriend;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FriendsFragment extends BasePageListFragment<DataFriends> {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;
    // Every resume except the first one refreshes the list
    private boolean firstResume = true;

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_fridents;
    }

    @Override
    protected void initViews(View rootView) {
        // actionBar and listView stay null until this runs, and onViewCreated depends on both.
        ButterKnife.inject(this, rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so each created view registers once and
        // receives UpdateFriend events only while it exists.
        EventBus.getDefault().register(this);
        actionBar.setTitle("朋友");
        actionBar.setButton("通讯录", 4, com.talritix.luodipei.driver.R.color.color_orange_1);
        actionBar.setRightButtonClickListener(new ContactsButtonListener(this));
        // setDivider(null) runs after the height is set, leaving the list without a divider
        // drawable.
        listView.setDividerHeight(1);
        listView.setDivider(null);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter starts with an empty list; items arrive only through FriendsLoadedAction.
        return new FriendsMsgAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void requestPage(int page) {
        // Page size is fixed at 20; results come back through the base class's requestListener and
        // end in onDataLoaded.
        ApiRequestFactory.getFriendList(this, page, 20, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataFriends data, final boolean isRefresh) {
        // The next page number follows the server's index: a response with page index 2 sets
        // pageNo to 3.
        pageNo = data.getPageIndex() + 1;
        reachedEnd = data.isLastPage();
        // The adapter update is posted as a Runnable to AppInfo's handler instead of running
        // inline.
        AppInfo.getHandler().post(new FriendsLoadedAction(this, isRefresh, data));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics pair onPageStart here with onPageEnd in onPause, both keyed by getTitle.
        MobclickAgent.onPageStart(getTitle());
        if (firstResume) {
            firstResume = false;
        } else {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    /**
     * EventBus calls this on the main thread for each posted UpdateFriend, which reloads the list.
     */
    public void onEventMainThread(UpdateFriend event) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return FriendsFragment.class.getSimpleName();
    }

    /**
     * Opens the company contacts screen when the action bar's right button is tapped.
     */
    static class ContactsButtonListener implements TopActionBar.OnRightButtonClickListener {

        final FriendsFragment fragment;

        ContactsButtonListener(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRightButtonClick(View v) {
            ContactCompanyFragment.start(this.fragment.getActivity());
        }
    }

    /**
     * Applies one loaded page to the adapter: a refresh replaces all items, and any other load
     * appends them.
     */
    static class FriendsLoadedAction implements Runnable {

        final FriendsFragment fragment;
        final DataFriends data;
        final boolean isRefresh;

        FriendsLoadedAction(FriendsFragment fragment, boolean isRefresh, DataFriends dataFriends) {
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
            // When the base class reports an empty list, the empty view gets the friends icon and
            // text saying there are no new friends yet and that new ones can be added.
            if (this.fragment.isEmptyState()) {
                this.fragment.emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo);
                this.fragment.emptyTitleView.setText("暂无新好友");
                this.fragment.emptyContentView.setText("你可以去添加新的好友哦!");
            }
        }
    }
}
