/*
 * Shows the orders of one batch in a list and drives the driver's actions on them: accepting the
 * batch, arriving, signing or refusing an order, completing the batch and uploading a receipt
 * photo. Data comes in through requestPage and onDataLoaded, which store batchInfo and call
 * refreshViews; that may choose a new selected order through updateOrderSelection, then posts to
 * the main handler to hand the orders to the adapter and redraw the header and the bottom bar,
 * whose layout getBottomState derives from the batch flag. Bottom-bar taps reach onClick, which
 * routes to action methods that end in settleBatch or updateOrderState; both call executeBatch and
 * then refresh, show a follow-up dialog or finish the activity. batchInfo, selectedIndex and
 * adapter3 are the state these paths share, and readArguments fills the identifiers that the
 * requests and the adapter use.
 */
package com.talritix.driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.ImageUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.permission.PermissionsManager;
import com.talritix.common.permission.PermissionsResultAction;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.BatchDetailAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.data.BatchInfo;
import com.talritix.driver.data.ExcuteOrderResponseItem;
import com.talritix.driver.data.OrderInfo;
import com.talritix.driver.data.PreResponseBatchData;
import com.talritix.driver.event.UpdateOrderState;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.location.LocationInfo;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.popupwindow.PopwindowCertificationPhoto;
import com.talritix.driver.user.UserInfoManager;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.DialogQr;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base list class is typed on BatchInfo, but the whole batch arrives as one item, and
 * requestPage fetches all of it whatever the page number.
 */
public class TcBatchDetailFragment extends BasePageListFragment<BatchInfo> {

    /**
     * These fields are assigned by the companion injector from the same ids, and they stay null
     * until ButterKnife.inject has run.
     */
    @InjectView(R.id.bottom_pickup_btn) TextView bottomPickupBtn;
    @InjectView(R.id.bottom_bar_ll_pickup) LinearLayout bottomBarLlPickup;
    @InjectView(R.id.bottom_btn_unsign_iv) ImageView bottomBtnUnsignIv;
    @InjectView(R.id.bottom_btn_unsign_tv) TextView bottomBtnUnsignTv;
    @InjectView(R.id.bottom_btn_unsign_ll) LinearLayout bottomBtnUnsignLl;
    @InjectView(R.id.bottom_btn_sign) TextView bottomBtnSign;
    @InjectView(R.id.bottom_bar_ll_sign) LinearLayout bottomBarLlSign;
    @InjectView(R.id.bottom_fail_pickup_btn) TextView bottomFailPickupBtn;
    @InjectView(R.id.bottom_fail_pickup_ll) LinearLayout bottomFailPickupLl;
    @InjectView(R.id.bottom_sure_pickup_btn) TextView bottomSurePickupBtn;
    @InjectView(R.id.bottom_sure_pickup_ll) LinearLayout bottomSurePickupLl;
    @InjectView(R.id.bottom_complete_btn) TextView bottomCompleteBtn;
    @InjectView(R.id.bottom_bar_ll) LinearLayout bottomBarLl;
    @InjectView(R.id.money_ll) LinearLayout moneyLl;
    @InjectView(R.id.money_tv) TextView moneyTv;
    @InjectView(R.id.item_line) View itemLine;
    @InjectView(R.id.spild_view) View spildView;
    @InjectView(android.support.design.R.id.action_bar) TopActionBar actionBar;
    @InjectView(R.id.remark_tv) TextView remarkTv;
    @InjectView(R.id.detail_tv) TextView detailTv;
    @InjectView(R.id.ll_gps) LinearLayout llGps;

    /**
     * The batch from the last load, changed in place by updateOrderSelection and updateOrderState;
     * it is null until the first onDataLoaded, and refreshViews and getBottomState check for that.
     */
    BatchInfo batchInfo;
    /**
     * The same object that getAdapter returns, cast once in initActionBar; it holds the list rows
     * and answers the isAllSigned and next-index questions the bottom-bar logic asks.
     */
    BatchDetailAdapter adapter3;
    PopwindowCertificationPhoto certificationPopup;

    /**
     * Index into batchInfo.getOrders() of the order that the sign and unsign actions apply to; -1
     * means none, and those action methods check for a value of at least 0 before they use it.
     */
    int selectedIndex = -1;
    CommonDialog costDialog;
    private CommonDialog unsignDialog;
    CommonDialog settleDialog;
    private CommonDialog settleFlagDialog;
    private String batchNum;
    private String companyId;
    private int jumpType;
    /**
     * The image last handed to uploadReceipt, kept so that the retry button in the upload error
     * dialog can send the same image again.
     */
    Uri photoUri;
    /**
     * The file the camera app is told to write to; it goes into the saved state because the
     * fragment can be recreated while the camera is open, and onActivityResult needs the path
     * afterwards.
     */
    private String photoPath = null;
    /**
     * The order that receipt uploads are sent against; updateOrderState sets it before each
     * request, so an upload after signing goes to the order that was just updated.
     */
    private String orderNum;

    /**
     * Lets onResume skip the reload on the first resume and reload on every later one.
     */
    private boolean firstResume = true;

    /**
     * Hides the GPS banner and records the dismissal through SharedPreferencesUtil.
     */
    @OnClick(R.id.iv_gps_close)
    void closeGps(){
        llGps.setVisibility(View.GONE);
        SharedPreferencesUtil.getInstance().recordGpsOpenTime();
    }

    @OnClick(R.id.ll_gps)
    void openGps(){
        CommonUtils.openGpsSettings(getActivity());
    }

    /**
     * Packs the three values under the keys that readArguments reads back, so the key strings in
     * both places must match.
     */
    public static void start(Context context, String batchNum, String companyId,int jumpType) {
        Bundle bundle = new Bundle();
        bundle.putString("batchNum", batchNum);
        bundle.putString("companyId", companyId);
        bundle.putInt("jumpType",jumpType);
        TerminalActivity.startFragment(context, TcBatchDetailFragment.class, bundle);
    }

