/*
 * Shows a list of ComingIntoAccountData records. Each row has an icon by type, a state image by
 * flag, the time, company and remaining amount, and a variable set of address rows built from the
 * record's orders. The adapter keeps its own ArrayList: setItems and appendItems always notify the
 * list, and clear notifies only when it removed something. getView recycles rows through a
 * ViewHolder tag, bindHolder fills the fixed views, and bindOrders rebuilds llAddress from scratch
 * with rows from addAddressRow and addRemarkRow. The vertical line itemLineV is hidden only on the
 * first row.
 */
package com.talritix.driver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.ComingIntoAccountData;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ComingIntoAccountAdapter extends BaseAdapter {
    /**
     * Callers' collections are copied into this list with addAll, so later changes to those
     * collections do not change what the adapter holds.
     */
    private ArrayList<ComingIntoAccountData> items = new ArrayList<ComingIntoAccountData>();
    private final Context context;
    private final LayoutInflater inflater;

    public ComingIntoAccountAdapter(Context context, List items) {
        this.context = context;
        // The inflater is created once from the context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole contents. A null collection just empties the list, and the list is
     * notified either way.
     */
    public void setItems(Collection<ComingIntoAccountData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing items. A null collection adds nothing but still notifies.
     */
    public void appendItems(Collection<ComingIntoAccountData> items) {

        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns early without notifying when the list is already empty.
     */
    public void clear() {
        if (null == items || items.size() == 0) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataAt(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
     */
    public ComingIntoAccountData getDataAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across setItems or clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coming_into_account, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both the binding and the line visibility are set on every call, so a recycled row never
        // keeps the previous position's state.
        bindHolder(holder, position);
        if (position == 0) {
            holder.itemLineV.setVisibility(View.GONE);
        } else {
            holder.itemLineV.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * TargetApi only tells lint to accept calls above the minimum level; it adds no runtime
     * version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindHolder(ViewHolder holder, int position) {
        ComingIntoAccountData data = getDataAt(position);
        holder.tvBatchId.setText(data.getBatchNum());
        // Types "1" and "2" each pick their own icon. Any other type, including null, falls back
        // to icon_zhuan.
        if (TextUtils.equals("1", data.getType())) {
            holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_toilet_disabled);
        } else {
            if (TextUtils.equals("2", data.getType())) {
                holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_tts_bg_progress_background);
            } else {
                holder.ivIcon.setImageResource(R.drawable.icon_zhuan);
            }
        }
        holder.tvTime.setText(TimeUtils.toShortDateTime(data.getCreateTime()));
        holder.tvName.setText(data.getCompanyName());
        // A null or empty leftAmount clears the text, so a recycled row does not keep an old
        // amount. Otherwise, for example, "35.00" shows as "35.00元".
        if (!TextUtils.isEmpty(data.getLeftAmount())) {
            holder.tvMoney.setText(data.getLeftAmount() + "元");
        } else {
            holder.tvMoney.setText("");
        }
        // Clearing first means a flag outside all three groups leaves no image. The three checks
        // are independent, but no value appears in two groups, so at most one image is set.
        holder.ivState.setImageDrawable(null);
        if (TextUtils.equals("1000", data.getFlag()) || TextUtils.equals("1500", data.getFlag()) || TextUtils.equals("3000", data.getFlag()) || TextUtils.equals("0", data.getFlag())) {
            holder.ivState.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice);
        }
        if (TextUtils.equals("4000", data.getFlag()) || TextUtils.equals("1", data.getFlag())) {
            holder.ivState.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_up);
        }
        if (TextUtils.equals("5000", data.getFlag()) || TextUtils.equals("6000", data.getFlag()) || TextUtils.equals("7000", data.getFlag()) || TextUtils.equals("2", data.getFlag())) {
            holder.ivState.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal);
        }
        // With no orders the address area is emptied and binding stops; otherwise bindOrders
        // clears and refills it.
        if (null == data.getOrders() || data.getOrders().size() == 0) {
            holder.llAddress.removeAllViews();
            return;
        }
        bindOrders(holder, data);
    }

    private void bindOrders(ViewHolder holder, ComingIntoAccountData data) {
        //需重新添加地址！！
        LinearLayout llOrders = holder.llAddress;
        // Rows are added rather than reused, so the container must be emptied first. Without this,
        // a recycled row would also show the previous record's addresses.
        llOrders.removeAllViews();
        for (int i = 0; i < data.getOrders().size(); i++) {
            ComingIntoAccountData.OrdersEntity item = data.getOrders().get(i);
            // Types "1", "2" and "3" build rows, and any other type leaves the container empty.
            // With exactly one order, the record's site name adds an extra row: before the order's
            // row for "1" and "3", after it for "2". With several orders, each label carries its
            // zero-based index in brackets, so the second order shows 1.
            if (TextUtils.equals("1", data.getType())) {
                if (data.getOrders().size() == 1) {
                    addAddressRow(llOrders, "取货点", data.getSiteName());
                    addAddressRow(llOrders, "送货点", item.getAddress());
                    addRemarkRow(llOrders, item);
                } else {
                    addAddressRow(llOrders, "送货点（" + i + ")", item.getAddress());
                    addRemarkRow(llOrders, item);
                }
            } else if (TextUtils.equals("2", data.getType())) {
                if (data.getOrders().size() == 1) {
                    addAddressRow(llOrders, "提货点", item.getAddress());
                    addRemarkRow(llOrders, item);
                    addAddressRow(llOrders, "落货点", data.getSiteName());
                } else {
                    addAddressRow(llOrders, "提货点（" + i + ")", item.getAddress());
                    addRemarkRow(llOrders, item);
                }

            } else if (TextUtils.equals("3", data.getType())) {
                if (data.getOrders().size() == 1) {
                    addAddressRow(llOrders, "发站", data.getSiteName());
                    addAddressRow(llOrders, "到站", item.getAddress());
                    addRemarkRow(llOrders, item);
                } else {
                    addAddressRow(llOrders, "到站（" + i + ")", item.getAddress());
                    addRemarkRow(llOrders, item);
                }

            }
        }
    }

    private void addRemarkRow(LinearLayout ll, ComingIntoAccountData.OrdersEntity item) {
        // Adds a row only when the remark is non-empty. The first three characters of the
        // formatted string are coloured orange, so that string must be at least three characters
        // long or setSpan throws.
        if (!TextUtils.isEmpty(item.getRemark())) {
            View rowView = View.inflate(context, R.layout.item_coming_into_account_address, null);
            TextView tvAddress = (TextView) rowView.findViewById(R.id.tv_address);
            String strAddress = context.getResources().getString(R.string.coming_into_account_address_has_remark, item.getRemark());
            SpannableString spannableString = new SpannableString(strAddress);
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.color_orange))
                    , 0, 3
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(spannableString);
            ll.addView(rowView);
        }
    }

    /**
     * Formats type and address into the string resource and colours the first type.length()+1
     * characters grey. For example, a four-character type colours characters 0 to 4, which covers
     * the label only when the format puts type first.
     */
    private void addAddressRow(LinearLayout ll, String type, String address) {
        View rowView = View.inflate(context, R.layout.item_coming_into_account_address, null);
        TextView tvAddress = (TextView) rowView.findViewById(R.id.tv_address);
        String strAddress = context.getResources().getString(R.string.coming_into_account_address_no_remark, type, address);
        SpannableString spannableString = new SpannableString(strAddress);
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_4))
                , 0, type.length() + 1
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAddress.setText(spannableString);
        ll.addView(rowView);
    }

    /**
     * Created once per inflated row and reused through the view tag, so its field names must match
     * those the injector assigns.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.iv_state)
        ImageView ivState;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.tv_batch_id)
        TextView tvBatchId;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.ll_address)
        LinearLayout llAddress;
        @InjectView(R.id.main_ll)
        LinearLayout mainLl;
        @InjectView(R.id.item_line_v)
        View itemLineV;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
