/*
 * Fills each row of a list of DataOrderPush items with a freight order's route, price, loading
 * time, vehicle, owner and remark. It also picks the label and enabled state of the action button
 * from the order's expiry and status flags. Clicks go to small static listener classes that hold
 * the adapter, the row's holder and the item, and reach one another through parent fields. A
 * button click opens a dialog or sends a request, and a successful request leads to a toast and,
 * after a grab or quote, an UpdateApp event. The action on a click is chosen by comparing the
 * button's current text, so the labels set in getView and the strings tested in
 * TakeOrderClickListener must stay identical.
 */
package com.talritix.driver.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.common.util.CommonUtils;
import com.talritix.driver.data.DataOrderPush;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonOtherDialog;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.fragment.CertificationFragment;
import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.volley.ApiRequestListener;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.UpdateApp;
import de.greenrobot.event.EventBus;
import com.talritix.driver.fragment.SupplyOfGoodsDetailFragment;

/**
 * 货源适配器
 */
public class SupplyOfGoodsAdapter extends CommonAdapter {

    private static final String TAG = SupplyOfGoodsAdapter.class.getSimpleName();

    /**
     * Display mode set by the owner through setMode, default 0. In this class only 3 has an
     * effect, hiding the quoted price in the money text. Every value is passed on to
     * SupplyOfGoodsDetailFragment when a row is opened.
     */
    int mode;
    /**
     * Kept next to the base class context because the listeners use it to show dialogs, look up
     * strings, place calls and start screens.
     */
    Activity activity;

    public SupplyOfGoodsAdapter(Activity activity, List items) {
        super(activity, items);
        this.activity = activity;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item list is raw, so an item that is not a DataOrderPush throws ClassCastException
        // here.
        final DataOrderPush push = (DataOrderPush) items.get(position);
        final ViewHolder holder;
        final View view;

        // A row is inflated only when there is none to reuse, and its holder travels with the view
        // as the tag. The values below are written again for each position because a reused row
        // still shows the previous item's text.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_supply_of_goods, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.tvStartAddress.setText(push.getFromCity());
        holder.tvEndAddress.setText(push.getToCity());

        // Example: delivery price 500 and strike price 480 give "500元（报价480元）". In mode 3, or with
        // no strike price, the text is just "500元".
        if (!TextUtils.isEmpty(push.getStrikePrice()) && mode != 3) {
            holder.tvMoney.setText(push.getDeliveryPrice() + "元（报价" + push.getStrikePrice() + "元）");
        } else {
            holder.tvMoney.setText(push.getDeliveryPrice() + "元");
        }

        // Each line is colored over the prefix range passed in: 0 to 5 covers these five-character
        // labels, while the owner and remark lines pass 0 to 3. Goods type has no data field and
        // always reads as missing.
        CommonUtils.setColorSpan(holder.tvTime, "装车时间：" + push.getCreateTime(), 0, 5,
                R.color.color_grey_5);
        CommonUtils.setColorSpan(holder.tvCarType, "车辆类型：" + push.getCarLength() + push.getCarType(), 0, 5,
                R.color.color_grey_5);
        CommonUtils.setColorSpan(holder.tvGoodsType, "货物类型：暂缺", 0, 5, R.color.color_grey_5);

        CommonUtils
                .setColorSpan(holder.tvOwner,
                        "用车人：" + push.getUserName() + "  " + push
                                .getUserPhone(),
                        0, 3, R.color.color_grey_5);
        CommonUtils.setColorSpan(holder.tvRemark, "备注：" + push.getRemark(), 0, 3,
                R.color.color_grey_5);

        // Compares the current time in seconds with the load end time parsed to seconds. Once
        // loading has ended, the button is disabled whatever the status flags say.
        if (System.currentTimeMillis() / 1000 > TimeUtils.parseDateTimeSeconds(push.getLoadEndTime())) {
            // 过期信息。
            holder.tvConfirm.setEnabled(false);
            holder.tvConfirm.setText(activity.getString(R.string.app_success));
        } else {
            // Flags 10 and 20 both offer an action by order type, 1 for grab and 2 for quote, and
            // 20 first checks whether the driver has already responded. The not-in-group check
            // runs after the type check and overrides its label, so a driver outside the group
            // sees the two-line join label instead.
            if (TextUtils.equals("10", push.getOrderFlag())) {
                if (TextUtils.equals("1", push.getOrderType())) {
                    // 抢单模式
                    holder.tvConfirm.setEnabled(true);
                    holder.tvConfirm.setText("抢单");
                } else if (TextUtils.equals("2", push.getOrderType())) {
                    // 报价模式
                    holder.tvConfirm.setEnabled(true);
                    holder.tvConfirm.setText("报价");
                }
                if (!TextUtils.equals("1", push.getInGroup())) {
                    // 未入群
                    holder.tvConfirm.setEnabled(true);
                    holder.tvConfirm.setText("我想\n抢单");
                }
            } else if (TextUtils.equals("20", push.getOrderFlag())) {
                if (TextUtils.equals("1", push.getIsResponse())) {
                    holder.tvConfirm.setEnabled(false);
                    holder.tvConfirm.setText("已抢单");
                } else {
                    if (TextUtils.equals("1", push.getOrderType())) {
                        // 抢单模式
                        holder.tvConfirm.setEnabled(true);
                        holder.tvConfirm.setText("抢单");
                    } else if (TextUtils.equals("2", push.getOrderType())) {
                        // 报价模式
                        holder.tvConfirm.setEnabled(true);
                        holder.tvConfirm.setText("报价");
                    }
                    if (!TextUtils.equals("1", push.getInGroup())) {
                        // 未入群
                        holder.tvConfirm.setEnabled(true);
                        holder.tvConfirm.setText("我想\n抢单");
                    }
                }
            } else if (TextUtils.equals("30", push.getOrderFlag())) {
                if (TextUtils.equals("1", push.getIsResponse()) && TextUtils.equals("1",
                        push.getIsConfirm())) {
                    // 抢单成功
                    holder.tvConfirm.setEnabled(false);
                    holder.tvConfirm.setText("抢单\n成功");
                } else if (TextUtils.equals("1", push.getIsResponse())) {
                    // 抢单失败
                    holder.tvConfirm.setEnabled(false);
                    holder.tvConfirm.setText("抢单\n失败");
                } else {
                    holder.tvConfirm.setEnabled(false);
                    holder.tvConfirm.setText(activity.getString(R.string.app_success));
                }
            } else if (TextUtils.equals("40", push.getOrderFlag())) {
                holder.tvConfirm.setEnabled(false);
                holder.tvConfirm.setText(activity.getString(R.string.app_success));
            }
        }

        // A new listener is attached on every bind so the click acts on this row's item. Disabled
        // buttons get one as well, but a disabled view does not deliver clicks.
        holder.tvConfirm.setOnClickListener(new TakeOrderClickListener(this, holder, push));

        // The call icon shows only for a non-empty number that passes isPhoneNumber and contains
        // no '*'. A masked number containing '*' hides the icon even when it passes the check.
        if (!TextUtils.isEmpty(push.getUserPhone()) && Methods
                .isPhoneNumber(push.getUserPhone())) {
            if (push.getUserPhone().indexOf("*") != -1) {
                holder.ivPhone.setVisibility(View.GONE);
            } else {
                holder.ivPhone.setVisibility(View.VISIBLE);
                holder.ivPhone.setOnClickListener(new CallShipperListener(this, push));
            }
        } else {
            holder.ivPhone.setVisibility(View.GONE);
        }

        holder.lLInfo.setOnClickListener(new OpenDetailListener(this, push));

        return view;
    }

