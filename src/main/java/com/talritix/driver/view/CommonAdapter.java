/*
 * Base for list adapters backed by a List: subclasses supply getView, while count, item lookup and
 * ids come from the list. The mutating methods change the list in place and then call
 * notifyDataSetChanged so attached views refresh.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List和ArrayList类型数据构建的Adapter
 *
 */
public abstract class CommonAdapter extends BaseAdapter {
	/**
	 * Overwritten by the constructor argument, so the adapter reads and mutates the caller's own
	 * list.
	 */
	public List items = new ArrayList();
	public Context context;

	public CommonAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	public void replaceItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public void addItems(List items) {
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}
	public void clear() {
		if (items == null || items.size() == 0) {
			return;
		}
		items.clear();
		this.notifyDataSetChanged();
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
		// The id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

}
