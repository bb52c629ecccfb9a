/*
 * Feeds a list view with one row per order, showing the order number, address, contact, up to two
 * costs, a flag badge, a QR image and a receipt image. Callers replace, extend or empty the list
 * through setOrders, addOrders and clearOrders, and each of these triggers a redraw when it
 * changes anything. getView reuses row views through a holder kept in the view's tag, then calls
 * bindDetails to fill them. Row taps go to the next-order listener with the row position. Phone,
 * QR and receipt taps go to the image/button listener, and both listeners are invoked directly
 * from those taps. Separate helpers scan order flag codes to tell whether all orders are done and
 * to find the next order with a given flag, wrapping round the list.
 */
package com.talritix.driver.adapter;

import android.content.Context;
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
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 货品明细的适配器
 */
public class BatchDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Created once from the context and reused for every new row.
     */
    private final LayoutInflater inflater;

    /**
     * The adapter's own list; orders are copied in by reference through addAll, so later changes
     * to a caller's collection do not show until it is passed in again.
     */
    private ArrayList<OrderInfo> orders = new ArrayList<>();
    //2-提货列表
    private int mode;

    /**
     * 点击图片和打电话的事件
     */
    OnImgBtnClick onImgBtnClickListener;

    /**
     * 指示下个需要切换的运单的位置
     */
    INextOrderChangeListener nextOrderChangeListener = null;

    /**
     * A mode of 2 gives pickup-style badges and address title; any other value gives the delivery
     * style.
     */
    public BatchDetailAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setOnImgBtnClickListener(OnImgBtnClick listener) {
        this.onImgBtnClickListener = listener;
    }

    public void setNextOrderChangeListener(INextOrderChangeListener listener) {
        this.nextOrderChangeListener = listener;
    }


    /**
     * 重新填充订单数据
     *
     * @param mData 订单
     */
    public void setOrders(Collection<OrderInfo> mData) {
        // Clearing first makes this a replacement; a null collection leaves the list empty rather
        // than unchanged.
        orders.clear();
        if (mData != null) {
            orders.addAll(mData);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so the same order passed twice shows twice; a null
     * collection only triggers a redraw.
     */
    public void addOrders(Collection<OrderInfo> mData) {
        if (mData != null) {
            orders.addAll(mData);
        }
        notifyDataSetChanged();
    }

    public interface OnImgBtnClick {

        void onReceiptImageClick(OrderInfo orderInfo);

        /*传过去电话信息*/
        void onPhoneClick(String phoneNumber);

        void onQrImageClick(OrderInfo orderInfo);
    }

    public interface INextOrderChangeListener {
        void onNextOrderChanged(int nextIndex);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public OrderInfo getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids follow the row position, not the order, so after setOrders the same id can refer to
        // a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        LogUtils.info("devlog", "刷新了！");

        final OrderInfo order = getOrder(position);

        // A new row inflates the layout and stores its holder in the view's tag. A recycled row
        // gets the holder back from the tag and skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_batch_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //0表示不选中    1表示选中
        if (order.getSelectStatus() == 0) {
            holder.mainLl.setSelected(false);
            holder.checkboxIv.setVisibility(View.GONE);
            // The background drawables come from another library's resources, not this app's R.
            holder.mainLl.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
        } else if (order.getSelectStatus() == -1) {
            holder.mainLl.setSelected(false);
            holder.mainLl.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_demogps_play);
            holder.checkboxIv.setVisibility(View.GONE);
        } else if (order.getSelectStatus() == 1) {
            holder.mainLl.setSelected(true);
            holder.checkboxIv.setVisibility(View.VISIBLE);
            holder.mainLl.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
        } else {
            holder.mainLl.setSelected(false);
            holder.mainLl.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_demogps_play);
            holder.checkboxIv.setVisibility(View.GONE);
        }
        //绑定明细数据
        bindDetails(order, holder);
        // A fresh listener is set on each bind, so a recycled row reports its current position,
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextOrderChangeListener.onNextOrderChanged(position);
            }
        });

        return convertView;
    }


    /**
     * 绑定货品详情数据
     *
     * @param order  订单数据
     * @param holder 相关的控件信息
     */
    private void bindDetails(final OrderInfo order, final ViewHolder holder) {
        // Only costs with a non-null, non-empty amount are kept. For example, amounts null, "12",
        // "", "5", "8" keep "12", "5" and "8"; the first two fill the rows and "8" is not shown.
        List<OrderInfo.CostsBean> showCosts = new ArrayList<>();
        for (int i = 0; i < order.getCosts().size(); i++) {
            if (order.getCosts().get(i).getAmount() != null && !"".equals(order.getCosts().get(i).getAmount())) {
                showCosts.add(order.getCosts().get(i));
                LogUtils.info("devlog", "amount2=" + order.getCosts().get(i).getAmount());
            } else {
                LogUtils.info("devlog", "amount1=" + order.getCosts().get(i).getAmount());
            }
        }

        // Zero kept costs hides the whole cost block, one hides the second name/value pair, and
        // two or more show both. Every case resets visibility because rows are reused.
        switch (showCosts.size()) {
            case 0:
                holder.costsLl.setVisibility(View.GONE);
                break;
            case 1:
                holder.costsLl.setVisibility(View.VISIBLE);
                holder.firstCostName.setText(showCosts.get(0).getDesc() + "：");
                // The value gets the yuan sign in front and the yuan unit after, so an amount of
                // "12" reads ￥12元.
                holder.firstCostValue.setText("￥" + showCosts.get(0).getAmount() + "元");
                holder.secondCostName.setVisibility(View.GONE);
                holder.secondCostValue.setVisibility(View.GONE);
                break;
            default:
                holder.costsLl.setVisibility(View.VISIBLE);
                holder.firstCostName.setText(showCosts.get(0).getDesc() + "：");
                holder.firstCostValue.setText("￥" + showCosts.get(0).getAmount() + "元");
                holder.secondCostName.setVisibility(View.VISIBLE);
                holder.secondCostValue.setVisibility(View.VISIBLE);
                holder.secondCostName.setText(showCosts.get(1).getDesc() + "：");
                holder.secondCostValue.setText("￥" + showCosts.get(1).getAmount() + "元");
                break;
        }

        //目标地址
        holder.addressTv.setText(order.getAddress());
        //单号
        holder.orderNumTv.setText(order.getShowOrderNum());
        // Order type "2" gets the order-number label; any other type, null included, gets the
        // waybill-number label.
        if ("2".equals(order.getOrderType())) {
            holder.orderNumNameTv.setText("订单号：");
        }else{
            holder.orderNumNameTv.setText("运单号：");
        }
        //联系人
        holder.contactPersonTv.setText(order.getPickupName());
        //联系电话
        holder.contactPhoneTv.setText(order.getPickupPhone());
        // Passes the phone string exactly as stored on the order, empty or null included.
        holder.contactPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImgBtnClickListener.onPhoneClick(order.getPickupPhone());
            }
        });

        // In mode 2, flags 6000 and 7000 get the pickup badges and the title reads pickup address.
        // Otherwise the same flags get the delivery badges and the title reads delivery address.
        // Any other flag hides the badge in both modes.
        if (mode == 2) {// 提货
            if ("6000".equals(order.getOrderFlag())) {
                holder.signFlag.setVisibility(View.VISIBLE);
                holder.signFlag.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress_bar);
            } else if ("7000".equals(order.getOrderFlag())) {
                holder.signFlag.setVisibility(View.VISIBLE);
                holder.signFlag.setImageResource(R.drawable.icon_unpickup);
            } else {
                holder.signFlag.setVisibility(View.GONE);
            }
            holder.tvAddressTitle.setText("提货地址：");
        } else {
            if ("6000".equals(order.getOrderFlag())) {
                holder.signFlag.setVisibility(View.VISIBLE);
                holder.signFlag.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_service_area_normal);
            } else if ("7000".equals(order.getOrderFlag())) {
                holder.signFlag.setVisibility(View.VISIBLE);
                holder.signFlag.setImageResource(R.drawable.icon_unsign);
            } else {
                holder.signFlag.setVisibility(View.GONE);
            }
            holder.tvAddressTitle.setText("送货地址：");
        }
        // A null or empty QR URL hides the image; otherwise the image loader fetches it
        // asynchronously into the view.
        if (!"".equals(order.getOrderQR()) && order.getOrderQR() != null) {
            ImageLoader.getInstance().displayImage(order.getOrderQR(), holder.orderQRImg);
            holder.orderQRImg.setVisibility(View.VISIBLE);
        } else {
            holder.orderQRImg.setVisibility(View.GONE);
        }
        // Upload type "0" hides the receipt image; any other value, null included, shows it.
        if ("0".equals(order.getUploadType())) {
            holder.orderImgIV.setVisibility(View.GONE);
        } else {
            // Only the last receipt path is shown, appended as the path query parameter of the
            // driver API image endpoint. For paths a.jpg then b.jpg, the request ends in
            // getImg?path=b.jpg.
            if (order.getReceiptUrl() != null && order.getReceiptUrl().size() != 0) {
                StringBuffer url = new StringBuffer();
                url.append(ApiRequestFactory.clientDriverUrl + "/DriverApiV2/getImg?");
                url.append("path=" + order.getReceiptUrl().get(order.getReceiptUrl().size() - 1));
                ImageLoader.getInstance().displayImage(url.toString(), holder.orderImgIV);
            } else {
                // Still calls the loader with a null URI, so this view's earlier load request is
                // replaced rather than left to finish into a reused row.
                ImageLoader.getInstance().displayImage(null, holder.orderImgIV);
            }
            holder.orderImgIV.setVisibility(View.VISIBLE);
            holder.orderImgIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.info("devlog", "点击了电子回单图片");
                    onImgBtnClickListener.onReceiptImageClick(order);
                }
            });
        }

        // Set on every bind, even while the QR image is hidden, so a tap reports the current row's
        // order.
        holder.orderQRImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("devlog", "点击了二维码图片");

                onImgBtnClickListener.onQrImageClick(order);

            }
        });
    }

    /**
     * Returns early when the list is already empty, skipping a redundant redraw.
     */
    public void clearOrders() {
        if (orders == null || orders.size() == 0) {
            return;
        }
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. The constructor fills every field from its annotated id, so a layout
     * missing any of them fails when the holder is built.
     */
    static class ViewHolder {

        @InjectView(R.id.order_num_name_tv)
        TextView orderNumNameTv;

        @InjectView(R.id.order_num_tv)
        TextView orderNumTv;
        @InjectView(R.id.sign_flag)
        ImageView signFlag;
        @InjectView(R.id.address_tv)
        TextView addressTv;
        @InjectView(R.id.contact_phone_tv)
        TextView contactPhoneTv;
        @InjectView(R.id.contact_person_tv)
        TextView contactPersonTv;
        @InjectView(R.id.checkbox_iv)
        ImageView checkboxIv;
        @InjectView(R.id.main_ll)
        LinearLayout mainLl;
        @InjectView(R.id.orderImgIV)
        ImageView orderImgIV;
        @InjectView(R.id.order_QR_img)
        ImageView orderQRImg;
        @InjectView(R.id.first_cost_name)
        TextView firstCostName;
        @InjectView(R.id.first_cost_value)
        TextView firstCostValue;
        @InjectView(R.id.second_cost_name)
        TextView secondCostName;
        @InjectView(R.id.second_cost_value)
        TextView secondCostValue;
        @InjectView(R.id.costs_ll)
        LinearLayout costsLl;
        @InjectView(R.id.tv_address_title)
        TextView tvAddressTitle;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * True only when every order's flag is 6000. The first other flag, null included, returns
     * false at once, and an empty list yields true.
     */
    public boolean isAllSigned() {
        boolean result = false;
        for (int i = 0; i < orders.size(); i++) {
            if (!"6000".equals(orders.get(i).getOrderFlag())) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Like isAllSigned but also accepts 7000, so a list mixing 6000 and 7000 passes while a single
     * 5000 fails.
     */
    public boolean isAllSignedOrUnpicked() {
        boolean result = false;
        for (int i = 0; i < orders.size(); i++) {
            if (!"6000".equals(orders.get(i).getOrderFlag()) && !"7000".equals(orders.get(i).getOrderFlag())) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Checks the given batch's orders, not the adapter's list. It returns true when none carries
     * flag 3000, including when the batch has no orders.
     */
    public boolean hasNoFlag3000Order(BatchInfo mBatchInfo) {
        boolean result = true;
        for (int i = 0; i < mBatchInfo.getOrders().size(); i++) {
            if ("3000".equals(mBatchInfo.getOrders().get(i).getOrderFlag())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /*这个就是轮询了*/
    public int findNextShippedIndex(int lastIndex, BatchInfo mBatchInfo) {
        // First searches the batch's orders for flag 5000 after lastIndex, then wraps to scan from
        // 0 up to and including lastIndex. So lastIndex itself is returned only when no other
        // order matches. For flags 5000, 3000, 5000 with lastIndex 2, the first pass finds nothing
        // and the wrap returns 0. With no 5000 anywhere the result stays -1, and a lastIndex of -1
        // makes the first pass cover the whole list.
        int nextIndex = -1;
        /*向后遍历当前之后的*/
        for (int i = lastIndex + 1; i < mBatchInfo.getOrders().size(); i++) {
            if ("5000".equals(mBatchInfo.getOrders().get(i).getOrderFlag())) { // 已发车
                nextIndex = i;
                break;
            }
        }
        /*上面找不到的话,就从头开始找找到当前位置为止*/
        if (nextIndex == -1) {
            for (int i = 0; i < lastIndex + 1; i++) {
                if ("5000".equals(mBatchInfo.getOrders().get(i).getOrderFlag())) {
                    nextIndex = i;
                    break;
                }
            }
        }
        LogUtils.info("devlog", "得到下一个出发状态的运单" + nextIndex);
        return nextIndex;

    }


    /**
     * Uses the same wrap-around search as findNextShippedIndex but for flag 7000. For flags 7000,
     * 6000, 7000, a lastIndex of 0 returns 2 and a lastIndex of 2 returns 0.
     */
    public int findNextUnsignedIndex(int lastIndex, BatchInfo mBatchInfo) {
        int nextIndex = -1;
        /*向后遍历当前之后的*/
        for (int i = lastIndex + 1; i < mBatchInfo.getOrders().size(); i++) {
            /*不是已签收*/
            if ("7000".equals(mBatchInfo.getOrders().get(i).getOrderFlag())) {
                nextIndex = i;
                break;
            }
        }
        /*上面找不到的话,就从头开始找找到当前位置为止*/
        if (nextIndex == -1) {
            for (int i = 0; i < lastIndex + 1; i++) {
                if ("7000".equals(mBatchInfo.getOrders().get(i).getOrderFlag())) {
                    nextIndex = i;
                    break;
                }
            }
        }
        LogUtils.info("devlog", "得到下一个未签收状态的运单" + nextIndex);
        return nextIndex;

    }

}
