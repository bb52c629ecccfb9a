/*
 * Shows one trunk-line batch and lets the driver advance it site by site. loadBatch fetches the
 * batch by basicId, fills the header, site, price and order lists, then picks currentSite from the
 * batch's driverFlag and the sites' flag and type. The execute and response buttons require GPS;
 * submitAction then sends the next flag computed from currentSite and reloads the batch on
 * success. Three nested view holders render the rows of the adapters built in initViews. In edit
 * mode an UpdateBatch event also triggers a reload.
 */
package com.talritix.profession;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.profession.even.UpdateBatch;
import com.talritix.profession.even.UpdateBatchFragment;
import com.talritix.profession.modle.ProGxBatchInfo;
import com.talritix.profession.modle.ProImgInfo;
import com.talritix.profession.popupwindow.ProPopwindowPoint;
import com.talritix.profession.view.LinearLayoutRecyclerView;
import com.talritix.profession.view.RecyclerViewAdapter;
import com.talritix.profession.view.RecyclerViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProGxBatchDetailFragment extends BaseFragment {

    @InjectView(com.talritix.luodipei.driver.R.id.iv_gps_close)
    ImageView ivGpsClose;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_gps)
    LinearLayout llGps;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_address)
    TextView tvAddress;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_time)
    TextView tvTime;
    @InjectView(com.talritix.luodipei.driver.R.id.llrv_address)
    LinearLayoutRecyclerView llrvAddress;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_price)
    TextView tvPrice;
    @InjectView(com.talritix.luodipei.driver.R.id.llrv_price)
    LinearLayoutRecyclerView llrvPrice;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_order_number)
    TextView tvOrderNumber;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_weight_and_volume)
    TextView tvWeightAndVolume;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_receipt_number)
    TextView tvReceiptNumber;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_remark)
    TextView tvRemark;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_remark)
    LinearLayout llRemark;
    @InjectView(com.talritix.luodipei.driver.R.id.llrv_order)
    LinearLayoutRecyclerView llrvOrder;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_exe)
    TextView tvExe;
    @InjectView(android.support.design.R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(com.talritix.luodipei.driver.R.id.rl_response)
    RelativeLayout rlResponse;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_point)
    TextView tvPoint;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_response)
    TextView tvResponse;

    /**
     * True when opened through openBatchForEdit. It gates reloads on UpdateBatch, lets order rows
     * show the empty receipt placeholder, and opens receipts editable instead of read-only.
     */
    boolean modify;

    /**
     * Id of the batch shown. It comes from the arguments and is replaced only by a non-empty id
     * passed to loadBatch, so a reload with an empty id reuses it.
     */
    String basicId;
    /**
     * Batch from the latest successful load; null until then. updateBottomBar and point read it,
     * and both run only after a load has set it.
     */
    ProGxBatchInfo batchInfo;
    /**
     * Site the next submit acts on. It is chosen by applyBatchInfo from driverFlag or by the point
     * popup, and read by updatePointView, nextDriverFlag and submitAction.
     */
    ProGxBatchInfo.SiteInfoEntity currentSite;

    /**
     * Sites with flag "1000" and type "2". It is rebuilt on each load that does not end at "6000"
     * and again each time the popup opens.
     */
    List<ProGxBatchInfo.SiteInfoEntity> siteList;

    RecyclerViewAdapter<ProGxBatchInfo.SiteInfoEntity> siteAdapter;
    RecyclerViewAdapter<ProGxBatchInfo.CostsInfoEntity.AllPriceEntity> priceAdapter;
    RecyclerViewAdapter<ProGxBatchInfo.OrdersEntity> orderAdapter;

    /**
     * driverFlag of the batch last passed to applyBatchInfo; updatePointView uses it to choose the
     * button labels.
     */
    private String driverFlag;
    /**
     * driverFlag from the previous load. Comparing against it means the sound plays only on a
     * change into "6000", not on the first load and not on a repeat.
     */
    String lastDriverFlag;
    private ProPopwindowPoint pointPopup;

    /**
     * Static, so every instance shares it. It is set in onStart and cleared in onDestroy, and
     * reflects whichever instance made the latest of those calls.
     */
    public static boolean isStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.pro_fragment_detail_batch_gx, null);
        // Views are injected before anything else so that the fields exist for readArguments'
        // caller chain and for event-driven reloads; the EventBus registration here is undone in
        // onDestroy.
        ButterKnife.inject(this, view);

        readArguments();

        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // loadBatch starts before initViews, but its result is handled in a Runnable posted to a
        // handler. That Runnable cannot run until this method returns, so the adapters and popup
        // exist when it does.
        loadBatch(basicId);

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    /**
     * Re-checked on every resume, so coming back from the GPS settings screen with GPS on hides
     * the banner. When GPS is off, the banner shows only if ConfigManager reports an alert is due.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 隐藏 or 显示 关闭GPS提示
        if (!CommonUtils.isGpsOpen(getActivity())) {
            if (ConfigManager.getInstance().isAlertDue()) {
                llGps.setVisibility(View.VISIBLE);
            } else {
                llGps.setVisibility(View.GONE);
            }
        } else {
            llGps.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops UpdateBatch delivery before the superclass teardown runs;
        // isStarted is cleared only after super.onDestroy returns.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        isStarted = false;
    }

    /**
     * Both entry points store the id under "bBasicId" and the mode under "modify", the keys
     * readArguments reads back. Edit mode enables reloads on UpdateBatch and editable receipt
     * screens.
     */
    public static void openBatchForEdit(Context context, String basicId) {
        Bundle args = new Bundle();
        args.putString("bBasicId", basicId);
        args.putBoolean("modify", true);
        TerminalActivity.startFragment(context, ProGxBatchDetailFragment.class, args);
    }

    public static void openBatchForView(Context context, String basicId) {
        Bundle args = new Bundle();
        args.putString("bBasicId", basicId);
        args.putBoolean("modify", false);
        TerminalActivity.startFragment(context, ProGxBatchDetailFragment.class, args);
    }

    /**
     * The response bar button shares exe's GPS check and submit path with tvExe.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_response)
    void reponse() {
        exe();
    }

    /**
     * Submits only while GPS is on. Otherwise the dialog offers the GPS settings, and the driver
     * must tap again afterwards, because nothing resubmits when the dialog closes.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_exe)
    void exe() {
        if (CommonUtils.isGpsOpen(getActivity())) {
            // 执行
            submitAction();
        } else {
            CommonDialog dialog = CommonDialog.create(getActivity(), "必须开启gps，才能点击发车与到达", new CommonDialog.OnDialogListener() {
                @Override
                public void onDialogClick(int witch, CommonDialog dialog) {
                    // A click value of 0 opens the GPS settings; every choice then dismisses the
                    // dialog.
                    if (witch == 0) {
                        CommonUtils.openGpsSetting(getActivity());
                    }
                    dialog.dismiss();
                }
            });
            dialog.setLeftText("取消");
            dialog.setRightText("开启GPS");
            dialog.showWithAnimation();
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_gps_close)
    void closeGps() {
        llGps.setVisibility(View.GONE);
        SharedPreferencesUtil.getInstance().recordGpsOpenTime();
    }

    @OnClick(com.talritix.luodipei.driver.R.id.ll_gps)
    void openGps() {
        CommonUtils.openGpsSetting(getActivity());
    }

    /**
     * Does nothing without a batch id and a currentSite that has a non-empty bLinkId. The flag
     * sent comes from currentSite; for example, flag "1000" with type "1" sends "4000".
     * Combinations nextDriverFlag does not map still send an empty flag.
     */
    private void submitAction() {
        if (TextUtils.isEmpty(basicId) || currentSite == null) {
            return;
        }
        String bLinkId = currentSite.bLinkId;
        if (TextUtils.isEmpty(bLinkId)) {
            return;
        }
        String df = nextDriverFlag();

        ApiRequestFactory.executeTruckBatch(this, basicId, bLinkId, df, new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // A full reload recomputes currentSite, the labels and the bar from server state
                // instead of patching them locally.
                loadBatch(basicId);
            }

            @Override
            public void onError(VolleyError error) {
                // Only an ApiError that has a message is shown; other errors leave the screen
                // unchanged with no feedback.
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    if (!TextUtils.isEmpty(apiError.getMessage())) {
                        showToast(apiError.getMessage());
                    }
                }
            }
        });
    }

    @OnClick(com.talritix.luodipei.driver.R.id.ll_point)
    void point() {
        if (currentSite == null) {
            return;
        }

        if (TextUtils.equals("2", currentSite.type) &&
                siteList.size() > 1 &&
                TextUtils.equals("0", batchInfo.inRouteFlag) &&
                TextUtils.equals("1000", currentSite.flag)) {
            siteList = filterArriveSites(batchInfo.siteInfo);
            pointPopup.setSites(siteList);
            // A background plus focusable lets the popup close on an outside touch or the back
            // key. A pick in it reaches the callback set in initViews.
            pointPopup.setBackgroundDrawable(getResources().getDrawable(com.talritix.luodipei.driver.R.drawable.transparent));
            pointPopup.setFocusable(true);
            pointPopup.showAsDropDown(actionBar);
        }
    }

    /**
     * EventBus delivers this on the main thread. It reloads only in edit mode; an empty data.batch
     * reloads the current id.
     */
    public void onEventMainThread(UpdateBatch data) {
        if (modify) {
            loadBatch(data.batch);
        }
    }

    /**
     * Fetches the batch and refreshes every section on the handler's thread. Each pass ends by
     * saving driverFlag into lastDriverFlag, so the next load compares against it.
     */
    protected void loadBatch(String basicId) {
        if (!TextUtils.isEmpty(basicId)) {
            this.basicId = basicId;
        }

        // Every path that completes the request hides the indicator again, whether it succeeds,
        // fails or hits the data-error exit.
        showLoading();

        ApiRequestFactory.getTrBatchDetail(this, this.basicId, new ApiRequestListener() {
            @Override
            public void onSuccess(final Object result) {
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();

                        batchInfo = (ProGxBatchInfo) result;

                        // A missing body or bBasicId closes the screen after a toast instead of
                        // showing partial data.
                        if (batchInfo == null || batchInfo.bBasicId == null) {
                            showToast("数据错误");
                            getActivity().finish();
                            return;
                        }

                        // sb builds the title: carBatch alone, or carBatch followed by "(total元)"
                        // when a total exists. For example, carBatch "A1" and totalPrice "200"
                        // give "A1(200元)". The span from carBatch's length to the end then colours
                        // "(200元)".
                        StringBuilder sb = new StringBuilder();
                        sb.append(batchInfo.carBatch == null ? "" : batchInfo.carBatch);
                        if (batchInfo.costsInfo == null || TextUtils.isEmpty(batchInfo.costsInfo.totalPrice)) {
                            tvPrice.setText("总费用：");
                        } else {
                            sb.append("(");
                            sb.append(batchInfo.costsInfo.totalPrice);
                            sb.append("元)");

                            String priceStr = "总费用：" + batchInfo.costsInfo.totalPrice + "元";
                            // For totalPrice "200", priceStr has 8 characters, so the range passed
                            // is 3 to 7, which stops before the final 元.
                            CommonUtils.setTextColorSpan(tvPrice, priceStr, 3, priceStr.length() - 1, com.talritix.luodipei.driver.R.color.color_orange);
                        }

                        // With no carBatch the title keeps the fixed text set in initViews, even
                        // when a total price exists.
                        if (batchInfo.carBatch != null) {
                            actionBar.setTitle(sb.toString());
                            actionBar.setTitleColorSpan(sb.toString(), batchInfo.carBatch.length(), sb.length(), com.talritix.luodipei.driver.R.color.color_orange);
                        }

                        // Site info
                        if (batchInfo.siteInfo != null && batchInfo.siteInfo.size() != 0) {
                            StringBuilder addressSB = new StringBuilder();
                            for (ProGxBatchInfo.SiteInfoEntity siteInfo : batchInfo.siteInfo) {
                                addressSB.append(siteInfo.city);
                                addressSB.append("⇀");
                            }
                            addressSB.replace(addressSB.length() - 1, addressSB.length(), "");
                            tvAddress.setText(addressSB.toString());

                        }
                        tvTime.setText(batchInfo.createTime);
                        // Each list is replaced only when the response carries it (orders only
                        // when non-empty), so a missing list keeps the previous load's rows.
                        if (batchInfo.siteInfo != null) {
                            siteAdapter.setItems(batchInfo.siteInfo);
                        }

                        if (batchInfo.costsInfo != null && batchInfo.costsInfo.allPrice != null) {
                            priceAdapter.setItems(batchInfo.costsInfo.allPrice);
                        }
                        String str = "总单数  " + batchInfo.goodsInfo.totalNum;
                        // Range 0 to 3 covers the three-character label before the count. The
                        // lines below use 5 for "重量/体积" and 4 for "总回单数", so changing a label
                        // means changing its number.
                        CommonUtils.setTextColorSpan(tvOrderNumber, str, 0, 3, com.talritix.luodipei.driver.R.color.color_grey_4);

                        str = "重量/体积    " + batchInfo.goodsInfo.totalWeight + "kg/" + batchInfo.goodsInfo.totalVolume;
                        CommonUtils.setTextColorSpan(tvWeightAndVolume, str, 0, 5, com.talritix.luodipei.driver.R.color.color_grey_4);

                        str = "总回单数  " + batchInfo.goodsInfo.totalReceipt;
                        CommonUtils.setTextColorSpan(tvReceiptNumber, str, 0, 4, com.talritix.luodipei.driver.R.color.color_grey_4);

                        // The remark text is also cleared when the row is hidden, so no stale
                        // remark remains from a previous load.
                        llRemark.setVisibility(TextUtils.isEmpty(batchInfo.remark) ? View.GONE : View.VISIBLE);
                        tvRemark.setText(llRemark.getVisibility() == View.VISIBLE ? batchInfo.remark : "");

                        if (batchInfo.orders != null && batchInfo.orders.size() != 0) {
                            orderAdapter.setItems(batchInfo.orders);
                        }
                        // "6000" hides both bars and posts UpdateBatchFragment. The sound plays
                        // only when an earlier load of this fragment saw a different non-empty
                        // flag, so opening a batch already at "6000" is silent.
                        if (TextUtils.equals("6000", batchInfo.driverFlag)) {
                            if (!TextUtils.isEmpty(lastDriverFlag) && !TextUtils.equals(lastDriverFlag, batchInfo.driverFlag)) {
                                BaiduTtsUtil.getInstance().playResource(com.baidu.navisdk.R.raw.nsdk_color_od_home_card_text_night);
                            }
                            hideBottomBar();
                            EventBus.getDefault().post(new UpdateBatchFragment());
                        } else {
                            // The bar is shown first; applyBatchInfo then hides it for flags it
                            // does not handle. Without siteInfo, currentSite keeps its earlier
                            // value.
                            updateBottomBar();

                            if (batchInfo.siteInfo != null) {
                                siteList = filterArriveSites(batchInfo.siteInfo);
                                applyBatchInfo(batchInfo);
                            }
                        }

                        lastDriverFlag = batchInfo.driverFlag;
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // On error only the loading indicator is removed; the previously shown
                        // data stays.
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Clears both the bottom bar and the single response bar; it also runs at the end of
     * initViews, so neither shows before the first load.
     */
    final void hideBottomBar() {
        llBottom.setVisibility(View.GONE);
        hideResponseBar();
    }

    /**
     * singleSite "1" shows the response bar, and any other value shows llBottom. Neither branch
     * hides the other bar, so only hideBottomBar clears both.
     */
    final void updateBottomBar() {
        if (TextUtils.equals("1", batchInfo.singleSite)) {
            showResponseBar();
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
    }
    private void hideResponseBar() {
        rlResponse.setVisibility(View.GONE);
    }

    private void showResponseBar() {
        rlResponse.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the three adapters with empty lists plus the site popup; they must exist before
     * loadBatch's result calls setItems on them.
     */
    private void initViews() {
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                getActivity().finish();
            }
        });
        actionBar.setTitle("干线批次详情");

        siteAdapter = new RecyclerViewAdapter<ProGxBatchInfo.SiteInfoEntity>(new ArrayList<ProGxBatchInfo.SiteInfoEntity>(), com.talritix.luodipei.driver.R.layout.pro_item_batch_detail_site_address) {
            @Override
            public RecyclerViewHolder<ProGxBatchInfo.SiteInfoEntity> inflateViewHolder(ViewGroup parent, View convertView, int viewType) {
                return new AddressViewHolder(convertView);
            }
        };
        llrvAddress.setAdapter(siteAdapter);

        priceAdapter = new RecyclerViewAdapter<ProGxBatchInfo.CostsInfoEntity.AllPriceEntity>(new ArrayList<ProGxBatchInfo.CostsInfoEntity.AllPriceEntity>(), com.talritix.luodipei.driver.R.layout.pro_item_batch_detail_cost) {
            @Override
            public RecyclerViewHolder<ProGxBatchInfo.CostsInfoEntity.AllPriceEntity> inflateViewHolder(ViewGroup parent, View convertView, int viewType) {
                return new PriceViewHolder(convertView);
            }
        };
        llrvPrice.setAdapter(priceAdapter);


        orderAdapter = new RecyclerViewAdapter<ProGxBatchInfo.OrdersEntity>(new ArrayList<ProGxBatchInfo.OrdersEntity>(), com.talritix.luodipei.driver.R.layout.pro_item_batch_detail_order_gx) {
            @Override
            public RecyclerViewHolder<ProGxBatchInfo.OrdersEntity> inflateViewHolder(ViewGroup parent, View convertView, int viewType) {
                return new OrderViewHolder(convertView);
            }
        };
        llrvOrder.setAdapter(orderAdapter);

        pointPopup = new ProPopwindowPoint(getActivity());
        // A pick only changes currentSite and the labels; nothing is sent until the driver taps
        // the button.
        pointPopup.setCallback(new ProPopwindowPoint.PopupWindowBanksCallback() {
            @Override
            public void onSiteSelected(ProGxBatchInfo.SiteInfoEntity si) {
                currentSite = si;

                if (currentSite != null) {
                    updatePointView();
                }
            }
        });

        hideBottomBar();
    }

    /**
     * Maps driverFlag to the site for the next action, each time the first match in list order.
     * "1000" takes flag "1000" with type "1", "4000" takes flag "1000" with type "2", and "5000"
     * takes flag "5000" with type "2". With no match, currentSite becomes null and a toast reports
     * it, so submitAction does nothing. Other flags hide the bar.
     */
    private void applyBatchInfo(ProGxBatchInfo fullBatch) {
        driverFlag = fullBatch.driverFlag;

        if (TextUtils.equals("1000", driverFlag)) {
            // 未操作 1. 取发车网点 2. 显示【发车】按钮
            currentSite = findDispatchSite(fullBatch.siteInfo);
            if (currentSite == null) {
                showToast("发站网点数据错误");
            } else {
                updateBottomBar();
                updatePointView();
            }
        } else if (TextUtils.equals("4000", driverFlag)) {
            // 开始 1. 取到站网点 2. 显示【到站】按钮
            currentSite = findArriveSite(fullBatch.siteInfo);
            if (currentSite == null) {
                showToast("到站网点数据错误");
            } else {
                updateBottomBar();
                updatePointView();
            }
        } else if (TextUtils.equals("5000", driverFlag)) {
            // 到达 1. 取到站网点 2. 显示【发车】按钮
            currentSite = findReturnSite(fullBatch.siteInfo);
            if (currentSite == null) {
                showToast("到站网点数据错误");
            } else {
                updateBottomBar();
                updatePointView();
            }
        } else {
            hideBottomBar();
        }
    }

    /**
     * 根据当前网点信息，填写网点名称和按钮名称
     */
    final void updatePointView() {
        tvPoint.setText(currentSite.name);

        if (TextUtils.equals("1000", driverFlag)) {
            // 未操作
            if (TextUtils.equals("1", currentSite.type)) {
                // 发站
                tvExe.setText("发车");
                tvResponse.setText("发车");
            } else if (TextUtils.equals("2", currentSite.type)) {
                tvExe.setText("到达");
                tvResponse.setText("到达");
            } else{
                Log.i("YYY", "updatePointView 未操作数据错误 type = " + currentSite.type);
            }
        } else if (TextUtils.equals("4000", driverFlag)) {
            // 开始
            if (TextUtils.equals("2", currentSite.type)) {
                tvExe.setText("到站");
                tvResponse.setText("到站");
            } else{
                Log.i("YYY", "updatePointView 开始数据错误 type = " + currentSite.type);
            }
        } else if (TextUtils.equals("5000", driverFlag)) {
            // 5000 到达
            if (TextUtils.equals("2", currentSite.type)) {
                tvExe.setText("发车");
                tvResponse.setText("发车");
            } else{
                Log.i("YYY", "updatePointView 到达数据错误 type = " + currentSite.type);
            }
        }
    }

    /**
     * Each finder returns the first matching site in list order, or null; the list itself must not
     * be null.
     */
    private ProGxBatchInfo.SiteInfoEntity findDispatchSite(List<ProGxBatchInfo.SiteInfoEntity> sites) {
        for (ProGxBatchInfo.SiteInfoEntity si : sites) {
            if (TextUtils.equals("1000", si.flag) && TextUtils.equals("1", si.type)) {
                return si;
            }
        }
        return null;
    }

    private ProGxBatchInfo.SiteInfoEntity findArriveSite(List<ProGxBatchInfo.SiteInfoEntity> sites) {
        for (ProGxBatchInfo.SiteInfoEntity si : sites) {
            if (TextUtils.equals("1000", si.flag) && TextUtils.equals("2", si.type)) {
                return si;
            }
        }

        return null;
    }

    private ProGxBatchInfo.SiteInfoEntity findReturnSite(List<ProGxBatchInfo.SiteInfoEntity> sites) {
        for (ProGxBatchInfo.SiteInfoEntity si : sites) {
            if (TextUtils.equals("5000", si.flag) && TextUtils.equals("2", si.type)) {
                return si;
            }
        }

        return null;
    }

    /**
     * Returns a new list, so reassigning or resizing siteList leaves batchInfo.siteInfo as it was.
     */
    final List<ProGxBatchInfo.SiteInfoEntity> filterArriveSites(List<ProGxBatchInfo.SiteInfoEntity> sites) {
        List<ProGxBatchInfo.SiteInfoEntity> ret = new ArrayList<ProGxBatchInfo.SiteInfoEntity>();
        for (ProGxBatchInfo.SiteInfoEntity si : sites) {
            if (TextUtils.equals("1000", si.flag) && TextUtils.equals("2", si.type)) {
                ret.add(si);
            }
        }

        return ret;
    }

    /**
     * Uses the site's own flag, not the batch's driverFlag. "1000" with type "1" gives "4000",
     * "1000" with type "2" gives "5000", and "5000" with type "2" gives "4000". Every other case,
     * including a null site, gives an empty string.
     */
    private String nextDriverFlag() {
        String df = "";

        if (currentSite != null) {
            if (TextUtils.equals("1000", currentSite.flag)) {
                if (TextUtils.equals("1", currentSite.type)) {
                    // 发车
                    df = "4000";
                } else if (TextUtils.equals("2", currentSite.type)) {
                    // 到达
                    df = "5000";
                }
            } else if (TextUtils.equals("4000", currentSite.flag)) {
                // 到站
                df = "";
            } else if (TextUtils.equals("5000", currentSite.flag)) {
                // 到达
                if (TextUtils.equals("2", currentSite.type)) {
                    // 发车
                    df = "4000";
                } else {
                    df = "";
                }
            } else {
                df = "";
            }
        } else {
            df = "";
        }

        return df;
    }


    /**
     * Without arguments, basicId stays null and modify false, and loadBatch then requests with a
     * null id.
     */
    private void readArguments() {
        Bundle bdl = getArguments();
        if (bdl != null) {
            basicId = bdl.getString("bBasicId");
            modify = bdl.getBoolean("modify");
        }
    }

    /**
     * Renders one order row: cost lines, number, address with optional remark, contact, receipt
     * image and sign state. It reads modify from the enclosing fragment.
     */
    class OrderViewHolder extends RecyclerViewHolder<ProGxBatchInfo.OrdersEntity> {

        @InjectView(com.talritix.luodipei.driver.R.id.ll_cost)
        LinearLayout llCost;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_order_number)
        TextView tvOrderNumber;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_address)
        TextView tvAddress;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_phone)
        TextView tvPhone;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_sign)
        TextView tvSign;
        @InjectView(com.talritix.luodipei.driver.R.id.iv_receipt_photo)
        ImageView ivReceiptPhoto;
        @InjectView(com.talritix.luodipei.driver.R.id.iv_sign)
        ImageView ivSign;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bind(final ProGxBatchInfo.OrdersEntity entity, int position) {
            // Rows are recycled, so cost lines from the order bound before are removed before this
            // order's are added.
            llCost.removeAllViews();
            if (entity.costs != null && entity.costs.size() != 0) {
                llCost.setVisibility(View.VISIBLE);
                for (ProGxBatchInfo.OrdersEntity.CostsEntity cost : entity.costs) {
                    // Each cost becomes one text line "desc：amount"; for example, desc "Fuel" with
                    // amount "50" gives "Fuel：50".
                    View v = View.inflate(ProGxBatchDetailFragment.this.getActivity(), com.talritix.luodipei.driver.R.layout.pro_item_batch_detail_order_gx_cost, null);
                    TextView tv = (TextView) v.findViewById(com.talritix.luodipei.driver.R.id.tv_pay);
                    tv.setText(cost.desc + "：" + cost.amount);
                    llCost.addView(tv);
                }
            } else {
                llCost.setVisibility(View.GONE);
            }

            tvOrderNumber.setText("运单号：" + entity.orderNum);

            String orderAddress;
            if (TextUtils.isEmpty(entity.remark)) {
                orderAddress = "收货地址：" + entity.address;
            } else {
                // A non-empty remark is appended in brackets after the address, as in "收货地址：X
                // （备注：Y）".
                orderAddress = "收货地址：" + entity.address + " （备注：" + entity.remark + "）";
            }

            tvAddress.setText(orderAddress);
            tvPhone.setText("联系电话：" + entity.userPhone + " " + entity.userName);

            // The placeholder is set first so a recycled row does not keep the previous order's
            // receipt while the new image loads.
            ivReceiptPhoto.setImageResource(com.talritix.luodipei.driver.R.drawable.upload_receipt);

            // uploadType "0" hides the receipt image with no click bound. Otherwise an empty
            // receipt list shows the placeholder only in edit mode, and a non-empty list previews
            // its last entry.
            if (TextUtils.equals("0", entity.uploadType)) {
                ivReceiptPhoto.setVisibility(View.GONE);
            } else {
                if (entity.receiptUrl == null || entity.receiptUrl.size() == 0) {
                    if (modify) {
                        ivReceiptPhoto.setVisibility(View.VISIBLE);
                    } else {
                        ivReceiptPhoto.setVisibility(View.GONE);
                    }
                } else {
                    ivReceiptPhoto.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer("http://client.example/driver.php/DriverApiV2/getImg?");
                    sb.append("path=" + entity.receiptUrl.get(entity.receiptUrl.size() - 1));

                    ImageLoader i = ImageLoader.getInstance();

                    // Only the last receipt is previewed; the click below passes every receipt.
                    ProGxBatchInfo.OrdersEntity.ImgEntity img = entity.receiptUrl.get(entity.receiptUrl.size() - 1);
                    String path = ApiRequestFactory.getReceiptImageUrl(img.path, img.name);
                    i.displayImage(path, ivReceiptPhoto);
                }

                // Copies each receipt's name and path into a ProImgInfo keyed by odLinkId, then
                // opens the receipt screen editable in edit mode and read-only otherwise.
                ivReceiptPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProImgInfo info = new ProImgInfo();
                        info.odLinkId = entity.odLinkId;

                        if (entity.receiptUrl != null) {
                            for (ProGxBatchInfo.OrdersEntity.ImgEntity img : entity.receiptUrl) {
                                ProImgInfo.Img i = new ProImgInfo.Img();
                                i.name = img.name;
                                i.path = img.path;
                                info.imgs.add(i);
                            }
                        }

                        if (modify) {
                            ProReceiptFragment.start(getActivity(), info);
                        } else {
                            ProReceiptFragment.startReadOnly(getActivity(), info);
                        }
                    }
                });
            }

            // Both branches make ivSign visible; only the drawable depends on isSign.
            if (!entity.isSign()) {
                ivSign.setVisibility(View.VISIBLE);
                ivSign.setImageResource(com.talritix.luodipei.driver.R.drawable.icon_unsign);
            } else {
                ivSign.setVisibility(View.VISIBLE);
                ivSign.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_service_area_normal);
            }
        }
    }

    /**
     * Shows 现付 and 已付 amounts, each hidden when empty. Status "1" is shown as settled and "0" as
     * unsettled; any other status leaves the recycled tvRight text and colours unchanged.
     */
    class PriceViewHolder extends RecyclerViewHolder<ProGxBatchInfo.CostsInfoEntity.AllPriceEntity> {

        @InjectView(com.talritix.luodipei.driver.R.id.tv_left)
        TextView tvLeft;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_middle)
        TextView tvMiddle;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_right)
        TextView tvRight;

        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bind(ProGxBatchInfo.CostsInfoEntity.AllPriceEntity entity, int position) {
            if (TextUtils.isEmpty(entity.totalPrice)) {
                tvLeft.setVisibility(View.GONE);
            } else {
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("现付：" + entity.totalPrice);
            }
            if (TextUtils.isEmpty(entity.pay)) {
                tvMiddle.setVisibility(View.GONE);
            } else {
                tvMiddle.setVisibility(View.VISIBLE);
                tvMiddle.setText("已付：" + entity.pay);
            }

            if (TextUtils.equals("1", entity.status)) {
                tvRight.setText("已结清");
                tvRight.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_6a9df8));
                tvRight.setBackgroundColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_dfeaff));
            } else if (TextUtils.equals("0", entity.status)) {
                tvRight.setText("未结清");
                tvRight.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_f59011));
                tvRight.setBackgroundColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_fff3e5));
            }
        }
    }

    /**
     * Renders one site's desc and name. Tapping the phone icon dials only when the number is
     * non-empty and passes Methods.isMobileNumber; otherwise a toast says it is not a valid
     * number.
     */
    class AddressViewHolder extends RecyclerViewHolder<ProGxBatchInfo.SiteInfoEntity> {
        @InjectView(com.talritix.luodipei.driver.R.id.tv_address_title)
        TextView tvAddressTitle;
        @InjectView(com.talritix.luodipei.driver.R.id.tv_address)
        TextView tvAddress;
        @InjectView(com.talritix.luodipei.driver.R.id.iv_telephone)
        ImageView ivTelephone;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bind(final ProGxBatchInfo.SiteInfoEntity entity, int position) {
            tvAddressTitle.setText(entity.desc);
            tvAddress.setText(entity.name);

            ivTelephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = entity.telephone;
                    if (!TextUtils.isEmpty(number) && Methods.isMobileNumber(number)) { // 判断是否为合法的手机号码
                        CommonUtils.callPhone(getActivity(), number);
                    } else {
                        showToast("不是合法的电话号码！");
                    }
                }
            });
        }
    }

    /**
     * Returns the class's simple name, not the visible title that initViews sets on the action
     * bar.
     */
    @Override
    protected String getTitle() {
        return ProGxBatchDetailFragment.class.getSimpleName();
    }

}
