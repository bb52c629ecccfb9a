/*
 * Lists address strings, coloring the row at selectedPosition orange and every other row
 * text_black. Rows are inflated with a context from AppInfo, so the constructor takes no
 * arguments.
 */
package com.talritix.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    /**
     * Public, and the List overload of setAddresses replaces it by reference, so the caller may
     * hold the same list the adapter reads.
     */
    public List<String> addresses = new ArrayList<>();
    /**
     * Holds only the holder of the row bound last; each getView overwrites it.
     */
    private ViewHolder holder;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int selectedPosition = -1;
    private final LayoutInflater inflater;

    public SelectAddressAdapter() {
        inflater = LayoutInflater.from(AppInfo.getContext());
    }

    public Object getItem(int position) {
        return this.getAddress(position);
    }

    /**
     * An argument whose static type is ArrayList picks this overload, which copies the entries
     * into the adapter's own list; a plain List picks the next one, which shares the caller's
     * list.
     */
    public void setAddresses(ArrayList<String> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public int getCount() {
        return addresses.size();
    }

    public String getAddress(int position) {
        return (String) addresses.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_address_selection, (ViewGroup) null);
            this.holder = new ViewHolder(view);
            view.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
        }

        String address = this.getAddress(position);
        this.holder.tvTradeTitle.setText(address);

        if (this.selectedPosition == position) {
            holder.tvTradeTitle.setTextColor(AppInfo.getContext().getResources().getColor(R.color.color_orange));
        } else {
            holder.tvTradeTitle.setTextColor(AppInfo.getContext().getResources().getColor(R.color.text_black));
        }
        return view;
    }

    /**
     * Does not redraw; the highlight moves on the next getView, such as after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_trade_title)
        TextView tvTradeTitle;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
