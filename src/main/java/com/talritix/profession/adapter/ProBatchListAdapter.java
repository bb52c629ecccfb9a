/*
 * Turns a list of ProBatchInfoListItem objects into rows of the pro_item_batch layout. getView
 * reuses a recycled row when one is passed in and keeps its ViewHolder in the view's tag. It fills
 * the icon, time, price, batch number and site name, then rebuilds the address block through
 * fillAddresses. clear empties the item list shared with CommonAdapter. sortByCreateTime and
 * findLatestIndex reorder a list in place by create-time strings.
 */
package com.talritix.profession.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.view.NeedResponseAddressItem;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.modle.ProBatchInfoListItem;

import java.util.List;

public class ProBatchListAdapter extends CommonAdapter {


    private final LayoutInflater inflater;

    public ProBatchListAdapter(Context context, List items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    // Selection sort, newest create time first
    private void sortByCreateTime(List<ProBatchInfoListItem> data) {
        int curLatestIndex;

        // Example with create times b, a, c: at i=0 the latest is index 2, so the list becomes c,
        // a, b; at i=1 index 2 wins again, giving c, b, a. Every item needs a non-null create
        // time, since compareTo is called on it.
        for (int i = 0; i < data.size(); i++) {
            if (i != (curLatestIndex = findLatestIndex(data, i))) {
                ProBatchInfoListItem temp = data.get(i);
                data.set(i, data.get(curLatestIndex));
                data.set(curLatestIndex, temp);
            }
        }

    }

    /**
     * Walks from curIndex+1 to the end and moves curIndex whenever a later create time is greater
     * as a string. It returns the index of the greatest; on a tie the earlier index is kept.
     */
    private int findLatestIndex(List<ProBatchInfoListItem> data, int curIndex) {
        for (int next = curIndex + 1; next < data.size(); next++) {
            if (data.get(curIndex).getCreateTime().compareTo(data.get(next).getCreateTime()) < 0) {
                curIndex = next;
            }
        }
        return curIndex;
    }


    @Override
    public void clear() {
        // Notifies only when something was removed, so clearing an empty or null list triggers no
        // redraw.
        if (items != null && items.size() != 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pro_item_batch, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the adapter's list to hold only ProBatchInfoListItem objects.
        ProBatchInfoListItem item = (ProBatchInfoListItem) getItem(position);

        /*
        运单类型：1.转单 5.交货
         */
        if (TextUtils.equals("1", item.getType())) {
            //转单
            holder.ivIcon.setImageResource(R.drawable.icon_zhuan);
        } else if (TextUtils.equals("5", item.getType())) {
            //交货
            holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_toilet_disabled);
        }


        holder.tvTime.setText(item.getCreateTime());
        // Appends 元 to the price, e.g. a total price of 12.5 is shown as 12.5元.
        holder.tvPrice.setText(item.getTotalPrice() + "元");
        holder.tvBatchId.setText(item.getCarBatch());
        holder.tvSiteName.setText(item.getSiteName());

        // A recycled row still holds the previous item's address views, so the block is emptied
        // when this item has none.
        if (item.getAddressList() != null && item.getAddressList().size() != 0) {
            fillAddresses(holder, item);
        } else {
            holder.llAddress.removeAllViews();
        }


        return convertView;
    }

    /**
     * Clears the container, then builds one NeedResponseAddressItem per entry, with desc shown as
     * the number and the remark row visible only for a non-empty remark. An entry is added only
     * when its address text is non-empty, e.g. three entries with the middle address empty give
     * two rows.
     */
    private void fillAddresses(ViewHolder holder, ProBatchInfoListItem item) {
        LinearLayout llAddress = holder.llAddress;
        llAddress.removeAllViews();
        for (int i = 0; i < item.getAddressList().size(); i++) {

            ProBatchInfoListItem.AddressItem addressItem = item.getAddressList().get(i);
            NeedResponseAddressItem view = new NeedResponseAddressItem(context);
            view.setAddressColor(context.getResources().getColor(R.color.text_black));
            view.setAddressNumber(addressItem.getDesc());
            view.setAddress(addressItem.getAddress());
            view.setRemarkVisible(!TextUtils.isEmpty(addressItem.getRemark()));
            view.setRemark(TextUtils.isEmpty(addressItem.getRemark()) ? "" : addressItem.getRemark());

            if (!TextUtils.isEmpty(addressItem.getAddress())) {
                llAddress.addView(view);
            }
        }
    }

    static class ViewHolder {
        @InjectView(R.id.v_line)
        View vLine;
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_batch_id)
        TextView tvBatchId;
        @InjectView(R.id.tv_site_name)
        TextView tvSiteName;
        @InjectView(R.id.ll_address)
        LinearLayout llAddress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
