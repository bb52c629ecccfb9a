/*
 * Feeds a ListView with address rows, each showing one DataAddress name, and colors the row at the
 * chosen position orange while the others stay black. The caller swaps the backing list with
 * setAddresses, which refreshes the list. It marks a row with setSelectedPosition, which only
 * takes effect when rows are next bound in getView. Row views are reused through a ViewHolder kept
 * in each view's tag.
 */
package com.talritix.driver.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.data.DataAddress;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectionAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, not a copy, so clearing or filling that list elsewhere
     * changes what this adapter shows once it is notified.
     */
    public List<DataAddress> addresses = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * Only the holder of the row bound most recently; getView overwrites it on every call.
     */
    private ViewHolder currentHolder;
    /**
     * Index of the orange row; -1 matches no position, so every row is black.
     */
    private int selectedPosition = -1;

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public AddressSelectionAdapter(ArrayList<DataAddress> data) {
        addresses = data;
        inflater = LayoutInflater.from(AppInfo.getContext());
    }

    public void setAddresses(List<DataAddress> data) {
        addresses = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    public DataAddress getAddress(int position) {
        return addresses.get(position);
    }

    /**
     * Does not notify the list itself, so the new color appears only when getView next binds the
     * rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view gets a new holder stored in its tag; a recycled view gives back its holder
        // from the tag, so the view lookup is not repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_selection, null);
            currentHolder = new ViewHolder(convertView);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }

        DataAddress address = getAddress(position);
        currentHolder.tvTradeTitle.setText(address.address);

        if (selectedPosition == position) {
            currentHolder.tvTradeTitle.setTextColor(AppInfo.getContext().getResources().getColor(R.color.color_orange));
        } else {
            currentHolder.tvTradeTitle.setTextColor(AppInfo.getContext().getResources().getColor(R.color.text_black));
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_trade_title)
        TextView tvTradeTitle;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
