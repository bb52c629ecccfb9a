/*
 * Shows a paged list of notices for one target id, inside the shared terminal activity. start
 * packs the caller's title, optional right-button text, target id and type into arguments, and
 * initViews reads them back. The base page-list class drives paging: it calls requestPage with a
 * page number, and the response comes back through onDataLoaded. onDataLoaded advances pageNo and
 * reachedEnd, then refreshes or extends the adapter. View fields are injected in onCreateView and
 * reset in onDestroyView, so they are only valid between those two calls.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.FriendsMsgListAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataNotice;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FriendsMsgListFragment extends BasePageListFragment<DataNotice> {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;

    String title;
    private String rightText;
    String targetId;
    private String msgType;

    /**
     * The bundle keys here must match the ones initViews reads; note that rightText is stored
     * under "textRight", not "rightText".
     */
    public static void start(Context context, String title, String rightText, String targetId, String msgType) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("textRight", rightText);
        b.putString("id", targetId);
        b.putString("type", msgType);
        TerminalActivity.startFragment(context, FriendsMsgListFragment.class, b);
    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_friends_msg_list;
    }

    @Override
    protected void initViews(View view) {
        // Reading the arguments here means onViewCreated can use title and rightText, since the
        // base class is expected to call initViews first.
        Bundle b = getArguments();
        title = b.getString("title");
        rightText = b.getString("textRight");
        targetId = b.getString("id");
        msgType = b.getString("type");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(title);
        actionBar.setIconButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, com.baidu.navisdk.R.drawable
                .nsdk_drawable_rg_ic_straight_horizontal_night);
        // The right button is added only when a right text was passed in; passing null leaves the
        // action bar with just the back button.
        if (rightText != null) {
            actionBar.setTextButton(rightText, 4, com.talritix.luodipei.driver.R.color.color_orange_1);
            actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
                @Override
                public void onRightButtonClick(View v) {
                    // Opens the bill list for the same target, reusing this screen's title.
                    BillListFragment.start(activity, title, targetId);
                }
            });
        }
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new FriendsMsgListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void requestPage(int pageNo) {
        // Requests a fixed page size of 20, and passes the base class's requestListener so the
        // result is routed back to onDataLoaded.
        ApiRequestFactory.getNoticeList(this, targetId, pageNo, 20, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataNotice data, final boolean refresh) {
        Log.i("TAG", "返回了");
        // The next page to request is the server's page index plus one; for example, after index 2
        // arrives, pageNo becomes 3. reachedEnd follows the server's last-page flag.
        FriendsMsgListFragment.this.pageNo = data.getPageIndex() + 1;
        FriendsMsgListFragment.this.reachedEnd = data.isLastPage();
        // The adapter change is posted through the handler from AppInfo rather than applied
        // directly. A refresh replaces all items, while a later page appends its items to the end.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    ((FriendsMsgListAdapter)getAdapter()).replaceItems(data.getList());
                } else {
                    ((FriendsMsgListAdapter)getAdapter()).addItems(data.getList());
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return FriendsMsgListFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end both use getTitle, so each analytics session is opened and
        // closed under the same name.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs on the view returned by the base class, so the base class's layout must
        // contain both ids, or findRequiredView fails.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting after the view is destroyed stops the fields from holding on to views that no
        // longer exist.
        ButterKnife.reset(this);
    }
}
