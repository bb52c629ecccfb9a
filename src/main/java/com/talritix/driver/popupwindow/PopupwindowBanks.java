/*
 * Shows a full-screen popup with a title and a list of KeyValue entries, each row displaying the
 * entry's value. setData replaces the list. Tapping a row hands the entry and its position to the
 * callback and then dismisses, while tapping the background or the cancel text dismisses without
 * calling the callback. With no callback set, row taps do nothing.
 */
package com.talritix.driver.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.R;
import com.talritix.driver.data.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class PopupwindowBanks extends PopupWindow{
	
	public interface PopupWindowBanksCallback {
		void onItemSelected(KeyValue item,int position);
	}
	
	@InjectView(R.id.list_view)
	ListView listView;
	@InjectView(com.talritix.luodipei.driver.R.id.ll_bg)
	LinearLayout llBg;
	@InjectView(com.talritix.luodipei.driver.R.id.tv_title)
	TextView mTvTitle;
	
	PopunWindowBanksAdapter adapter = new PopunWindowBanksAdapter();
	private Context context;
	
	PopupWindowBanksCallback callback;

	/**
	 * Goes through cancel so both close paths end in the same dismiss.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.tv_cancel)
	void cancel2() {
		cancel();
		
	}
	
	@OnClick(com.talritix.luodipei.driver.R.id.ll_bg)
	void cancel() {
		dismiss();
	}
	
	@SuppressWarnings("deprecation")
	public PopupwindowBanks(Context context, String title) {
		super(context);

		View v = View.inflate(context, com.talritix.luodipei.driver.R.layout.popupwindow_list_bank, null);
		
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// Injection must run before the title is set, since mTvTitle and listView are null until
		// then.
		ButterKnife.inject(this, v);
		setContentView(v);
		
		
		
		mTvTitle.setText(title);
		this.context = context;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: tapping the third row passes getItemAt(2) and 2 to the callback, then
				// dismisses.
				if(callback != null){
					callback.onItemSelected(adapter.getItemAt(position), position);
					dismiss();
				}
			}
		});
	}
	
	/**
	 * Replaces the adapter's list by reference and redraws the rows.
	 */
	public void setData(List<KeyValue> data){
		adapter.setItems(data);
		adapter.notifyDataSetChanged();
	}

	public PopupWindowBanksCallback getCallback() {
		return callback;
	}

	public void setCallback(PopupWindowBanksCallback callback) {
		this.callback = callback;
	}
	
	class PopunWindowBanksAdapter extends BaseAdapter {
		
		private List<KeyValue> items = new ArrayList<KeyValue>();
		
		private PopunWindowBanksAdapter() {}
		
		@Override
		public Object getItem(int pos) {
			return this.getItemAt(pos);
		}
		
		
		public void setItems(List<KeyValue> items){
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so after setData(null) no rows show and none can be
			// tapped.
			return items == null ? 0: items.size();
		}
		
		public KeyValue getItemAt(int pos){
			return this.items.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows show the KeyValue's value field; its key is not displayed here.
			View v = View.inflate(context, com.talritix.luodipei.driver.R.layout.item_popwindow_bank_card, null);
			TextView tv = (TextView) v.findViewById(com.talritix.luodipei.driver.R.id.tv_title);
			tv.setText(getItemAt(position).value);
			
			v.findViewById(com.talritix.luodipei.driver.R.id.v_line);
			return v;
		}
	}
}
