/*
 * Shows the detail of one batch and lets the driver move it from waiting to depart, to waiting to
 * arrive, to arrived. The batch id comes in through the fragment arguments. loadBatchInfo fetches
 * the batch and keeps it in batchInfo, then renders the route, costs, goods and orders, and sets
 * the action button from the batch's driver flag. A tap on the button runs the GPS checks in
 * click, and proceedAfterGpsCheck then sends the current flag to the server and reloads. Two inner
 * adapters fill the site list and the cost list, and order rows call back through the
 * OnChangeListener methods.
 */
package com.talritix.driver.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.GxBatchDetailAdapter;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.data.GxBatchInfo;
import com.talritix.driver.event.UpdateOrderState;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.ListViewForScroll;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Desc:干线批次详情
 */

public class GxBatchDetailFragment extends BaseFragment implements GxBatchDetailAdapter.OnChangeListener {

    @InjectView(R.id.empty_swipe_ll)
    LinearLayout emptySwipeLl;
    @InjectView(R.id.tv_start_address)
    TextView tvStartAddress;
    @InjectView(R.id.tv_end_address)
    TextView tvEndAddress;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.site_address_listview)
    ListViewForScroll siteAddressListview;
    @InjectView(R.id.site_address_container_ll)
    LinearLayout siteAddressContainerLl;
    @InjectView(R.id.total_cost)
    TextView totalCost;
    @InjectView(R.id.cost_info_listview)
    ListViewForScroll costInfoListview;
    @InjectView(R.id.fee_address_container_ll)
    LinearLayout feeAddressContainerLl;
    @InjectView(R.id.total_bill_num)
    TextView totalBillNum;
    @InjectView(R.id.total_bill_num_ll)
    LinearLayout totalBillNumLl;
    @InjectView(R.id.weight_and_volume)
    TextView weightAndVolume;
    @InjectView(R.id.weight_and_volume_ll)
    LinearLayout weightAndVolumeLl;
    @InjectView(R.id.receipt_num)
    TextView receiptNum;
    @InjectView(R.id.receipt_num_ll)
    LinearLayout receiptNumLl;
    @InjectView(R.id.extral_goods_imformation_ll)
    LinearLayout extralGoodsImformationLl;
    @InjectView(R.id.remark)
    TextView remark;
    @InjectView(R.id.remark_ll)
    LinearLayout remarkLl;
    @InjectView(R.id.orders_listview)
    ListViewForScroll ordersListview;
    @InjectView(R.id.content_ll)
    LinearLayout contentLl;
    @InjectView(R.id.scrollview)
    ScrollView scrollview;
    @InjectView(R.id.tv_btn)
    TextView tvBtn;
    @InjectView(R.id.ll_gps)
    LinearLayout llGps;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    /**
     * Created only when the loaded batch has at least one order, so it stays null otherwise.
     */
    private GxBatchDetailAdapter ordersAdapter;
    /**
     * Replaced on each render. The cost list's item click reads from this field to find the tapped
     * price entry.
     */
    CostAdapter costAdapter;
    private String batchId;
    private int jumpType;
    /**
     * Lets onResume skip its reload on the first resume, because onViewCreated has already started
     * a load.
     */
    private boolean firstResume = true;

    /**
     * Copied from each rendered batch and sent as the step being confirmed when the driver taps
     * the action button.
     */
    private String driverFlag = "0";//0.待发车 1.待到达 2.已到达
    /**
     * Kept from the last successful load and sent with each sign request in onSign.
     */
    String batchNum;
    /**
     * Null until the first load succeeds. click and the flag checks in showBatchInfo read it.
     */
    GxBatchInfo batchInfo;

    /**
     * Hides the GPS banner and records the dismissal time through SharedPreferencesUtil. onResume
     * consults ConfigManager's isAlertDue before showing the banner again.
     */
    @OnClick(R.id.iv_gps_close)
    void closeGps() {
        llGps.setVisibility(View.GONE);
        SharedPreferencesUtil.getInstance().recordGpsOpenTime();
    }

    @OnClick(R.id.ll_gps)
    void openGps() {
        CommonUtils.openGpsSettings(getActivity());
    }

    /**
     * If GPS is already on, the request goes straight through. Otherwise the batch decides what
     * happens. With mustOpenGPS, a blocking dialog appears where index 1 closes the screen and
     * index 0 opens GPS settings. With noticeOpenGPS, the dialog only warns and index 1 proceeds
     * anyway. With neither set, the request proceeds with GPS off. This relies on batchInfo being
     * loaded, and loadBatchInfo keeps the button disabled until it is.
     */
    @OnClick(R.id.tv_btn)
    void click() {
        if (CommonUtils.isGpsOpen(getActivity())) {
            proceedAfterGpsCheck();
        } else {
            if (batchInfo.isMustOpenGPS()) {
                CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {

                    @Override
                    public void onDialogClick(int i, CommonDialog commonDialog) {
                        if (i == 1) {
                            getActivity().finish();
                        }
                        if (i == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }

                        // The dialog is dismissed after either choice. Index 0 leaves the screen
                        // open, so the driver returns to it from the settings.
                        commonDialog.dismiss();
                    }
                });
                // The labels read "Cancel" and "Enable GPS".
                dialog.setLeftText("取消");
                dialog.setRightText("开启GPS");
                dialog.showWithAnimation();
            } else if (batchInfo.isNoticeOpenGPS()) {
                CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override
                    public void onDialogClick(int i, CommonDialog commonDialog) {

                        if (i == 1) {
                            proceedAfterGpsCheck();
                        }
                        if (i == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }

                        commonDialog.dismiss();
                    }
                });
                // The left label names the step being confirmed: "continue departure" for flag 0
                // and "confirm arrival" for flag 1. For any other flag it is left unset.
                if (TextUtils.equals(batchInfo.getDriverFlag(), "0")) {
                    dialog.setLeftText("继续发车");
                }
                if (TextUtils.equals(batchInfo.getDriverFlag(), "1")) {
                    dialog.setLeftText("确认到达");
                }
                dialog.setRightText("开启GPS");
                dialog.showWithAnimation();
            } else {
                proceedAfterGpsCheck();
            }
        }
    }

    /**
     * Stops with a toast asking for location permission when fine location is not granted. Success
     * and error both reload the batch, so the screen shows whatever state the server now holds.
     */
    final void proceedAfterGpsCheck() {
        if (lacksPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToast("请开启定位权限");
            return;
        }

        ApiRequestFactory.executeGxBatch(driverFlag, batchId, this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object o) {
                loadBatchInfo();
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadBatchInfo();
            }
        });
    }

    /**
     * The bundle keys must match the ones read in readArguments.
     */
    public static void start(Context context, String batchId, int type) {

        Bundle bundle = new Bundle();
        bundle.putString("batchId", batchId);
        bundle.putInt("jumpType", type);
        TerminalActivity.startFragment(context, GxBatchDetailFragment.class, bundle);
    }

    /**
     * Without arguments, batchId stays null and jumpType stays 0.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            batchId = bundle.getString("batchId");
            jumpType = bundle.getInt("jumpType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_detail_batch_gx, null);
        // Must run before any view field is touched; onViewCreated relies on the fields being set.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                getActivity().finish();
            }
        });
        actionBar.setTitle("干线批次详情");
        // The arguments are read before the load because the detail request needs batchId.
        readArguments();
        loadBatchInfo();
    }

    /**
     * Disables the action button while the request is in flight, so it cannot be pressed against
     * stale state. On success, the batch is stored and the rendering is posted to AppInfo's
     * handler, which also swaps the empty placeholder for the scroll view. On error, the button
     * comes back only if an earlier load succeeded, since click needs batchInfo.
     */
    protected void loadBatchInfo() {
        tvBtn.setEnabled(false);

        ApiRequestFactory.getGxBatchDetail(batchId, this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object o) {
                tvBtn.setEnabled(true);

                batchInfo = (GxBatchInfo) o;
                LogUtils.info("liming", "gxbatchInfo=" + o.toString());
                batchNum = batchInfo.getBatchNum();
                // Rendering happens in the posted Runnable. The button state set there by
                // showBatchInfo replaces the unconditional enable made just above.
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        emptySwipeLl.setVisibility(View.GONE);
                        scrollview.setVisibility(View.VISIBLE);
                        showBatchInfo(batchInfo);
                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                tvBtn.setEnabled(batchInfo != null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requires at least one site, because the route text starts from element 0. For example, batch
     * "B1" priced 50 gives the title "B1(50元)". The colour range runs from just after the first
     * "(" up to the closing ")", which is not included, so it covers "50元".
     */
    private void showBatchInfo(GxBatchInfo gxBatchInfo) {
        String title = gxBatchInfo.getBatchNum() + "(" + gxBatchInfo.getCostsInfo().getTotalPrice() + "元)";
        actionBar.setTitle(title);
        // highlight the price between the brackets
        actionBar.setColoredTitle(title, title.indexOf("(") + 1, title.length() - 1, R.color.color_orange);

        List<GxBatchInfo.SiteInfoBean> siteInfoBeans = gxBatchInfo.getSiteInfo();
        StringBuilder stringBuilder = new StringBuilder();
        // The cities are joined with "⇀"; the cities A, B and C give "A⇀B⇀C".
        stringBuilder.append(siteInfoBeans.get(0).getCity());
        for (int i = 1; i < siteInfoBeans.size(); i++) {
            stringBuilder.append("⇀").append(siteInfoBeans.get(i).getCity());
        }

        tvStartAddress.setText(stringBuilder.toString());
        siteAddressListview.setAdapter(new SiteAddressAdapter(getActivity(), siteInfoBeans));
        time.setText(gxBatchInfo.getTime());
        GxBatchInfo.CostsInfoBean costsInfoBean = gxBatchInfo.getCostsInfo();
        totalCost.setText(costsInfoBean.getTotalPrice() + "");

        costAdapter = new CostAdapter(getActivity(), costsInfoBean.getAllPrice());
        costInfoListview.setAdapter(costAdapter);
        // A row opens the payment detail for its bill only when its entry has showDetail. Taps on
        // other rows do nothing.
        costInfoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GxBatchInfo.CostsInfoBean.AllPriceBean priceBean = costAdapter.getPriceBean(position);
                if (priceBean.isShowDetail()) {
                    BalanceOfPaymentDetailFragmentV2.start(getActivity(), priceBean.getBillId());
                }

            }
        });
        showGoodsInfo(gxBatchInfo.getGoodsInfo());
        // When there are no orders, the order list keeps whatever adapter it had before and only a
        // log line records it.
        if (gxBatchInfo.getOrders().size() > 0) {
            LogUtils.info("liming", gxBatchInfo.getOrders().size() + "");
            ordersAdapter = new GxBatchDetailAdapter(getActivity(), gxBatchInfo.getOrders(), gxBatchInfo.getRouteFlag());
            ordersAdapter.setListener(this);
            ordersListview.setAdapter(ordersAdapter);
        } else {
            LogUtils.info("liming", "无大车直送货物");
        }

        // Flags 0 and 1 enable the button as "depart" and "arrive". Flag 2 shows "arrived",
        // disables the button and posts UpdateOrderState on the default EventBus; this happens
        // again on each reload while the batch is arrived. Any other flag leaves the button text
        // unchanged.
        if (TextUtils.equals(batchInfo.getDriverFlag(), "0")) {
            tvBtn.setText("发车");
            tvBtn.setEnabled(true);
        }

        if (TextUtils.equals(batchInfo.getDriverFlag(), "1")) {
            tvBtn.setText("到达");
            tvBtn.setEnabled(true);
        }

        if (TextUtils.equals(batchInfo.getDriverFlag(), "2")) {
            tvBtn.setText("已到达");
            EventBus.getDefault().post(new UpdateOrderState());
            tvBtn.setEnabled(false);
        }
        // Copied last, so the next proceedAfterGpsCheck sends the state that was just displayed.
        driverFlag = batchInfo.getDriverFlag();
    }

    private void showGoodsInfo(GxBatchInfo.GoodsInfoBean goodsInfoBean) {

        // A total of 12 with weight 350.5 and volume 2.1 gives "12单" and "350.5kg/2.1方".
        totalBillNum.setText(goodsInfoBean.getTotalNum() + "单");
        weightAndVolume.setText(goodsInfoBean.getTotalWeight() + "kg/" + goodsInfoBean.getTotalVolume() + "方");
        receiptNum.setText(goodsInfoBean.getTotalReceipt() + "单");

        // An empty or null remark hides the remark row. Otherwise the row shows the text.
        if (TextUtils.isEmpty(goodsInfoBean.getRemark())) {
            remarkLl.setVisibility(View.GONE);
        } else {
            remark.setText(goodsInfoBean.getRemark());
        }
    }

    @Override
    public void onUploadReceipt(GxBatchInfo.OrdersBean orders) {
        ReceiptFragment.launch(getActivity(), orders.getCompanyId(), orders.getOrderNum(), orders.getReceiptUrl());
    }

    /**
     * Uses the batchNum from the last successful load, with the order flag turned into a string.
     * Success reloads the whole batch, and an error shows the Volley message as a toast.
     */
    @Override
    public void onSign(final GxBatchInfo.OrdersBean orders) {
        ApiRequestFactory.signOrder(orders.getCompanyId(), batchNum, orders.getOrderNum(), orders.getOrderFlag() + "", this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.info("liming", o.toString());
                loadBatchInfo();
            }

            @Override
            public void onError(VolleyError volleyError) {
                showToast(volleyError.getMessage());
            }
        });

    }

    @Override
    public void onCallPhone(String phoneNum) {
        // Dials only numbers that are non-empty and pass Methods.isMobileNumber. Anything else
        // gets an invalid-number toast.
        if (!TextUtils.isEmpty(phoneNum) && Methods.isMobileNumber(phoneNum)) {
            CommonUtils.callPhone(getActivity(), phoneNum);
        } else {
            showToast("不是合法的电话号码！");
        }
    }


    /**
     * Holds the list it was given by reference. Position 0 is the departure site and every later
     * position is an arrival site.
     */
    public class SiteAddressAdapter extends BaseAdapter {
        private Context context;
        List<GxBatchInfo.SiteInfoBean> siteInfoList;

        public SiteAddressAdapter(Context context, List<GxBatchInfo.SiteInfoBean> siteInfoBeanList) {
            this.context = context;
            this.siteInfoList = siteInfoBeanList;
        }

        @Override
        public int getCount() {
            return siteInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return siteInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled row and the holder stored in its tag, inflating a new row only when
         * convertView is null.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_common_address, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row 0 is labelled "departure station" and every other row "arrival station".
            if (i == 0) {
                holder.siteNameFlag.setText("发站");
                holder.siteName.setText(siteInfoList.get(0).getName());
            } else {
                holder.siteNameFlag.setText("到站");
                holder.siteName.setText(siteInfoList.get(i).getName());
            }

            // The listener is replaced on every bind and captures i, so a recycled row dials the
            // site it currently shows.
            holder.telephoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String telephone = siteInfoList.get(i).getTelephone();
                    if (!TextUtils.isEmpty(telephone) && Methods.isMobileNumber(telephone)) {
                        CommonUtils.callPhone(GxBatchDetailFragment.this.getActivity(), telephone);
                    } else {
                        showToast("不是合法的电话号码！");
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.site_name_flag)
            TextView siteNameFlag;
            @InjectView(R.id.site_name)
            TextView siteName;
            @InjectView(R.id.telephone_icon)
            ImageView telephoneIcon;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }


    /**
     * Rows show each price entry's total, paid amount and settlement state. The fragment's item
     * click reads entries through getPriceBean.
     */
    public class CostAdapter extends BaseAdapter {
        private Context context;
        private List<GxBatchInfo.CostsInfoBean.AllPriceBean> priceList;

        public CostAdapter(Context context, List<GxBatchInfo.CostsInfoBean.AllPriceBean> goodsList) {
            this.context = context;
            this.priceList = goodsList;
        }

        @Override
        public int getCount() {
            return priceList.size();
        }

        @Override
        public Object getItem(int i) {
            return getPriceBean(i);
        }

        public GxBatchInfo.CostsInfoBean.AllPriceBean getPriceBean(int i) {
            return priceList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            GxBatchInfo.CostsInfoBean.AllPriceBean bean = getPriceBean(i);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cost, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // An entry named A with total 300 and paid 100 shows "A：300元" and "已付：100元".
            holder.siteFlag.setText(bean.getName() + "：" + bean.getTotalPrice() + "元");
            holder.payedTv.setText("已付：" + bean.getPay() + "元");
            // Settled entries say "settled" and unsettled ones "unsettled", each with its own
            // colour resource.
            holder.statusTv.setText(bean.isClosedAccount() ? "已结清" : "未结清");
            holder.statusTv.setTextColor(bean.isClosedAccount() ? GxBatchDetailFragment.this.getResources().getColor(R.color.color_6a9df8) : GxBatchDetailFragment.this.getResources().getColor(R.color.color_f46614));
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without detail
            // stay aligned.
            if (bean.isShowDetail()) {
                holder.rightIv.setVisibility(View.VISIBLE);
            } else {
                holder.rightIv.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.site_flag)
            TextView siteFlag;
            @InjectView(R.id.payed_tv)
            TextView payedTv;
            @InjectView(R.id.status_tv)
            TextView statusTv;
            @InjectView(R.id.right_iv)
            ImageView rightIv;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }


    /**
     * Used as the page name for both MobclickAgent.onPageStart and onPageEnd, so the two calls
     * pair up.
     */
    @Override
    protected String getTitle() {
        return GxBatchDetailFragment.class.getSimpleName();
    }

    /**
     * Each resume after the first reloads the batch, for example when returning from GPS settings
     * or the receipt screen. The GPS banner shows only while GPS is off and ConfigManager reports
     * that an alert is due.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            loadBatchInfo();
        }

        if (!CommonUtils.isGpsOpen(getActivity())) {
            if (ConfigManager.getInstance().isAlertDue()) {
                llGps.setVisibility(View.VISIBLE);
            } else {
                llGps.setVisibility(View.GONE);
            }
        } else {
            llGps.setVisibility(View.GONE);
        }
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }
}
