/*
 * Shows the orders of one batch as list rows, each built from a GxBatchInfo.OrdersBean taken from
 * the inherited items list. getView inflates a row only when no recycled view is given and keeps a
 * ViewHolder in the view's tag. It then passes the order and holder to bindOrder, which fills the
 * cost lines, order and contact text, sign state and receipt image. The click handlers set there
 * forward taps to the OnChangeListener that setListener stores in listener.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.GxBatchInfo;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GxBatchDetailAdapter extends CommonAdapter {
    private String batchNum;

    /**
     * Every element of items must be a GxBatchInfo.OrdersBean, since getView casts each one
     * without checking.
     */
    public GxBatchDetailAdapter(Context context, List items, String batchNum) {
        super(context, items);
        this.batchNum = batchNum;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        GxBatchInfo.OrdersBean orderInfo = (GxBatchInfo.OrdersBean) items.get(position);
        ViewHolder viewHolder = null;
        // The holder is created once per inflated row and stored as its tag, so recycled rows skip
        // the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_batch_detail_gx, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindOrder(orderInfo, viewHolder);
        return convertView;
    }

    /**
     * Rows are recycled, so every visibility, text, image and listener here is set on each bind. A
     * branch that skipped one would show data left from an earlier order.
     */
    private void bindOrder(final GxBatchInfo.OrdersBean bean, ViewHolder vh) {

        // Costs with an empty or null amount are dropped, and only the first two that remain are
        // shown. Example: amounts "", "5", "3" leave two costs, shown as the second cost's desc +
        // "：" with "￥5元", then the third cost's desc with "￥3元". getCosts must not return null.
        List<GxBatchInfo.OrdersBean.CostsBean> mCosts = new ArrayList<>();
        for (int i = 0; i < bean.getCosts().size(); i++) {
            if (!TextUtils.isEmpty(bean.getCosts().get(i).getAmount())) {
                mCosts.add(bean.getCosts().get(i));
            }
        }

        // Zero costs hide the whole cost row. One cost hides the second name and value pair. Two
        // or more show the first two pairs only.
        switch (mCosts.size()) {
            case 0:
                vh.costsLl.setVisibility(View.GONE);
                break;
            case 1:
                vh.costsLl.setVisibility(View.VISIBLE);
                vh.firstCostName.setText(mCosts.get(0).getDesc() + "：");
                vh.firstCostValue.setText("￥" + mCosts.get(0).getAmount() + "元");

                vh.secondCostName.setVisibility(View.GONE);
                vh.secondCostValue.setVisibility(View.GONE);

                break;
            default:
                vh.costsLl.setVisibility(View.VISIBLE);
                vh.firstCostName.setText(mCosts.get(0).getDesc() + "：");
                vh.firstCostValue.setText("￥" + mCosts.get(0).getAmount() + "元");

                // Both second views are made visible again because a recycled row may have hidden
                // them for a one-cost order.
                vh.secondCostName.setVisibility(View.VISIBLE);
                vh.secondCostValue.setVisibility(View.VISIBLE);
                vh.secondCostName.setText(mCosts.get(1).getDesc() + "：");
                vh.secondCostValue.setText("￥" + mCosts.get(1).getAmount() + "元");
                break;
        }


        vh.orderNumTv.setText(bean.getOrderNum());
        vh.addressTv.setText(bean.getAddress());

        vh.contactPersonTv.setText(bean.getPickupName());
        vh.contactPhoneTv.setText(bean.getPickupPhone());
        LogUtils.info("zhangsan", bean.getOrderFlag() + "orderflag");
        // isSign "0" shows the unsigned icon together with the sign button. "1" shows a navigation
        // SDK drawable and hides the button. Any other value, null included, shows the unsigned
        // icon but no button.
        if ("0".equals(bean.getIsSign())) {
            LogUtils.info("zhangsan", "未签收" + bean.getIsSign());
            vh.signFlag.setImageResource(R.drawable.icon_unsign);
            vh.signBtn.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getIsSign())) {
            vh.signFlag.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_service_area_normal);
            vh.signBtn.setVisibility(View.GONE);
            LogUtils.info("zhangsan", "签收" + bean.getIsSign());
        } else {
            LogUtils.info("zhangsan", "未签收" + bean.getIsSign());
            vh.signFlag.setImageResource(R.drawable.icon_unsign);
            vh.signBtn.setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind, so each one captures the bean now in this row
        // rather than the order the view last showed.
        vh.contactPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onCallPhone(bean.getPickupPhone());
            }
        });
        vh.signBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onSign(bean);
                } else {
                    LogUtils.info("zhangsan", "点击签收，onChangeListener=null");
                }
            }
        });
        // uploadType "0" hides the receipt image. Any other value, null included, shows it and
        // makes it tappable.
        if ("0".equals(bean.getUploadType())) {
            vh.orderImgIV.setVisibility(View.GONE);
        } else {
            // The last receipt path is shown, appended unchanged after path= on the server's image
            // endpoint. With paths a and b, the request ends in getImg?path=b.
            if (bean.getReceiptUrl() != null && bean.getReceiptUrl().size() != 0) {
                StringBuffer picPath = new StringBuffer(ApiRequestFactory.clientDriverUrl + "/DriverApiV2/getImg?");
                picPath.append("path=" + bean.getReceiptUrl().get(bean.getReceiptUrl().size() - 1));
                ImageLoader.getInstance().displayImage(picPath.toString(), vh.orderImgIV);
            } else {
                // Cancelling first stops a load started for this view's previous order from later
                // replacing the default drawable.
                ImageLoader.getInstance().cancelDisplayTask(vh.orderImgIV);
                vh.orderImgIV.setImageDrawable(vh.defaultOrderImg);
            }
            vh.orderImgIV.setVisibility(View.VISIBLE);
            vh.orderImgIV.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onUploadReceipt(bean);
                    } else {
                        LogUtils.info("zhangsan", "点击上传电子回单，onChangeListener=null");
                    }
                }
            });
        }
    }

    static class ViewHolder {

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
        @InjectView(R.id.orderImgIV)
        ImageView orderImgIV;
        @InjectView(R.id.sign_btn)
        TextView signBtn;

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
        /**
         * Captured from the freshly inflated layout before any image load, so it is the layout's
         * own drawable and can restore rows that have no receipts.
         */
        Drawable defaultOrderImg;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            defaultOrderImg = orderImgIV.getDrawable();
        }
    }

    public interface OnChangeListener {
        void onSign(GxBatchInfo.OrdersBean order);

        void onCallPhone(String contactPhone);

        void onUploadReceipt(GxBatchInfo.OrdersBean order);
    }

    /**
     * May be null; the sign and receipt taps check for that and only log.
     */
    OnChangeListener listener;

    public OnChangeListener getListener() {
        return listener;
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
