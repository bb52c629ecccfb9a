/*
 * Lists batches, one row per BatchInfo, showing its number, a type icon, creation time, site name,
 * estimated subsidy and a few address rows. The rows come from the adapter's own list: setBatches
 * replaces it, appendBatches extends it and re-sorts it newest first by creation time, and
 * clearBatches empties it, each notifying the list. getView reuses an UnFinishViewHolder kept in
 * the row's tag and calls bindItem, which fills the fixed fields. Unless the batch is type "3"
 * with route flag "1", bindItem then lets bindAddresses pick one of three builders by batch type,
 * and each builder clears the address container before adding rows.
 */
package com.talritix.driver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.BatchInfo;
import com.talritix.driver.data.OrderInfo;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.NeedResponseAddressItem;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyBatchAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The adapter's own list. The setters copy elements into it, so later adds or removes on a
     * caller's collection do not change the rows.
     */
    private ArrayList<BatchInfo> batches = new ArrayList<>();

    public MyBatchAdapter(Context context, List batches) {
        this.context = context;
        // One inflater is made from the context here and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null simply empties the list. The given order is kept as is; only appendBatches sorts.
     */
    public void setBatches(Collection<BatchInfo> batches) {
        this.batches.clear();
        if (null != batches) this.batches.addAll(batches);
        notifyDataSetChanged();
    }

    /**
     * Null leaves the list as it was but still notifies. After adding, the whole list, old and
     * new, is re-sorted, so appended batches can land anywhere.
     */
    public void appendBatches(Collection<BatchInfo> batches) {
        if (null != batches) {
            this.batches.addAll(batches);
            sortByCreateTime(this.batches);
        }
        notifyDataSetChanged();
    }

    /**
     * Selection sort into descending createTime order: each slot i receives the latest batch among
     * positions i onward. Example with times 2, 5, 3: slot 0 takes 5, giving 5, 2, 3; slot 1 takes
     * 3, giving 5, 3, 2. It runs in quadratic time, and each getCreateTime must be non-null.
     */
    private void sortByCreateTime(List<BatchInfo> batches) {
        for (int i = 0; i < batches.size(); i++) {
            int index = findLatestIndex(batches, i);
            if (index != i) {
                BatchInfo tempInfo = batches.get(i);
                batches.set(i, batches.get(index));
                batches.set(index, tempInfo);
            }
        }
    }

    /**
     * Uses begin as the running index of the latest batch seen, moving it whenever a later
     * position compares greater. It returns the start index when no later batch is newer, and
     * equal times keep the earlier index.
     */
    private int findLatestIndex(List<BatchInfo> batches, int begin) {
        for (int i = begin + 1; i < batches.size(); i++) {
            if (batches.get(begin).getCreateTime().compareTo(batches.get(i).getCreateTime()) < 0) {
                begin = i;
            }
        }
        return begin;
    }

    public void clearBatches() {
        // An empty list returns without a notify, since nothing on screen changes.
        if (batches == null || batches.size() == 0) return;
        batches.clear();
        notifyDataSetChanged();
    }

    /**
     * Every row reports type 1, which lies in the range 0 to 1 allowed by getViewTypeCount, so all
     * rows share one pool of recycled views.
     */
    @Override public int getItemViewType(int position) {
        return 1;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public int getCount() {
        return batches.size();
    }

    @Override public Object getItem(int i) {
        return getBatch(i);
    }

    public BatchInfo getBatch(int i) {
        return batches.get(i);
    }

    /**
     * Ids are positions, so they change when appendBatches re-sorts the list.
     */
    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        UnFinishViewHolder viewHolder = null;
        // The holder is built once per inflated row and kept as its tag, so a recycled row reuses
        // it without id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_unfinish_batch, null);
            viewHolder = new UnFinishViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UnFinishViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, position);
        return convertView;
    }

    /**
     * Every text and image is set on each bind, including the empty subsidy text, because the row
     * may still show a previous batch.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void bindItem(UnFinishViewHolder holder, int index) {
        BatchInfo batch = getBatch(index);
        LogUtils.info("zhangsan", batch.toString());
        holder.mBatchIdTv.setText(batch.getBatchNum());
        // Batch types "1" and "2" get navigation SDK drawables; any other value, null included,
        // gets icon_zhuan.
        if ("1".equals(batch.getBatchType())) {
            holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_toilet_disabled);
        } else if ("2".equals(batch.getBatchType())) {
            holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_tts_bg_progress_background);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_zhuan);
        }
        holder.mTimeTv.setText(TimeUtils.toShortDateTime(batch.getCreateTime()));
        holder.tvRemark.setText(batch.getSiteName());
        // The null check comes second, but "".equals is null-safe, so a null subsidy still lands
        // in the else branch. Example: "12" shows as 12元.
        if (!"".equals(batch.getPreSubsidy()) && batch.getPreSubsidy() != null) {  //此批次是否包含预估车补
            holder.mExpectTMoneyTv.setText(batch.getPreSubsidy() + "元");
        } else {
            holder.mExpectTMoneyTv.setText("");
        }
        if ("3".equals(batch.getBatchType()) && "1".equals(batch.getRouteFlag())) {  //中转单出车 不显示目的地
            // The container is cleared rather than left alone because a recycled row may still
            // hold another batch's addresses.
            holder.mAddressContainerLl.removeAllViews();
            return;
        }
        bindAddresses(holder, batch);
    }

    /**
     * Null orders clear the container. Type "1" goes to bindPickupAddresses and "2" to
     * bindDeliveryAddresses. Every other value, including "3" and null, goes to
     * bindTransferAddresses.
     */
    private void bindAddresses(UnFinishViewHolder holder, BatchInfo batch) {
        if (batch.getOrders() == null) {
            holder.mAddressContainerLl.removeAllViews();
            return;
        }
        if ("1".equals(batch.getBatchType())) {
            bindPickupAddresses(holder, batch);
        } else if ("2".equals(batch.getBatchType())) {
            bindDeliveryAddresses(holder, batch);
        } else {
            bindTransferAddresses(holder, batch);
        }
    }

    /**
     * Always starts with a site row built from getSiteName, then adds at most four order rows. One
     * order gets an unnumbered label, and several get labels numbered by list position. An order
     * whose address is empty is left out, so numbering can skip: six orders where the second has
     * no address give order rows 1, 3 and 4.
     */
    private void bindTransferAddresses(UnFinishViewHolder holder, BatchInfo batch) {
        LinearLayout addressContainer = holder.mAddressContainerLl;
        addressContainer.removeAllViews();
        if (batch.getOrders().size() == 0) {
            return;
        } else {
            NeedResponseAddressItem addressItem = new NeedResponseAddressItem(context);
            addressItem.setAddressNumber("发站:");
            addressItem.setAddress(batch.getSiteName());
            addressItem.setRemarkVisible(false);
            addressContainer.addView(addressItem);
            // max ends up as the smaller of the order count and four.
            int max = 4;
            if (batch.getOrders().size() > max) {
                max = 4;
            } else {
                max = batch.getOrders().size();
            }
            if (max == 1) {
                // Each order is cast to OrderInfo, so getOrders must hold only OrderInfo objects.
                OrderInfo mOrderinfo = (OrderInfo) batch.getOrders().get(0);
                NeedResponseAddressItem addressItem1 = new NeedResponseAddressItem(context);
                addressItem1.setAddressColor(context.getResources().getColor(R.color.text_black));
                addressItem1.setAddressNumber("到站:");
                addressItem1.setAddress(mOrderinfo.getAddress());
                if (TextUtils.isEmpty(mOrderinfo.getRemark())) {
                    addressItem1.setRemarkVisible(false);
                } else {
                    addressItem1.setRemarkVisible(true);
                    addressItem1.setRemark(mOrderinfo.getRemark());
                }
                // Returning here just omits the single order row; the site row added earlier
                // stays.
                if (TextUtils.isEmpty(mOrderinfo.getAddress())) {
                    return;
                } else {
                    addressContainer.addView(addressItem1);
                }
            } else {
                for (int i = 0; i < max; i++) {
                    OrderInfo mOrderinfo = (OrderInfo) batch.getOrders().get(i);
                    NeedResponseAddressItem addressItem1 = new NeedResponseAddressItem(context);
                    addressItem1.setAddressColor(context.getResources().getColor(R.color.text_black));
                    addressItem1.setAddressNumber("到站" + (i + 1) + ":");
                    addressItem1.setAddress(mOrderinfo.getAddress());
                    if (TextUtils.isEmpty(mOrderinfo.getRemark())) {
                        addressItem1.setRemarkVisible(false);
                    } else {
                        addressItem1.setRemarkVisible(true);
                        addressItem1.setRemark(mOrderinfo.getRemark());
                    }
                    if (TextUtils.isEmpty(mOrderinfo.getAddress())) {
                        continue;
                    } else {
                        addressContainer.addView(addressItem1);
                    }
                }
            }
        }
    }

    /**
     * Shows at most five order rows. Only a batch with exactly one order also gets a site row,
     * added after the order row even when that order's address is empty. With two or more orders
     * the site row is not shown; for example, three orders give three numbered rows and nothing
     * else.
     */
    private void bindDeliveryAddresses(UnFinishViewHolder holder, BatchInfo batch) {
        LinearLayout addressContainer = holder.mAddressContainerLl;
        addressContainer.removeAllViews();
        if (batch.getOrders().size() == 0) {
            return;
        } else {
            int max = 5;
            if (batch.getOrders().size() > max) {
                max = 5;
            } else {
                max = batch.getOrders().size();
            }
            if (max == 1) {
                OrderInfo mOrderinfo = (OrderInfo) batch.getOrders().get(0);
                NeedResponseAddressItem addressItem1 = new NeedResponseAddressItem(context);
                addressItem1.setAddressColor(context.getResources().getColor(R.color.text_black));
                addressItem1.setAddressNumber("提货点:");
                addressItem1.setAddress(mOrderinfo.getAddress());
                if (TextUtils.isEmpty(mOrderinfo.getRemark())) {
                    addressItem1.setRemarkVisible(false);
                } else {
                    addressItem1.setRemarkVisible(true);
                    addressItem1.setRemark(mOrderinfo.getRemark());
                }
                if (!TextUtils.isEmpty(mOrderinfo.getAddress())) {
                    addressContainer.addView(addressItem1);
                }
                NeedResponseAddressItem addressItem2 = new NeedResponseAddressItem(context);
                addressItem2.setAddressNumber("落货点:");
                addressItem2.setAddress(batch.getSiteName());
                addressItem2.setRemarkVisible(false);
                addressContainer.addView(addressItem2);
            } else {
                for (int i = 0; i < max; i++) {
                    OrderInfo mOrderinfo = (OrderInfo) batch.getOrders().get(i);
                    NeedResponseAddressItem addressItem1 = new NeedResponseAddressItem(context);
                    addressItem1.setAddressColor(context.getResources().getColor(R.color.text_black));
                    addressItem1.setAddressNumber("提货点" + (i + 1) + ":");
                    addressItem1.setAddress(mOrderinfo.getAddress());
                    if (TextUtils.isEmpty(mOrderinfo.getRemark())) {
                        addressItem1.setRemarkVisible(false);
                    } else {
                        addressItem1.setRemarkVisible(true);
                        addressItem1.setRemark(mOrderinfo.getRemark());
                    }
                    // An empty address skips the row but keeps its number, as in the transfer
                    // builder.
                    if (TextUtils.isEmpty(mOrderinfo.getAddress())) {
                        continue;
                    } else {
                        addressContainer.addView(addressItem1);
                    }
                }
            }
        }
    }

    /**
     * Like the delivery builder, but with the site row first. A single order gets the site row and
     * then an unnumbered order row, unless its address is empty. Several orders get up to five
     * numbered order rows and no site row.
     */
    private void bindPickupAddresses(UnFinishViewHolder holder, BatchInfo batch) {
        LinearLayout addressContainer = holder.mAddressContainerLl;
        addressContainer.removeAllViews();
        if (batch.getOrders().size() == 0) {
            return;
        } else {
            int max = 5;
            if (batch.getOrders().size() > max) {
                max = 5;
            } else {
                max = batch.getOrders().size();
            }
            if (max == 1) {
                NeedResponseAddressItem addressItem = new NeedResponseAddressItem(context);
                addressItem.setAddressNumber("取货点:");
                addressItem.setAddress(batch.getSiteName());
                addressItem.setRemarkVisible(false);
                addressContainer.addView(addressItem);
                OrderInfo mOrderinfo = (OrderInfo) batch.getOrders().get(0);
                NeedResponseAddressItem addressItem1 = new NeedResponseAddressItem(context);
                addressItem1.setAddressColor(context.getResources().getColor(R.color.text_black));
                addressItem1.setAddressNumber("送货点:");
                addressItem1.setAddress(mOrderinfo.getAddress());
                if (TextUtils.isEmpty(mOrderinfo.getRemark())) {
                    addressItem1.setRemarkVisible(false);
                } else {
                    addressItem1.setRemarkVisible(true);
                    addressItem1.setRemark(mOrderinfo.getRemark());
                }
                if (TextUtils.isEmpty(mOrderinfo.getAddress())) {
                    return;
                } else {
                    addressContainer.addView(addressItem1);
                }
            } else {
                for (int i = 0; i < max; i++) {
                    OrderInfo mOrderinfo = (OrderInfo) batch.getOrders().get(i);
                    NeedResponseAddressItem addressItem1 = new NeedResponseAddressItem(context);
                    addressItem1.setAddressColor(context.getResources().getColor(R.color.text_black));
                    addressItem1.setAddressNumber("送货点" + (i + 1) + ":");
                    addressItem1.setAddress(mOrderinfo.getAddress());
                    if (TextUtils.isEmpty(mOrderinfo.getRemark())) {
                        addressItem1.setRemarkVisible(false);
                    } else {
                        addressItem1.setRemarkVisible(true);
                        addressItem1.setRemark(mOrderinfo.getRemark());
                    }
                    if (TextUtils.isEmpty(mOrderinfo.getAddress())) {
                        continue;
                    } else {
                        addressContainer.addView(addressItem1);
                    }
                }
            }
        }
    }

    /**
     * Holds the row's views. The constructor injects them all, so bindItem can use any field
     * straight after creation.
     */
    static class UnFinishViewHolder {

        @InjectView(R.id.item_line_v)
        View mItemLineV;

        @InjectView(R.id.batch_id_tv)
        TextView mBatchIdTv;
        @InjectView(R.id.time_tv)
        TextView mTimeTv;
        @InjectView(R.id.address_container_ll)
        LinearLayout mAddressContainerLl;
        @InjectView(R.id.main_ll)
        LinearLayout mMainLl;

        @InjectView(R.id.expect_money_tv)
        TextView mExpectTMoneyTv;
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_remark)
        TextView tvRemark;

        UnFinishViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