    /**
     * Opens the payment detail only while the detail label is shown, which updateHeader ties to
     * batchInfo.isShowDetail(); in any other case the tap does nothing.
     */
    @OnClick(R.id.money_ll)
    void moneyDetail() {
        if (detailTv.isShown()) {
            BalanceOfPaymentDetailFragmentV2.start(getActivity(), batchInfo.getBillId());
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_detail_batch_tc;
    }

    @Override protected void initViews(View view) {
        // The views are bound here on the given view and again in onCreateView on the root;
        // initActionBar needs actionBar and the base listView to be ready.
        ButterKnife.inject(this, view);
        initActionBar();
    }

    /**
     * Sets up the title bar, the adapter callbacks and the receipt photo popup. reachedEnd is set
     * to true because the batch comes in one request and has no further pages.
     */
    private void initActionBar() {
        reachedEnd = true;
        actionBar.setLeftButton("", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override public void onLeftButtonClick(View view) {
                getActivity().finish();
            }
        });
        actionBar.setTitle(getString(R.string.batch_detail_title, batchNum));
        // The cast holds because createAdapter always returns a BatchDetailAdapter.
        adapter3 = (BatchDetailAdapter)getAdapter();
        adapter3.setNextOrderChangeListener(new BatchDetailAdapter.INextOrderChangeListener() {
            // A tap on a row moves the selection only if it is a different row and that order's
            // canSelected() allows it. The new order gets status 1 and the old one 0, the list
            // scrolls to the new row, and refreshViews(false) skips updateOrderSelection so the
            // driver's choice isn't replaced by the computed next order.
            @Override public void onNextOrderChanged(final int index) {
                LogUtils.info("", "" + index);
                if (selectedIndex == index) {
                    LogUtils.info("", "" + index);
                } else {
                    if ("".equals(batchInfo.getFlag()) || "".equals(batchInfo.getFlag())) {
                        LogUtils.info("", "" + batchInfo.getFlag());
                    } else {
                        if (batchInfo.getOrders().get(index).canSelected()){
                            batchInfo.getOrders().get(index).setSelectStatus(1);
                            batchInfo.getOrders().get(selectedIndex).setSelectStatus(0);

                            selectedIndex = index;
                            listView.smoothScrollToPosition(index);
                            refreshViews(false);
                        }else {
                            LogUtils.info("", "" + index);
                        }
                    }
                }
            }
        });
        // The row buttons open the receipt screen for the order, show the order's QR code with its
        // price, or dial a number once it passes the mobile-number check.
        adapter3.setOnImgBtnClickListener(new BatchDetailAdapter.OnImgBtnClick() {
            @Override public void onReceiptImageClick(OrderInfo orderInfo) {
                ReceiptFragment.launch(getActivity(), orderInfo.getCompanyId(), orderInfo.getOrderNum(), orderInfo.getReceiptUrl());
            }

            @Override public void onQrImageClick(OrderInfo orderInfo) {
                DialogQr.createQrDialog(getActivity()).showQr(orderInfo.getOrderQR(),orderInfo.getOrderPrice() + "");
            }

            @Override public void onPhoneClick(String phone) {
                // TextUtils.isEmpty also treats null as empty, so a missing number reaches the
                // toast and not the dialer.
                if (!TextUtils.isEmpty(phone) && Methods.isMobileNumber(phone)) {
                    CommonUtils.callPhone(getActivity(), phone);
                } else {
                    showToast("不是合法的电话号码！");
                }
            }
        });
        listView.setAdapter(adapter3);
        // Each popup choice starts the picker or the camera and then dismisses the popup;
        // onActivityResult handles whichever result comes back.
        certificationPopup = new PopwindowCertificationPhoto(getActivity(), new PopwindowCertificationPhoto.CallBack() {

            @Override public void onSelectPhoto() {
                pickPhoto();
                dismissPhotoPopup();
            }

            @Override public void onTakePhoto() {
                takePhoto();
                dismissPhotoPopup();
            }

            @Override public void onCancel() {
                if (certificationPopup.isShowing()) {
                    certificationPopup.dismiss();
                }
                dismissPhotoPopup();
            }
        });

        // The popup is set to show text and no image.
        certificationPopup.setShowImgVisible(false);
        certificationPopup.setShowTextVisible(true);
        certificationPopup.setCancelText("");
        certificationPopup.setPhotoText("");
        certificationPopup.setPhotoSelectText("");
    }