    /**
     * Built once per inflated row. The constructor binds all annotated fields through
     * ButterKnife.inject, so every id here must exist in item_supply_of_goods.
     */
    static class ViewHolder {
        @InjectView(R.id.v_line)
        View vLine;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_confirm)
        TextView tvConfirm;
        @InjectView(R.id.tv_start_address)
        TextView tvStartAddress;
        @InjectView(R.id.tv_end_address)
        TextView tvEndAddress;
        @InjectView(R.id.tv_money)
        TextView tvMoney;

        @InjectView(R.id.tv_car_type)
        TextView tvCarType;
        @InjectView(R.id.tv_goods_type)
        TextView tvGoodsType;
        @InjectView(R.id.tv_owner)
        TextView tvOwner;
        @InjectView(R.id.tv_remark)
        TextView tvRemark;

        @InjectView(R.id.iv_photo_1)
        ImageView ivPhoto1;
        @InjectView(R.id.rl_photo_1)
        RelativeLayout rlPhoto1;

        @InjectView(R.id.iv_photo_2)
        ImageView ivPhoto2;
        @InjectView(R.id.rl_photo_2)
        RelativeLayout rlPhoto2;

        @InjectView(R.id.iv_photo_3)
        ImageView ivPhoto3;
        @InjectView(R.id.rl_photo_3)
        RelativeLayout rlPhoto3;

        @InjectView(R.id.iv_photo_4)
        ImageView ivPhoto4;
        @InjectView(R.id.rl_photo_4)
        RelativeLayout rlPhoto4;

        @InjectView(R.id.iv_phone)
        ImageView ivPhone;

