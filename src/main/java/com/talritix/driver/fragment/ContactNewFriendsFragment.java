/*
 * Lists company invitations for the driver and lets them be accepted. requestPage fetches invite
 * info, and onDataLoaded drops entries without a company id, shows or hides the list header, and
 * fills the adapter. The adapter reports accept taps back through onAcceptClick. A successful
 * confirmation posts UpdateFriend, which makes this fragment reload its list and the company
 * fragment, if registered, refetch its badge.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.ContactFriendsAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataCompanyInfo;
import com.talritix.driver.data.DataContactNewFriendsItem;
import com.talritix.driver.event.UpdateFriend;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactNewFriendsFragment extends BasePageListFragment<DataContactNewFriendsItem> implements ContactFriendsAdapter.OnAcceptButtonClick {

	@InjectView(R.id.action_bar)
	TopActionBar 	actionBar;
	@InjectView(com.talritix.luodipei.driver.R.id.ll_list_title)
	LinearLayout 	llListTitle;

	public static void start(Context mContext) {
		Bundle args = new Bundle();
		TerminalActivity.startFragment(mContext, ContactNewFriendsFragment.class, args);
	}

	@Override
	protected int getLayoutId() {
		return com.talritix.luodipei.driver.R.layout.fragment_contact_new_friends;
	}

	@Override
	protected void initViews(View view) {
		ButterKnife.inject(this, view);
	}

	@Override
	protected View createHeaderView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected BaseAdapter createAdapter() {
		// Passing this makes the fragment the adapter's accept-button callback.
		return new ContactFriendsAdapter(getActivity(), new ArrayList<DataCompanyInfo>(), this);
	}

	@Override
	protected void requestPage(int pageNum) {
		// pageNum is ignored, and one request returns the whole invitation list.
		ApiRequestFactory.getInviteInfo(this, requestListener);
	}

	@Override
	protected void onDataLoaded(final DataContactNewFriendsItem data, boolean isReload) {
		// Every load marks the list as finished, so the response counts as the full set.
		reachedEnd = true;

		AppInfo.getHandler().post(new Runnable() {

			@Override
			public void run() {

				// For example, three entries where one has an empty company id give two rows, and
				// the header is shown.
				ArrayList<DataCompanyInfo> listCompany = filterValidCompanies(data.getList());
				// The header depends on the filtered count, so a response made only of id-less
				// entries still hides it.
				if (listCompany.size() == 0) {
					// 如果没有邀请记录，隐藏标题
					llListTitle.setVisibility(View.GONE);
				} else{
					llListTitle.setVisibility(View.VISIBLE);
				}

				((ContactFriendsAdapter)getAdapter()).replaceItems(listCompany);

				if (isEmptyState()) {
					emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo);
					emptyTitleView.setText("暂无新好友");
					emptyContentView.setText("你可以去添加新的好友哦!");
				}
			}
		});
	}

	/**
	 * Returns a new list, never null. A null input gives an empty list.
	 */
	private ArrayList<DataCompanyInfo> filterValidCompanies(ArrayList<DataCompanyInfo> list) {
		ArrayList<DataCompanyInfo> validList = new ArrayList<>();
		if (list != null) {
			for(DataCompanyInfo item: list) {
				if(!TextUtils.isEmpty(item.getCompanyId())) {
					validList.add(item);
				}
			}
		}

		return validList;
	}

	@Override
	protected String getTitle() {
		return ContactNewFriendsFragment.class.getSimpleName();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
				com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
		actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {

			@Override
			public void onLeftButtonClick(View v) {
				getActivity().finish();
			}
		});
		// Registration is paired with the unregister in onDestroyView.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void onEventMainThread(UpdateFriend event) {
		// Reloads the invitation list through the base class refresh, so accepted invites drop
		// out.
		onRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getTitle());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getTitle());
	}

	@Override
	public void onAcceptClick(String companyId, int type) {
		// An empty company id sends no request. type is passed to the server unchanged.
		if(!TextUtils.isEmpty(companyId)) {
			ApiRequestFactory.confirmInvite(this, companyId, type, new ApiRequestListener() {

				@Override
				public void onSuccess(Object data) {
					// This fragment's own onEventMainThread also receives the event and reloads
					// its list.
					EventBus.getDefault().post(new UpdateFriend());
				}

				// Failures are ignored, and the list stays as it was.
				@Override
				public void onError(VolleyError volleyError) {

				}
			});
		}
	}
}
