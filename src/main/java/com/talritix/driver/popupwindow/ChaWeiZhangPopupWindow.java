/*
 * Shows a wrap-content popup holding one list whose rows are either ChaWeiZhangData entries or
 * plain strings. setData stores a mode and a list together. The mode then decides how getView
 * fills each row's text, and which type the click listener casts the tapped item to before passing
 * it and the mode to the callback. A row click dismisses the popup only when a callback is set.
 */
package com.talritix.driver.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import com.obvitia.androidbase.lib.R;
import com.talritix.driver.data.ChaWeiZhangData;

import java.util.ArrayList;
import java.util.List;

public class ChaWeiZhangPopupWindow extends PopupWindow{
	
	
	public interface OnChaWeiZhangPopupWindowtItemCallback {
		void onItemSelected(Object item, int mode);
	}
	
	@InjectView(R.id.list_view)
	ListView listView;
	
	
	/**
	 * Mode 1 or 2 means the rows are ChaWeiZhangData; any other value, such as 3, means the rows
	 * are strings. The mode starts at 1 with an empty list.
	 */
	int type = 1;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	
	ChaWeiZhangAdapter adapter = new ChaWeiZhangAdapter();
	private Context context;
	
	OnChaWeiZhangPopupWindowtItemCallback itemCallback;

	public ChaWeiZhangPopupWindow(Context context) {
		super(context);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);  
	    this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);;  
	    
	    View v = View.inflate(context, com.talritix.luodipei.driver.R.layout.popupwindow_list, null);
	    ButterKnife.inject(this, v);
	    setContentView(v);
	    
	    this.setFocusable(true);
	    // A non-null background together with outside-touchable lets a touch outside the popup
	    // dismiss it.
	    this.setBackgroundDrawable(new BitmapDrawable()); 
	    this.setOutsideTouchable(true);
	    this.context = context;

	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(itemCallback != null){
					// The cast must match what setData was given: setData(list, MODE_THREE) with
					// ChaWeiZhangData elements would fail here with a ClassCastException.
					if(type == MODE_TWO || type == MODE_ONE){
						itemCallback.onItemSelected((ChaWeiZhangData)adapter.getItem(position), type);
					}else{
						itemCallback.onItemSelected((String)adapter.getItem(position), type);
					}
					
					dismiss();
				}
			}

			
		});
	    
	}

	public OnChaWeiZhangPopupWindowtItemCallback getItemCallback() {
		return itemCallback;
	}

	public void setItemCallback(OnChaWeiZhangPopupWindowtItemCallback onBankItemListenter) {
		this.itemCallback = onBankItemListenter;
	}

	
	public int getType() {
		return type;
	}

	/**
	 * The mode and the list must agree, because both the rows and the clicks cast by mode. The
	 * list is held by reference, so later changes to it appear after the next notify.
	 */
	public void setData(List<?> list, int mode){
		type = mode;
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
	}
	
	class ChaWeiZhangAdapter extends BaseAdapter{

		private List<?> items = new ArrayList<>();
		
		private ChaWeiZhangAdapter() {}
		
		public void setItems(List<?> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = View.inflate(context, com.talritix.luodipei.driver.R.layout.popupwindow_chaweizhang_item, null);
			// Mode 1 or 2 shows the entry's address field; other modes show the string itself.
			if(type == MODE_TWO || type == MODE_ONE){
				ChaWeiZhangData item = (ChaWeiZhangData) getItem(position);
				
				TextView tv = (TextView) v.findViewById(com.talritix.luodipei.driver.R.id.content_tv);
				tv.setText(item.address);
			}else{
				String item = (String) getItem(position);
				TextView tv = (TextView) v.findViewById(com.talritix.luodipei.driver.R.id.content_tv);
				tv.setText(item);
			}
			return v;
		}
		
	}
	
}