        @InjectView(R.id.ll_info)
        LinearLayout lLInfo;

        @InjectView(R.id.iv_photo_default_1)
        ImageView ivPhotoDefault1;
        @InjectView(R.id.iv_photo_default_2)
        ImageView ivPhotoDefault2;
        @InjectView(R.id.iv_photo_default_3)
        ImageView ivPhotoDefault3;
        @InjectView(R.id.iv_photo_default_4)
        ImageView ivPhotoDefault4;
        @InjectView(R.id.ll_photo)
        LinearLayout llPhoto;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the holder rather than a fixed label, so the button text is read at click time. After
     * trimming, the text can equal at most one of the three tested labels. Labels such as 已抢单 and
     * the disabled texts match none of them, and a click on them does nothing.
     */
    static class TakeOrderClickListener implements View.OnClickListener {

        final SupplyOfGoodsAdapter adapter;
        final SupplyOfGoodsAdapter.ViewHolder holder;
        final DataOrderPush push;

        TakeOrderClickListener(SupplyOfGoodsAdapter adapter, SupplyOfGoodsAdapter.ViewHolder holder,
                               DataOrderPush push) {
            this.adapter = adapter;
            this.holder = holder;
            this.push = push;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.equals("我想\n抢单", holder.tvConfirm.getText().toString().trim())) {
                CommonDialog dialog = CommonDialog
                        .create(adapter.activity, adapter.activity.getString(R.string.app_friend),
                                new JoinCompanyDialogListener(this));
                dialog.setLeftText("申请加入");
                dialog.setRightText("不抢了");
                dialog.showWithAnimation();
            }
            if (TextUtils.equals("抢单", holder.tvConfirm.getText().toString().trim())) {
                // Grabbing needs completed certification. The grab goes through robOrderPush with
                // "0" as the amount, while a quote sends the entered amount through the same call.
                // An uncertified driver gets a three-button notice handled by a verify listener.
                if (push.isCertificateStatusAlready()) {
                    ApiRequestFactory.robOrderPush(
                            adapter.activity, push.getOrderId(), "0",
                            new GrabListener(this));
                } else {
                    CommonOtherDialog.newTextDialog(adapter.activity, "你的个人和车辆信息尚未审核通过，不能参与抢单。",
                            "申请加快审核", "完善信息", "我知道了", new GrabVerifyDialogListener(this)).showTextDialog();
                }
            }
            if (TextUtils.equals("报价", holder.tvConfirm.getText().toString().trim())) {
                if (push.isCertificateStatusAlready()) {
                    CommonOtherDialog.newEditDialog(adapter.activity,
                            new QuoteDialogListener(this)).showEditDialog();
                } else {
                    CommonOtherDialog.newTextDialog(adapter.activity, "你的个人和车辆信息尚未审核通过，不能参与抢单。",
                            "申请加快审核", "完善信息", "我知道了", new QuoteVerifyDialogListener(this)).showTextDialog();
                }
            }
        }

    }

    /**
     * Position 1 opens CertificationFragment with 2, the order's company id and an empty string.
     * Every position, 1 included, dismisses the dialog.
     */
    static class JoinCompanyDialogListener implements CommonDialog.OnDialogListener {

        final TakeOrderClickListener parent;

        JoinCompanyDialogListener(TakeOrderClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onDialogClick(int position, CommonDialog dialog) {
            if (position == 1) {
                CertificationFragment.start(
                        parent.adapter.activity, 2, parent.push.getCompanyId(), "");
            }
            dialog.dismiss();
        }

    }

    static class GrabListener implements ApiRequestListener {

        final TakeOrderClickListener parent;

        GrabListener(TakeOrderClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(Object result) {
            // The result is not read, so any success counts as a grab. The toast and the event run
            // through the handler from AppInfo.getHandler rather than directly in the callback.
            AppInfo.getHandler().post(new GrabbedAction(this));
        }

        @Override
        public void onError(VolleyError error) {

        }
    }

    /**
     * Shows the waiting toast, then posts UpdateApp on the default EventBus so any subscriber to
     * that event hears of the new grab.
     */
    static class GrabbedAction implements Runnable {

        final GrabListener parent;

        GrabbedAction(GrabListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            AppMethods.showToast("已抢单，待客户确认，请耐心等待");
            EventBus.getDefault().post(new UpdateApp());
        }
    }

    static class GrabVerifyDialogListener implements CommonOtherDialog.OnDialogListener {

        final TakeOrderClickListener parent;

        GrabVerifyDialogListener(TakeOrderClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onButton(int index, CommonOtherDialog dialog) {
            // Index 1 asks for faster verification for the order's company, and index 2 opens the
            // certification screen. The dialog closes on any index.
            if (index == 1) {
                ApiRequestFactory.applyVerification(parent.adapter.activity,
                        parent.push.getCompanyId(), new GrabVerifyListener(this));
            } else if (index == 2) {
                CertificationFragment.start(parent.adapter.activity, 2, parent.push.getCompanyId(), "");
            }
            dialog.dismiss();
        }

    }

    static class GrabVerifyListener implements ApiRequestListener {

        final GrabVerifyDialogListener parent;

        GrabVerifyListener(GrabVerifyDialogListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(Object result) {
            // Reaches the activity through two parent links: first the verify dialog listener,
            // then the click listener, then the adapter.
            AppMethods.showToast(parent.parent.adapter.activity.getText(R.string.app_wait));
        }

        @Override
        public void onError(VolleyError error) {

        }
    }

    static class QuoteDialogListener implements CommonOtherDialog.OnEditDialogListener {

        final TakeOrderClickListener parent;

        QuoteDialogListener(TakeOrderClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onConfirm(String result, final CommonOtherDialog dialog) {
            // An empty amount keeps the dialog open and shows a prompt. Any non-empty text is sent
            // as it is, and the dialog closes before the reply arrives.
            if (!TextUtils.isEmpty(result)) {
                ApiRequestFactory.robOrderPush(
                        parent.adapter.activity, parent.push.getOrderId(), result,
                        new QuoteListener(this));
                dialog.dismiss();
            } else {
                AppMethods.showToast("请输入金额");
            }
        }
    }

    static class QuoteListener implements ApiRequestListener {

        final QuoteDialogListener parent;

        QuoteListener(QuoteDialogListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(Object result) {
            // Like GrabListener, ignores the result body and defers the follow-up to the AppInfo
            // handler.
            AppInfo.getHandler().post(new QuotedAction(this));
        }

        @Override
        public void onError(VolleyError error) {

        }
    }

    static class QuotedAction implements Runnable {

        final QuoteListener parent;

        QuotedAction(QuoteListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            AppMethods.showToast("已抢单，待客户确认，请耐心等待");
            EventBus.getDefault().post(new UpdateApp());
        }
    }

    /**
     * Same buttons and actions as GrabVerifyDialogListener, but reached from the quote button
     * instead of the grab button.
     */
    static class QuoteVerifyDialogListener implements CommonOtherDialog.OnDialogListener {

        final TakeOrderClickListener parent;

        QuoteVerifyDialogListener(TakeOrderClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onButton(int index, CommonOtherDialog dialog) {
            if (index == 1) {
                ApiRequestFactory.applyVerification(
                        parent.adapter.activity, parent.push.getCompanyId(),
                        new QuoteVerifyListener(this));
            } else if (index == 2) {
                CertificationFragment.start(parent.adapter.activity, 2, parent.push.getCompanyId(), "");
            }
            dialog.dismiss();
        }
    }

    static class QuoteVerifyListener implements ApiRequestListener {

        final QuoteVerifyDialogListener parent;

        QuoteVerifyListener(QuoteVerifyDialogListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(Object result) {
            AppMethods.showToast(parent.parent.adapter.activity.getText(R.string.app_wait));
        }

        @Override
        public void onError(VolleyError error) {

        }
    }

    static class CallShipperListener implements View.OnClickListener {

        final SupplyOfGoodsAdapter adapter;
        final DataOrderPush push;

        CallShipperListener(SupplyOfGoodsAdapter adapter, DataOrderPush push) {
            this.adapter = adapter;
            this.push = push;
        }

        @Override
        public void onClick(View v) {
            // The number is checked again at click time, even though getView attaches this
            // listener only after the same check.
            if (Methods.isPhoneNumber(push.getUserPhone())) {
                CommonUtils.callPhone(adapter.activity, push.getUserPhone());
            }
        }

    }

    static class OpenDetailListener implements View.OnClickListener {

        final SupplyOfGoodsAdapter adapter;
        final DataOrderPush push;

        OpenDetailListener(SupplyOfGoodsAdapter adapter, DataOrderPush push) {
            this.adapter = adapter;
            this.push = push;
        }

        @Override
        public void onClick(View v) {
            // Title example: from 上海 to 杭州 at price 300 gives "上海-杭州（300元）". The order id and the
            // adapter's current mode are passed along with it.
            SupplyOfGoodsDetailFragment.start(adapter.activity, push.getFromCity() + "-" + push
                    .getToCity() + "（" + push.getDeliveryPrice() + "元）", push.getOrderId(),
                    adapter.mode);
        }
    }
}