    /**
     * The arguments are read once the base preparation has run.
     */
    @Override public void prepareView() {
        super.prepareView();
        readArguments();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            batchNum = bundle.getString("batchNum");
            companyId = bundle.getString("companyId");
            jumpType = bundle.getInt("jumpType");
        }
    }

    /**
     * A null header means the list gets no header view.
     */
    @Override protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override protected BaseAdapter createAdapter() {
        // The adapter gets the jumpType that readArguments read from the arguments.
        return new BatchDetailAdapter(getActivity(), jumpType);
    }

    /**
     * The page argument is not used, so a first load and a refresh send the same request for the
     * whole batch.
     */
    @Override protected void requestPage(int page) {
        ApiRequestFactory.getTcBatchDetail(batchNum, companyId, this, requestListener);
    }

    /**
     * Stores the batch, then does the view work on the main handler. With orders, selectedIndex
     * starts at getLastOrderIndex() and refreshViews(true) then searches forward from it; with no
     * orders, every bottom bar and the separator are hidden.
     */
    @Override protected void onDataLoaded(BatchInfo item, boolean isRefresh) {
        batchInfo = item;
        AppInfo.getHandler().post(new Runnable() {
            @Override public void run() {
                if (batchInfo.getOrders().size() > 0) {
                    selectedIndex = batchInfo.getLastOrderIndex();
                    refreshViews(true);

                } else {
                    spildView.setVisibility(View.GONE);
                    bottomBarLlPickup.setVisibility(View.GONE);
                    bottomBarLlSign.setVisibility(View.GONE);
                    bottomBarLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides every bottom bar and the separator when the base class reports the load finished; they
     * come back only when updateBottomButtons runs again.
     */
    @Override protected void onLoadFinished() {
        super.onLoadFinished();
        AppInfo.getHandler().post(new Runnable() {
            @Override public void run() {
                spildView.setVisibility(View.GONE);
                bottomBarLlPickup.setVisibility(View.GONE);
                bottomBarLlSign.setVisibility(View.GONE);
                bottomBarLl.setVisibility(View.GONE);
                LogUtils.info("", "");
            }
        });
    }

    // Select status: -1 not selectable, 0 unselected, 1 selected
    private void updateOrderSelection(BatchInfo response) {
        // For batch flags 3000, 1500 and 6000 every order is marked -1 and nothing is selected.
        // Otherwise the next order is searched from selectedIndex, first with findNextShippedIndex
        // and then with findNextUnsignedIndex. Every order is reset to 0, or to -1 when its own
        // flag is 6000, and the order found gets 1. Example: selectedIndex 1, the shipped search
        // returns -1 and the unsigned search returns 2, so order 2 gets status 1 and selectedIndex
        // becomes 2. If both searches return -1, selectedIndex keeps its old value.
        int nextOrderIndex;
        if ("3000".equals(response.getFlag()) || "1500".equals(response.getFlag()) || "6000".equals(response.getFlag())) {
            for (int i = 0; i < response.getOrders().size(); i++) {
                response.getOrders().get(i).setSelectStatus(-1);
            }
            selectedIndex = -1;

        } else {
            nextOrderIndex = adapter3.findNextShippedIndex(selectedIndex, response);
            if (nextOrderIndex == -1) {
                nextOrderIndex = adapter3.findNextUnsignedIndex(selectedIndex, response);
            }

            for (int i = 0; i < response.getOrders().size(); i++) {
                if ("6000".equals(response.getOrders().get(i).getOrderFlag())) {
                    response.getOrders().get(i).setSelectStatus(-1);
                } else {
                    response.getOrders().get(i).setSelectStatus(0);
                }
            }

            if (nextOrderIndex != -1) {
                response.getOrders().get(nextOrderIndex).setSelectStatus(1);

                selectedIndex = nextOrderIndex;
            }
        }
    }

    /**
     * The selection update runs at once on the calling thread, while the adapter update and the
     * header redraw are posted to the main handler; nothing happens while batchInfo is null.
     */
    private void refreshViews(final boolean shouldUpdateSelected) {
        if (batchInfo != null) {
            if (shouldUpdateSelected) {
                updateOrderSelection(batchInfo);
            }
            AppInfo.getHandler().post(new Runnable() {
                @Override public void run() {
                    adapter3.setOrders(batchInfo.getOrders());
                    updateHeader();
                }
            });
        }

    }

    final void updateHeader() {
        // The money label is built by joining income and payDone into one string.
        moneyTv.setText("" + batchInfo.getIncome() + "" + batchInfo.getPayDone() + "");
        // The remark row is hidden when the remark is null or empty, and its text is set only when
        // there is a remark.
        remarkTv.setVisibility(TextUtils.isEmpty(batchInfo.getRemark()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(batchInfo.getRemark())) {
            remarkTv.setText("" + batchInfo.getRemark());
        }

        detailTv.setVisibility(batchInfo.isShowDetail() ? View.VISIBLE : View.GONE);

        // The title starts with the batch number, then "(" and the income; the highlight runs from
        // the character after the first "(" up to the last character, which is left out of it.
        String title = batchInfo.getBatchNum() + "(" + batchInfo.getIncome() + "";
        actionBar.setTitle(title);
        actionBar.setTitleHighlight(title, title.indexOf("(") + 1, title.length() - 1, R.color.color_orange);

        // The bottom bar is redrawn on every header update, so it always follows the current flag
        // and signing counts.
        updateBottomButtons();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views on the root that the base class inflated.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads the batch; clearOrders runs right after onRefresh
        // starts the request, so the old rows are gone until the new data arrives.
        if (firstResume) {
            firstResume = false;
        } else {

            onRefresh();
            adapter3.clearOrders();
        }

        // The GPS banner is shown only when GPS is off and ConfigManager reports that an alert is
        // due; with GPS on it is always hidden.
        if (! CommonUtils.isGpsOpen((Context)getActivity())) {
            if (ConfigManager.getInstance().isAlertDue()) {
                llGps.setVisibility(View.VISIBLE);
            }else{
                llGps.setVisibility(View.GONE);
            }
        }else {
            llGps.setVisibility(View.GONE);
        }

        // Umeng page tracking uses the name from getTitle and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getTitle());
    }

    /**
     * Lays out the bottom bar for the state from getBottomState. State 0 hides all three bars and
     * the separator. States 1, 2 and 5 show the pickup bar, state 3 shows the sign and unsign bar,
     * and state 4 shows the three-button bar, so in states 1 to 5 exactly one bar shows, together
     * with the separator. Labels are set per batchType "1" or "2" (state 1 sets one label for
     * every type). For any other batch type the labels keep whatever they last held.
     */
    private void updateBottomButtons() {
        switch (getBottomState()) {
            case 0:
                spildView.setVisibility(View.GONE);
                bottomBarLlPickup.setVisibility(View.GONE);
                bottomBarLlSign.setVisibility(View.GONE);
                bottomBarLl.setVisibility(View.GONE);
                break;
            case 1:
                bottomPickupBtn.setText("");
                bottomBarLlPickup.setVisibility(View.VISIBLE);
                bottomBarLlSign.setVisibility(View.GONE);
                bottomBarLl.setVisibility(View.GONE);
                spildView.setVisibility(View.VISIBLE);
                break;
            case 2:
                if ("1".equals(batchInfo.getBatchType())) {
                    bottomPickupBtn.setText("");
                }else if ("2".equals(batchInfo.getBatchType())) {
                    bottomPickupBtn.setText("");
                }
                bottomBarLlPickup.setVisibility(View.VISIBLE);
                bottomBarLlSign.setVisibility(View.GONE);
                bottomBarLl.setVisibility(View.GONE);
                spildView.setVisibility(View.VISIBLE);
                break;
            case 3:
                if ("1".equals(batchInfo.getBatchType())) {
                    bottomBtnUnsignTv.setText("");
                    bottomBtnSign.setText("");
                }else if ("2".equals(batchInfo.getBatchType())) {
                    bottomBtnUnsignTv.setText("");
                    bottomBtnSign.setText("");
                }
                bottomBarLlPickup.setVisibility(View.GONE);
                bottomBarLlSign.setVisibility(View.VISIBLE);
                bottomBarLl.setVisibility(View.GONE);
                spildView.setVisibility(View.VISIBLE);
                break;
            case 4:
                if ("1".equals(batchInfo.getBatchType())) {
                    bottomFailPickupBtn.setText("");
                    bottomSurePickupBtn.setText("");
                    bottomCompleteBtn.setText("");
                }else if ("2".equals(batchInfo.getBatchType())) {
                    bottomFailPickupBtn.setText("");
                    bottomSurePickupBtn.setText("");
                    bottomCompleteBtn.setText("");
                }
                bottomBarLlPickup.setVisibility(View.GONE);
                bottomBarLlSign.setVisibility(View.GONE);
                bottomBarLl.setVisibility(View.VISIBLE);
                spildView.setVisibility(View.VISIBLE);
                break;
            case 5:
                if ("1".equals(batchInfo.getBatchType())) {
                    bottomPickupBtn.setText("");
                }else if ("2".equals(batchInfo.getBatchType())) {
                    bottomPickupBtn.setText("");
                }
                bottomBarLlPickup.setVisibility(View.VISIBLE);
                bottomBarLlSign.setVisibility(View.GONE);
                bottomBarLl.setVisibility(View.GONE);
                spildView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the batch to a bottom state; the first test that matches wins. Flag 5000 gives 5 when
     * every order is signed and 4 when every order is signed or unpicked; 4000 gives 3, 3000 gives
     * 2 and 1500 gives 1. Example: flag 5000 with isAllSigned false and isAllSignedOrUnpicked true
     * gives 4. A null batch, any other flag, or 5000 where both tests fail gives 0.
     */
    private int getBottomState() {
        int ret = 0;
        if (batchInfo != null) {
            if ("5000".equals(batchInfo.getFlag()) && adapter3.isAllSigned()) {
                ret = 5;
            } else if ("5000".equals(batchInfo.getFlag()) && adapter3.isAllSignedOrUnpicked()) {
                ret = 4;
            } else if ("4000".equals(batchInfo.getFlag())) {
                ret = 3;
            } else if ("3000".equals(batchInfo.getFlag())) {
                ret = 2;
            } else if ("1500".equals(batchInfo.getFlag())) {
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * Does nothing while the popup is already showing. Otherwise it checks storage and camera
     * permissions: it shows the popup at once if all are held, or requests them and shows it when
     * they are granted. On a denial it offers a dialog whose button 0 opens the system settings.
     */
    final void showPhotoPopup() {
        if (!certificationPopup.isShowing()) {
            if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                certificationPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
            } else {
                PermissionsManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        certificationPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onDenied(String permission) {
                        final CommonDialog commonDialog = CommonDialog.create(getActivity(), "", new CommonDialog.OnDialogListener() {
                            @Override
                            public void onDialogClick(int which, CommonDialog dialog) {
                                if (which == 0) {
                                    getActivity().startActivity(new Intent("android.settings.SETTINGS"));
                                }
                                dialog.dismiss();
                            }
                        });
                        commonDialog.setLeftText("");
                        commonDialog.setRightText("");
                        commonDialog.showWithAnimation();

                    }
                });
            }
        }
    }

    final void dismissPhotoPopup() {
        if (certificationPopup.isShowing()) {
            certificationPopup.dismiss();
        }
    }


    // 打开系统相册
    protected void pickPhoto() {
        // Request code 0 is the one that onActivityResult treats as a picked image.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    // 打开系统照相机
    protected void takePhoto() {
        // The camera is only started when external storage is mounted, because the photo file
        // lives under UpLoadImgUtils.CAMERA_DIR.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断是否已经插入SD卡
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 生成Intent对象

            // 创建目录
            String path = UpLoadImgUtils.CAMERA_DIR;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 构建文件路径
            photoPath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis() + ".jpg";
            File imgFile = new File(photoPath);
            // The camera app writes to this file URI, and onActivityResult rebuilds the same URI
            // from photoPath instead of reading it from the result intent.
            Uri uri = Uri.fromFile(imgFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 将拍摄的照片写到指定路径
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Request code 1 is the one that onActivityResult treats as a camera result.
            startActivityForResult(intent, 1);
        } else {
            AppMethods.showToast("请确认已经插入SD卡");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoPath is saved here and read back in onViewStateRestored, so a camera result can
        // still find its file after the fragment is recreated.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a picked image (code 0) only a non-null intent is checked, not resultCode. For a
        // photo (code 1) resultCode must be RESULT_OK, and the file comes from photoPath.
        switch (requestCode) {
            case 0:// 从相册选取
                if (data != null) {
                    Uri uri = data.getData();
                    uploadReceipt(uri);
                }
                break;
            case 1:// 拍照
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Uri uri = Uri.fromFile(new File(photoPath));
                uploadReceipt(uri);
                break;
            default:
                break;
        }

    }

    /**
     * Shows loading and remembers the URI for a retry. It decodes the image sampled down to 500 by
     * 500, converts it to bytes and uploads it for orderNum and companyId. errno 0 shows success
     * and reloads, and any other errno shows a failure toast. A request error offers a dialog
     * whose button 0 uploads photoUri again. An exception while decoding or converting shows the
     * failure toast and hides loading without sending anything.
     */
    private void uploadReceipt(Uri uri) {
        showLoading();
        photoUri = uri;
        // 拿到图片并压缩
        byte[] bytes;// 从uri中取出图片
        try {
            Bitmap img = UpLoadImgUtils.decodeSampledBitmap(uri, 500, 500);
            bytes = ImageUtils.bitmapToBytes(img);
            UpLoadImgUtils.logImageSize(bytes);
            ApiRequestFactory.uploadReceipt(this, orderNum, companyId, bytes, new ApiRequestListener() {
                @Override public void onSuccess(Object response) {
                    // Loading is hidden before parsing, so a JSONException leaves the screen
                    // usable and shows no toast.
                    hideLoading();
                    try {
                        JSONObject json;
                        json = new JSONObject(response.toString());
                        int errno = json.getInt("errno");
                        if (errno == 0) {
                            showToast("上传电子回单成功");
                            onRefresh();
                        } else {
                            showToast("上传电子回单失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onError(VolleyError error) {
                    hideLoading();
                    CommonDialog commonDialog = CommonDialog.create(getActivity(), "", new CommonDialog.OnDialogListener() {
                        @Override public void onDialogClick(int which, CommonDialog dialog) {
                            if (which == 0) {
                                uploadReceipt(photoUri);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    commonDialog.setLeftText("");
                    commonDialog.setRightText("");
                    commonDialog.showWithAnimation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppMethods.showToast("上传电子回单失败");
            hideLoading();
        }
    }

    /**
     * First tells the buttons apart by id, then picks the action by comparing the button's current
     * label with fixed strings, taking the first branch that matches; the labels are the ones
     * updateBottomButtons last set, so the bottom state decides what a tap does.
     */
    @OnClick({ R.id.bottom_bar_ll_pickup, R.id.bottom_bar_ll_sign, R.id.bottom_btn_unsign_ll, R.id.bottom_fail_pickup_ll,
            R.id.bottom_sure_pickup_ll, R.id.bottom_complete_btn })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_bar_ll_pickup:
                if ("".equals(bottomPickupBtn.getText().toString())) {
                    pickupOrder();
                } else if ("".equals(bottomPickupBtn.getText().toString())) {
                    arriveAtPickup();
                } else if ("".equals(bottomPickupBtn.getText().toString())) {
                    arriveAtDelivery();
                } else if ("".equals(bottomPickupBtn.getText().toString())) {
                    completeBatch();
                } else if ("".equals(bottomPickupBtn.getText().toString())) {
                    completeBatchAlt();
                }
                break;
            case R.id.bottom_bar_ll_sign:
                if ("".equals(bottomBtnSign.getText().toString())) {
                    confirmSignOrder();
                } else if ("".equals(bottomBtnSign.getText().toString())) {
                    confirmSignOrderAlt();
                }
                break;
            case R.id.bottom_btn_unsign_ll:
                if ("".equals(bottomBtnUnsignTv.getText().toString())) {
                    confirmUnsign();
                } else if ("".equals(bottomBtnUnsignTv.getText().toString())) {
                    completeOrderByFlag();
                }
                break;
            case R.id.bottom_fail_pickup_ll:
                if ("".equals(bottomFailPickupBtn.getText().toString())) {
                    confirmUnsign();
                } else if ("".equals(bottomFailPickupBtn.getText().toString())) {
                    completeOrderByFlag();
                }
                break;
            case R.id.bottom_sure_pickup_ll:
                if ("".equals(bottomSurePickupBtn.getText().toString())) {
                    confirmSignOrder();
                } else if ("".equals(bottomSurePickupBtn.getText().toString())) {
                    confirmSignOrderAlt();
                }
                break;
            case R.id.bottom_complete_btn:
                if ("".equals(bottomCompleteBtn.getText().toString())) {
                    completeBatch();
                } else if ("".equals(bottomCompleteBtn.getText().toString())) {
                    completeBatchAlt();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When driver_settle is "0", the batch is settled at once with flag 3000. Otherwise
     * preConfirmBatch fetches settlement text for this driver, the text is shown in a colored
     * dialog, and button 0 calls settleBatch. A request error hides loading and reloads the batch.
     */
    private void pickupOrder() {
        boolean pre_confirm_supported = "0".equals(batchInfo.getDriver_settle());
        if (pre_confirm_supported) {
            settleBatch("3000", "", "");
        } else {
            showLoading();
            ApiRequestFactory.preConfirmBatch(this, companyId, UserInfoManager.getInstance().getDid(), batchNum,new ApiRequestListener() {
                @Override public void onSuccess(Object response) {
                    hideLoading();
                    PreResponseBatchData data = (PreResponseBatchData)response;
                    LogUtils.info("", "response=" + response.toString());

                    SpannableStringBuilder builder=buildSettlementText(data);

                    settleDialog = CommonDialog.create(getActivity(),builder, new CommonDialog.OnDialogListener() {
                        @Override public void onDialogClick(int which, CommonDialog dialog) {
                            if (which == 0) {
                                settleBatch("", "", "");
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    settleDialog.setLeftText("");
                    settleDialog.setRightText("");
                    settleDialog.showWithAnimation();
                }

                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                    onRefresh();
                }

            });
        }
    }

    /**
     * Sends the same executeBatch request as updateOrderState, but the result goes to
     * handleSettleFlag. It makes no location-permission check and leaves orderNum alone, and an
     * error only hides loading.
     */
    final void settleBatch(final String flag, final String nextOrderNum, final String nextFlag) {
        showLoading();
        ApiRequestFactory.executeBatch(this, batchNum, companyId, flag, nextOrderNum, nextFlag,new ApiRequestListener() {
            @Override public void onSuccess(Object response) {
                hideLoading();
                ExcuteOrderResponseItem item = (ExcuteOrderResponseItem)response;
                LogUtils.info("", response.toString());
                handleSettleFlag(item.getSettle_flag(), item.getErrmsg(), item.getAmount(), item.getPhone());
            }

            @Override public void onError(VolleyError error) {
                hideLoading();
            }
        });
    }

    /**
     * With GPS on it sends flag 4000 at once. With GPS off, a batch that requires GPS gets a
     * dialog that can only open the settings, so no request is sent. A batch that only asks for
     * GPS gets a dialog where button 1 goes ahead and button 0 opens the settings. Any other batch
     * goes ahead without asking.
     */
    private void arriveAtPickup() {
        if (CommonUtils.isGpsOpen((Context)getActivity())) {
            updateOrderState("4000", "", "");
        } else { // 没打开GPS
            if (batchInfo.isMustOpenGPS()) { // 必须打开GPS
                final CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.setRightText("");
                dialog.showWithAnimation();
            } else if (batchInfo.isNoticeOpenGPS()) { // 提醒开启
                final CommonDialog dialog = CommonDialog.create(getActivity(),
                        batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                            @Override public void onDialogClick(int which, CommonDialog dialog) {
                                if (which == 1) {
                                    updateOrderState("4000", "", "");
                                }
                                if (which == 0) {
                                    CommonUtils.openGpsSettings(getActivity());
                                }
                                dialog.dismiss();
                            }
                        });
                dialog.setLeftText("");
                dialog.showWithAnimation();
            } else { // 不提醒
                updateOrderState("4000", "", "");
            }
        }
    }

    /**
     * Same GPS gate and same 4000 flag as arriveAtPickup, reached from a different pickup-button
     * label.
     */
    private void arriveAtDelivery() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            updateOrderState("4000", "", "");
        } else { // 没打开GPS
            if (batchInfo.isMustOpenGPS()) { // 必须打开GPS
                final CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.setRightText("");
                dialog.showWithAnimation();
            } else if (batchInfo.isNoticeOpenGPS()) { // 提醒开启
                final CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 1) {
                            updateOrderState("4000", "", "");
                        }
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.showWithAnimation();
            } else { // 不提醒
                updateOrderState("4000", "", "");
            }
        }
    }

    /**
     * The batch flag sent is 6000 when the adapter reports every order signed and 7000 otherwise.
     * The same three-way GPS gate as arriveAtPickup decides whether it is sent now, after button 1
     * in the dialog, or not at all.
     */
    private void completeBatch() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            if (adapter3.isAllSigned()) {
                updateOrderState("6000", "", "");
            } else {
                updateOrderState("7000", "", "");
            }
        } else {
            if (batchInfo.isMustOpenGPS()) {
                // 必须打开GPS
                CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.setRightText("");
                dialog.showWithAnimation();
            } else if (batchInfo.isNoticeOpenGPS()) {
                CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 1) {
                            if (adapter3.isAllSigned()) {
                                updateOrderState("6000", "", "");
                            } else {
                                updateOrderState("7000", "", "");
                            }
                        }
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.showWithAnimation();
            } else {
                if (adapter3.isAllSigned()) {
                    updateOrderState("6000", "", "");
                } else {
                    updateOrderState("7000", "", "");
                }
            }
        }
    }

    /**
     * Same flow as completeBatch, reached from a different button label.
     */
    private void completeBatchAlt() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            if (adapter3.isAllSigned()) {
                updateOrderState("6000", "", "");
            } else {
                updateOrderState("7000", "", "");
            }
        } else {
            if (batchInfo.isMustOpenGPS()) {
                // 必须打开GPS
                CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.setRightText("");
                dialog.showWithAnimation();
            } else if (batchInfo.isNoticeOpenGPS()) {
                CommonDialog dialog = CommonDialog.create(getActivity(), batchInfo.getOpenGpsDesc(), new CommonDialog.OnDialogListener() {
                    @Override public void onDialogClick(int which, CommonDialog dialog) {
                        if (which == 1) {
                            if (adapter3.isAllSigned()) {
                                updateOrderState("6000", "", "");
                            } else {
                                updateOrderState("7000", "", "");
                            }

                        }
                        if (which == 0) {
                            CommonUtils.openGpsSettings(getActivity());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setLeftText("");
                dialog.showWithAnimation();
            } else {
                if (adapter3.isAllSigned()) {
                    updateOrderState("6000", "", "");
                } else {
                    updateOrderState("7000", "", "");
                }
            }
        }
    }

    /**
     * The dialog is built once and reused, and its listener reads selectedIndex when the button is
     * clicked, so it always acts on the current selection. remaining is orderCount minus signCount
     * minus unsignCount. If remaining is 1, the current flag is 5000 when the selected order's
     * flag is 5000 and 4000 otherwise; if it is 0 the flag is 5000, and for any other value it is
     * 4000. The next flag is always 7000. Example: 5 orders with 2 signed and 2 unsigned leaves 1.
     */
    private void confirmUnsign() {
        if (unsignDialog == null) {
            unsignDialog = CommonDialog.create(getActivity(),
                    "确定不签收？您可以在批次完成前再次配送或者批次完成后，送回取货点", new CommonDialog.OnDialogListener() {
                        @Override public void onDialogClick(int which, CommonDialog dialog) {
                            if (which == 0) {
                                if (selectedIndex >= 0) {
                                    if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 1) {
                                        if (batchInfo.getOrders().get(selectedIndex).getOrderFlag().equals("5000")) {
                                            String completeFlag = "7000";
                                            updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                        } else {
                                            String completeFlag = "7000";
                                            updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                        }
                                    } else if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 0) {
                                        String completeFlag = "7000";
                                        updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                    } else {
                                        String completeFlag = "7000";
                                        updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                    }
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            unsignDialog.setLeftText("");
            unsignDialog.setRightText("");
        }
        unsignDialog.showWithAnimation();
    }

    /**
     * Asks the server for the selected order's price and, when errno is 0, shows the cost in a
     * confirmation dialog that replaces costDialog each time. Button 0 picks the current flag from
     * the remaining count the same way confirmUnsign does, but sends 6000 as the next flag. A
     * nonzero errno shows nothing, and a request error shows its message.
     */
    private void confirmSignOrder() {
        LogUtils.info("", "");
        if (selectedIndex >= 0) {
            ApiRequestFactory.getOrderPrice(companyId, batchNum, batchInfo.getOrders().get(selectedIndex).getOrderNum(), this,new ApiRequestListener() {

                @Override public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());

                        int errno = json.getInt("errno");
                        if (errno == 0) {
                            String msg = json.getJSONObject("data").optString("cost");
                            costDialog = CommonDialog.create(getActivity(),
                                    "" + msg + "元，如果收取金额不符，请联系物流公司，否则造成的损失将由您个人承担！", new CommonDialog.OnDialogListener() {

                                        @Override public void onDialogClick(int which, CommonDialog dialog) {
                                            if (which == 0) {
                                                if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 1) {
                                                    if (batchInfo.getOrders().get(selectedIndex).getOrderFlag().equals("5000")) {
                                                        String completeFlag = "6000";
                                                        updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                    } else {
                                                        String completeFlag = "6000";
                                                        updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                    }
                                                } else if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 0) {
                                                    String completeFlag = "6000";
                                                    updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                } else {
                                                    String completeFlag = "6000";
                                                    updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                }
                                            }
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                            costDialog.setLeftText("");
                            costDialog.setRightText("");
                            costDialog.showWithAnimation();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onError(VolleyError error) {
                    showToast(error.getMessage());
                }

            });
        }
    }

    /**
     * Uses the same remaining-count rule and the 7000 next flag as confirmUnsign, but sends at
     * once without a dialog; nothing happens while no order is selected.
     */
    private void completeOrderByFlag() {
        if (selectedIndex >= 0) {
            if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 1) {
                if (batchInfo.getOrders().get(selectedIndex).getOrderFlag().equals("5000")) {
                    String completeFlag = "7000";
                    updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                } else {
                    String completeFlag = "7000";
                    updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                }
            } else if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 0) {
                String completeFlag = "7000";
                updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
            } else {
                String completeFlag = "7000";
                updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
            }
        }
    }

    /**
     * Same as confirmSignOrder except that the cost is also logged, and so is the message of a
     * parse failure.
     */
    private void confirmSignOrderAlt() {
        LogUtils.info("", "");
        if (selectedIndex >= 0) {
            ApiRequestFactory.getOrderPrice(companyId, batchNum, batchInfo.getOrders().get(selectedIndex).getOrderNum(), this,new ApiRequestListener() {

                @Override public void onSuccess(Object response) {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        int errno = json.getInt("errno");
                        if (errno == 0) {
                            String msg = json.getJSONObject("data").optString("cost");
                            LogUtils.info("","cost=" + msg);
                            costDialog = CommonDialog.create(getActivity(),
                                    "" + msg + "元，如果收取金额不符，请联系物流公司，否则造成的损失将由您个人承担！", new CommonDialog.OnDialogListener() {

                                        @Override public void onDialogClick(int which, CommonDialog dialog) {
                                            if (which == 0) {
                                                if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 1) {
                                                    if (batchInfo.getOrders().get(selectedIndex).getOrderFlag().equals("5000")) {
                                                        String completeFlag = "6000";
                                                        updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                    } else {
                                                        String completeFlag = "6000";
                                                        updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                    }
                                                } else if (batchInfo.getOrderCount() - batchInfo.getSignCount() - batchInfo.getUnsignCount() == 0) {
                                                    String completeFlag = "6000";
                                                    updateOrderState("5000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                } else {
                                                    String completeFlag = "6000";
                                                    updateOrderState("4000", adapter3.getOrder(selectedIndex).getOrderNum(), completeFlag);
                                                }
                                            }
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                            costDialog.setLeftText("");
                            costDialog.setRightText("");
                            costDialog.showWithAnimation();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.debugWithTag("",e.getMessage());
                    }
                }

                @Override public void onError(VolleyError error) {
                    showToast(error.getMessage());
                }
            });
        }
    }

    /**
     * Sends the state change unless location permission is missing, and records currentOrderNum as
     * the order for receipt uploads. On success a returned batch flag of 6000 or 7000 finishes the
     * activity, plays a sound and posts UpdateOrderState, then returns before any local update.
     * Flag 3000 shows a toast. A returned order flag of 6000 opens the photo popup when the
     * selected order's uploadType is "1". The toast text and sound differ only by batchType "1".
     */
    final void updateOrderState(String currentOrderFlag, final String currentOrderNum, final String nextOrderFlag) {
        if (lacksPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToast("请开启定位权限");
            return;
        }

        orderNum = currentOrderNum;
        showLoading();
        ApiRequestFactory.executeBatch(this, batchNum, companyId, currentOrderFlag, currentOrderNum, nextOrderFlag,new ApiRequestListener() {
            @Override public void onSuccess(Object response) {
                hideLoading();

                ExcuteOrderResponseItem item = (ExcuteOrderResponseItem)response;

                if ("1".equals(batchInfo.getBatchType())) {
                    if ("6000".equals(item.getFlag()) || "7000".equals(item.getFlag())) {
                        getActivity().finish();
                        AppMethods.showToast("送货批次完成");
                        BaiduTtsUtil.getInstance().playResource(com.baidu.navisdk.R.raw.nsdk_color_od_home_card_text_night);
                        EventBus.getDefault().post(new UpdateOrderState());
                        return;
                    }

                    if ("3000".equals(item.getFlag())) {
                        AppMethods.showToast("响应批次成功,相应费用已打到你的账户");
                    } else {
                        LogUtils.info("", "orderflag=" + item.getOrderFlag());
                        if ("6000".equals(item.getOrderFlag())) {
                            AppMethods.showToast("");
                            // 上传回单
                            if ("1".equals(adapter3.getOrder(selectedIndex).getUploadType())) {
                                showPhotoPopup();
                            }
                        }
                    }
                }else {
                    if ("6000".equals(item.getFlag()) || "7000".equals(item.getFlag())) {
                        getActivity().finish();
                        AppMethods.showToast("提货批次完成");
                        BaiduTtsUtil.getInstance().playResource(com.baidu.navisdk.R.raw.nsdk_color_od_bg_list_test);
                        EventBus.getDefault().post(new UpdateOrderState());
                        return;
                    }

                    if ("3000".equals(item.getFlag())) {
                        AppMethods.showToast("响应批次成功,相应费用已打到你的账户");
                    } else {
                        LogUtils.info("", "orderflag=" + item.getOrderFlag());
                        if ("6000".equals(item.getOrderFlag())) {
                            AppMethods.showToast("");
                            // 上传回单
                            if ("1".equals(adapter3.getOrder(selectedIndex).getUploadType())) {
                                showPhotoPopup();
                            }
                        }
                    }
                }

                // The flag and counts from the response are copied into batchInfo so that
                // getBottomState and the remaining-count rule see the new values before the reload
                // arrives.
                batchInfo.setFlag(item.getFlag());
                batchInfo.setOrderCount(item.getOrderCount());
                batchInfo.setSignCount(item.getSignCount());
                batchInfo.setUnsignCount(item.getUnsignCount());

                if (selectedIndex != -1) {
                    batchInfo.getOrders().get(selectedIndex).setOrderFlag(item.getOrderFlag());
                }

                onRefresh();
                // refreshViews(true) picks the next order from the updated flags while onRefresh
                // fetches the full batch again.
                refreshViews(true);
            }

            // On error the batch is reloaded so the screen matches the server again.
            @Override public void onError(VolleyError error) {
                hideLoading();
                AppMethods.showToast(error.getMessage());
                onRefresh();
            }
        });
        // Runs as soon as the request is queued, without waiting for its response; it is skipped
        // only when the permission check returns early.
        LocationInfo.uploadPendingLocations();
    }

    /**
     * Joins the text of every segment and records where each one starts and ends, then colors each
     * range red when its type is 1 and black otherwise. Example: segments "Pay " of type 0 and
     * "30" of type 1 give "Pay 30", with black on 0 to 4 and red on 4 to 6.
     */
    private SpannableStringBuilder buildSettlementText(PreResponseBatchData data) {
        StringBuffer buffer=new StringBuffer();
        List<IndexColorChange> list=new ArrayList<>();
        for (int i = 0; i < data.getPre_data().size(); i++) {
            IndexColorChange colorIndex=new IndexColorChange();
            colorIndex.setStartIndex(buffer.length());
            buffer.append(data.getPre_data().get(i).getText());
            colorIndex.setEndIndex(buffer.length());
            if(data.getPre_data().get(i).getType()==1){
                colorIndex.setColorRes(R.color.text_red);
            }else{
                colorIndex.setColorRes(R.color.text_black);
            }
            list.add(colorIndex);
        }

        SpannableStringBuilder ssb=new SpannableStringBuilder(buffer.toString());
        for (int i=0;i<list.size();i++){
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(list.get(i).getColorRes())), list.get(i).getStartIndex(), list.get(i).getEndIndex(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }


    @Override
    protected String getTitle() {
        // The simple class name is used as the page name for Umeng tracking.
        return TcBatchDetailFragment.class.getSimpleName();
    }

    /**
     * Holds one text range, with an exclusive end as setSpan uses it, and the color resource id to
     * apply to it.
     */
    class IndexColorChange{
        private int startIndex;
        private int endIndex;
        private int colorRes;

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getColorRes() {
            return colorRes;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /**
     * Handles the settlement result code. On 911 the error dialog's button 0 calls the given phone
     * number. On 912 and 913 button 0 opens recharge with the given amount. On 0 the batch is
     * reloaded and a success toast is shown, with wording that depends on driver_settle. Any other
     * code is only logged. Each dialog replaces settleFlagDialog, and only the 0 case reloads.
     */
    private void handleSettleFlag(String settle_flag, final String error, final String amount, final String phone) {
        LogUtils.info("", "settle_flag=" + settle_flag);
        if ("911".equals(settle_flag)) {
            settleFlagDialog = CommonDialog.create(getActivity(), error, new CommonDialog.OnDialogListener() {

                @Override public void onDialogClick(int which, CommonDialog dialog) {
                    if (which == 0) {
                        CommonUtils.callPhone(getActivity(), phone);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            settleFlagDialog.setLeftText("");
            settleFlagDialog.setRightText("");
            settleFlagDialog.showWithAnimation();
        }else if ("912".equals(settle_flag)) {
            settleFlagDialog = CommonDialog.create(getActivity(), error, new CommonDialog.OnDialogListener() {

                @Override public void onDialogClick(int which, CommonDialog dialog) {
                    if (which == 0) {
                        RechargeFragment.launch(getActivity(),amount);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            settleFlagDialog.setLeftText("");
            settleFlagDialog.setRightText("");
            settleFlagDialog.showWithAnimation();
        }else if ("913".equals(settle_flag)) {
            settleFlagDialog = CommonDialog.create(getActivity(), error, new CommonDialog.OnDialogListener() {

                @Override public void onDialogClick(int which, CommonDialog dialog) {
                    if (which == 0) {
                        RechargeFragment.launch(getActivity(),amount);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            settleFlagDialog.setLeftText("");
            settleFlagDialog.setRightText("");
            settleFlagDialog.showWithAnimation();
        }else if ("0".equals(settle_flag)) {
            onRefresh();
            boolean pre_confirm_supported = "0".equals(batchInfo.getDriver_settle());
            if (pre_confirm_supported) {
                showToast("响应批次成功");
            } else {
                showToast("响应批次成功，相应费用已打到您的账户");
            }
        } else {

            Log.e("", "settle_flag=" + settle_flag);
        }
    }
}
