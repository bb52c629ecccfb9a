/*
 * Shows the driver's company contacts sorted by the pinyin of each company name, with a letter bar
 * that jumps to a section and a badge for the pending invite count. requestPage fires two
 * independent requests. The company list goes through the base class listener into onDataLoaded,
 * which rebuilds the shared companyList and sortLetterList before handing them to the adapter and
 * the letter bar. The driver-contact request only updates the badge. UpdateFriend events refetch
 * the badge only, and EventBus registration in onViewCreated is paired with unregistering in
 * onDestroyView.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.ContactCompanyAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.contact.CharacterParser;
import com.talritix.driver.contact.LetterListView;
import com.talritix.driver.contact.PinyinComparator;
import com.talritix.driver.data.DataCompanyInfo;
import com.talritix.driver.data.DataContactNewFriendsItem;
import com.talritix.driver.data.DataDriverContact;
import com.talritix.driver.event.UpdateFriend;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactCompanyFragment extends BasePageListFragment<DataContactNewFriendsItem> {

	@InjectView(R.id.action_bar)
	TopActionBar 			actionBar;
	@InjectView(com.talritix.luodipei.driver.R.id.listview_title_bar) 			
	TopActionBar 			listviewTitleBar;

	@InjectView(com.obvitia.androidbase.lib.R.id.list_view) 			
	ListView 				listView;
	@InjectView(com.obvitia.androidbase.lib.R.id.swipe_container) 		
	com.talritix.driver.view.SwipeRefreshLayout 		swipeContainer;
	@InjectView(com.obvitia.androidbase.lib.R.id.empty_swipe_container) 
	android.support.v4.widget.SwipeRefreshLayout 	emptySwipeContainer;

	@InjectView(com.talritix.luodipei.driver.R.id.attention_main) 				
	LinearLayout 			attentionMain;
	@InjectView(com.talritix.luodipei.driver.R.id.contacts_dialog) 				
	TextView 				contactsDialog;
	@InjectView(com.talritix.luodipei.driver.R.id.contacts_letter_lv) 			
	LetterListView 			contactsLetterLv;

	@InjectView(com.talritix.luodipei.driver.R.id.top_title_tv) 				
	TextView 				topTitleTv;

	private 	CharacterParser characterParser;
	private 	PinyinComparator 	pinyinComparator;
	/**
	 * Both lists are reused and rebuilt in place on every load. sortLetterList holds each distinct
	 * section letter in the order it first appears in the sorted companyList.
	 */
	List<DataCompanyInfo> companyList 		= new ArrayList<>();
	List<String> 		sortLetterList 		= new ArrayList<>();

	public static void start(Context mContext) {
		TerminalActivity.startFragment(mContext, ContactCompanyFragment.class, new Bundle());
	}

	@Override
	protected int getLayoutId() {
		return com.talritix.luodipei.driver.R.layout.fragment_contact_company;
	}

	@Override
	protected void initViews(View view) {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		// The @InjectView fields stay null until this binding runs.
		ButterKnife.inject(this, view);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		EventBus.getDefault().register(this);

		contactsLetterLv.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {

			@Override
			public void onLetterChanged(String s) {
				// The empty check protects charAt(0), which would throw on an empty string.
				if (!TextUtils.isEmpty(s)) {
					// A position of -1 means no company starts with that letter, so the list keeps
					// its current scroll.
					int position = ((ContactCompanyAdapter)getAdapter()).getPositionForSection(s.charAt(0));
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			}
		});

		// While a letter is being touched, the letter bar shows it in contactsDialog.
		contactsLetterLv.setTextView(contactsDialog);

		actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
				com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
		actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {

			@Override
			public void onLeftButtonClick(View v) {
				// Finishes the whole host activity instead of popping just this fragment.
				getActivity().finish();
			}
		});

	}

	@OnClick(com.talritix.luodipei.driver.R.id.new_friends)
	void newFriend() {
		TerminalActivity.startFragment(getActivity(), ContactNewFriendsFragment.class, null);
	}

	@Override
	protected View createHeaderView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected BaseAdapter createAdapter() {
		// The adapter starts empty and is filled by onDataLoaded.
		return new ContactCompanyAdapter(getActivity(), new ArrayList<DataCompanyInfo>());
	}

	@Override
	protected void requestPage(int pageNum) {
		// pageNum is ignored. A refresh sends both requests again with no ordering between their
		// responses.
		ApiRequestFactory.getCompanyFriend(this, requestListener);
		fetchCompanyInfo();
	}

	private void fetchCompanyInfo() {
		// Errors are ignored, so the badge keeps whatever state it had.
		ApiRequestFactory.getDriverContact(this, new ApiRequestListener() {
			@Override
			public void onError(VolleyError volleyError) {
			}

			@Override
			public void onSuccess(Object data) {
				DataDriverContact info = (DataDriverContact) data;

				// For example, an inviteNum of null, "" or "0" hides the badge, while "3" shows it
				// with the text 3.
				if (TextUtils.isEmpty(info.getInviteNum()) || "0".equals(info.getInviteNum())) {
					topTitleTv.setVisibility(View.GONE);
				} else {
					topTitleTv.setVisibility(View.VISIBLE);
					topTitleTv.setText(info.getInviteNum());
				}
			}
		});
	}

	@Override
	protected void onDataLoaded(final DataContactNewFriendsItem data, boolean isReload) {
		// The flag is set on every load, so each response is treated as the complete list.
		reachedEnd = true;

		AppInfo.getHandler().post(new Runnable() {

			@Override
			public void run() {

				final ContactCompanyAdapter adapter = (ContactCompanyAdapter) getAdapter();
				// This must run before replaceItems and setData, because both of them read the
				// lists it rebuilds.
				processCompanies(data.getList());
				adapter.replaceItems(companyList);

				contactsLetterLv.setData(sortLetterList);
				contactsLetterLv.setVisibility(View.VISIBLE);

				if (isEmptyState()) {
					emptyIconView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo);
					emptyTitleView.setText("暂无新好友");
					emptyContentView.setText("你可以去添加新的好友哦!");
				}
			}
		});
	}

	/**
	 * Clears companyList and gives each company a sort letter from the first character of its
	 * pinyin, upper-cased. A pinyin starting "beijing" gets "B", and one starting with "1" gets
	 * "#". A null list leaves both companyList and sortLetterList empty.
	 */
	private void processCompanies(List<DataCompanyInfo> list) {
		companyList.clear();

		if(list != null) {
			for (int i = 0; i < list.size(); i++) {
				DataCompanyInfo item = list.get(i);
				String pinyin = characterParser.getPinyin(item.getCompanyName());
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) { // 正则表达式
					item.setSortLetters(sortString.toUpperCase());
				} else {
					item.setSortLetters("#");
				}
				companyList.add(item);
				// Sorting after each add keeps companyList ordered by pinyinComparator at every
				// step of the loop.
				Collections.sort(companyList, pinyinComparator);
			}
		}

		// The letters are collected after sorting, so the letter bar follows the list order.
		collectSortLetters(companyList);
	}

	/**
	 * Keeps only the first occurrence of each letter. Sort letters A, A, C give [A, C].
	 */
	private void collectSortLetters(List<DataCompanyInfo> list) {
		sortLetterList.clear();
		for (DataCompanyInfo item : list) {
			if(!sortLetterList.contains(item.getSortLetters())) {
				sortLetterList.add(item.getSortLetters());
			}
		}
	}

	@Override
	protected String getTitle() {
		// The simple class name doubles as the analytics page name paired in onResume and onPause.
		return ContactCompanyFragment.class.getSimpleName();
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

	/**
	 * EventBus delivers this on the main thread. It refreshes only the invite badge, not the
	 * company list.
	 */
	public void onEventMainThread(UpdateFriend event) {
		fetchCompanyInfo();
	}

	@Override
	public void onDestroyView() {
		// Unregistering before the views go away stops later UpdateFriend events from touching
		// destroyed views.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

}
