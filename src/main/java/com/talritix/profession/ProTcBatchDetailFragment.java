/*
 * Shows one delivery batch with its orders and lets the driver move the batch and the current
 * order through server-side status flags. readArguments supplies batchId and modify; loadBatch
 * fetches the batch, applyBatchInfo derives stateFlag, nextFlag and currentOrder, and
 * showStateView picks which action views are visible. Each button checks GPS and calls
 * requestBatchState, which reloads the batch on success, so every state change round-trips through
 * loadBatch instead of editing local state. Tapping a row changes currentOrder and redraws the
 * actions. Receipt images are picked or captured and handed to uploadReceipt, which also reloads
 * on success.
 */
package com.talritix.profession;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.popupwindow.PopwindowCertificationPhoto;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.even.UpdateBatch;
import com.talritix.profession.even.UpdateBatchFragment;
import com.talritix.profession.modle.ProImgInfo;
import com.talritix.profession.modle.ProTcBatchInfo;
import com.talritix.profession.view.LinearLayoutRecyclerView;
import com.talritix.profession.view.RecyclerViewAdapter;
import com.talritix.profession.view.RecyclerViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProTcBatchDetailFragment extends BaseFragment {

    /**
     * Replaced on every successful loadBatch and null until the first response arrives.
     * requestBatchState and computeNextFlag read it, so they depend on a load having finished.
     */
    ProTcBatchInfo batchInfo;

    @InjectView(android.support.design.R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(R.id.item_line)
    View itemLine;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_detail)
    TextView tvDetail;
    @InjectView(R.id.ll_price)
    LinearLayout llPrice;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;
    @InjectView(R.id.iv_gps_close)
    ImageView ivGpsClose;
    @InjectView(R.id.ll_gps)
    LinearLayout llGps;
    @InjectView(R.id.llrv_orders)
    LinearLayoutRecyclerView llrvOrders;
    @InjectView(R.id.tv_response)
    TextView tvResponse;
    @InjectView(R.id.rl_response)
    RelativeLayout rlResponse;
    @InjectView(R.id.tv_un_sign)
    TextView tvUnSign;
    @InjectView(R.id.fl_un_sign)
    FrameLayout flUnSign;
    @InjectView(R.id.tv_sign)
    TextView tvSign;
    @InjectView(R.id.ll_sign)
    LinearLayout llSign;
    @InjectView(R.id.tv_fail)
    TextView tvFail;
    @InjectView(R.id.fl_state_fail)
    FrameLayout flStateFail;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    @InjectView(R.id.fl_confirm)
    FrameLayout flConfirm;
    @InjectView(R.id.tv_finish)
    TextView tvFinish;
    @InjectView(R.id.ll_state)
    LinearLayout llState;
    /**
     * Created in initViews; OrderViewHolder reads its items list when a row is tapped.
     */
    RecyclerViewAdapter<ProTcBatchInfo.OrdersEntity> ordersAdapter;
    PopwindowCertificationPhoto photoPopup;

    private Uri imageUri;
    /**
     * uploadReceipt takes the upload target's odLinkId from here and shows the failure toast when
     * it is null.
     */
    private ProTcBatchInfo.OrdersEntity receiptOrder;

    /**
     * Comes from the "bBasicId" argument; loadBatch replaces it only with a non-empty id.
     */
    String batchId;

    /**
     * Copied from batchInfo.driverFlag in applyBatchInfo and holds "1500" before the first load.
     * resopnse and showStateView branch on it.
     */
    private String stateFlag = "1500";
    /**
     * The target batch flag sent with every state request. nextBatchFlag recomputes it on each
     * load, and computeNextFlag overrides it when finishing.
     */
    private String nextFlag = "1500";
    /**
     * File the camera writes into. It is saved in instance state because the fragment can be
     * recreated while the camera activity is in front.
     */
    private String photoPath = null;
    /**
     * The order whose ids accompany state requests. applyBatchInfo picks it after each load, and
     * selectOrder replaces it when a row is tapped.
     */
    private ProTcBatchInfo.OrdersEntity currentOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout params are not resolved against container.
        View root = inflater.inflate(R.layout.pro_fragment_detail_batch_tc, null);
        ButterKnife.inject(this, root);
        readArguments();
        // Registration here pairs with unregister in onDestroy, so UpdateBatch events reach
        // onEventMainThread for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This only starts the request. Its result is applied in a posted runnable that uses
        // ordersAdapter and the state views, which initViews sets up.
        loadBatch(batchId);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // resumed is static and shared by all instances; it is set here and cleared only in
        // onDestroy.
        resumed = true;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        resumed = false;
    }

    /**
     * The single response button acts by stateFlag: "1500" sends an empty flag, "3000" sends
     * "5000", both without the order link, and "5000" recomputes nextFlag and sends with the order
     * link. Any other flag does nothing. When GPS is off it only shows the GPS dialog.
     */
    @OnClick(R.id.tv_response)
    void resopnse() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            if (TextUtils.equals("1500", stateFlag)) {
                // After a load with driverFlag "1500", nextBatchFlag has set nextFlag to "3000",
                // and that is the value this request carries.
                requestBatchState("", false);
            } else if (TextUtils.equals("3000", stateFlag)) {
                // Here nextFlag is "4000", as derived from "3000", and the extra flag is "5000".
                requestBatchState("5000", false);
            } else if (TextUtils.equals("5000", stateFlag)) {
                // finishing is set before the request so that onSuccess plays the completion
                // sound.
                finishing = true;
                // Replaces the "5000" nextFlag with "6000" when every order is "6000", or "7000"
                // otherwise.
                nextFlag = computeNextFlag();
                requestBatchState("", true);
            }
        } else {
            showGpsDialog();
        }
    }

    /**
     * unSign and unSignFail both send flag "7000" with the current order's link id, while sign and
     * signCofirm both send "6000".
     */
    @OnClick(R.id.fl_un_sign)
    void unSign() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            requestBatchState("7000", true);
        } else {
            showGpsDialog();
        }
    }

    @OnClick(R.id.fl_state_fail)
    void unSignFail() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            requestBatchState("7000", true);
        } else {
            showGpsDialog();
        }
    }

    @OnClick(R.id.tv_sign)
    void sign() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            requestBatchState("6000", true);
        } else {
            showGpsDialog();
        }
    }

    @OnClick(R.id.fl_confirm)
    void signCofirm() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            requestBatchState("6000", true);
        } else {
            showGpsDialog();
        }
    }

    /**
     * Same effect as the "5000" branch of resopnse, except that the order link id is left empty.
     */
    @OnClick(R.id.tv_finish)
    void finish() {
        if (CommonUtils.isGpsOpen((Context) getActivity())) {
            nextFlag = computeNextFlag();
            finishing = true;
            requestBatchState("", false);
        } else {
            showGpsDialog();
        }
    }

    /**
     * A click with which == 0 opens the GPS settings; any click dismisses the dialog.
     */
    private void showGpsDialog() {
        CommonDialog dialog = CommonDialog.create(getActivity(), "必须开启gps，才能点击发车与到达", new CommonDialog.OnDialogListener() {
            @Override
            public void onDialogClick(int which, CommonDialog clickedDialog) {
                if (0 == which) {
                    CommonUtils.openGpsSettings(getActivity());
                }
                clickedDialog.dismiss();
            }
        });
        dialog.setLeftText("取消");
        dialog.setRightText("开启GPS");
        dialog.showWithAnimation();
    }

    /**
     * Only the finish actions set this flag, and only onError clears it; a successful request
     * leaves it set.
     */
    boolean finishing = false;

    /**
     * Sends batchId, the batch link id, nextFlag, the current order's basic id (or "") and flag.
     * The order link id is sent only when withOrder is true and an order is current. batchInfo
     * must already be loaded.
     */
    private void requestBatchState(String flag, boolean withOrder) {
        ApiRequestFactory.executeBatchWithLinks(this, batchId, batchInfo.bLinkId, nextFlag, currentOrder == null ? "" : currentOrder.odBasicId, withOrder && currentOrder != null ? currentOrder.odLinkId : "", flag, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (finishing) {
                    BaiduTtsUtil.getInstance().playResource(com.baidu.navisdk.R.raw.nsdk_color_od_home_card_text_night);
                }
                // Reloads rather than patching local state, so stateFlag, nextFlag and the buttons
                // always follow the server's answer.
                loadBatch(batchId);
            }

            @Override
            public void onError(VolleyError error) {
                // Cleared so that a later, non-finishing success does not play the sound.
                finishing = false;
                // Only ApiError messages are shown; any other Volley error produces no feedback.
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    if (!TextUtils.isEmpty(apiError.getMessage())) {
                        showToast(apiError.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        // Returns the class's simple name; the visible title is set on actionBar in initViews and
        // loadBatch.
        return ProTcBatchDetailFragment.class.getSimpleName();
    }

    /**
     * Opens this fragment in TerminalActivity with modify true, while startReadOnly passes false.
     * modify gates UpdateBatch reloads, receipt image visibility and which receipt screen opens.
     */
    public static void start(Context context, String bBasicId) {
        Bundle args = new Bundle();
        args.putString("bBasicId", bBasicId);
        args.putBoolean("modify", true);
        TerminalActivity.startFragment(context, ProTcBatchDetailFragment.class, args);
    }

    public static void startReadOnly(Context context, String bBasicId) {
        Bundle args = new Bundle();
        args.putString("bBasicId", bBasicId);
        args.putBoolean("modify", false);
        TerminalActivity.startFragment(context, ProTcBatchDetailFragment.class, args);
    }

    public static boolean resumed;

    /**
     * EventBus invokes this on the main thread for each posted UpdateBatch, and read-only
     * instances ignore it. An empty event.batch keeps the current batchId.
     */
    public void onEventMainThread(UpdateBatch event) {
        if (modify) {
            loadBatch(event.batch);
        }
    }

    boolean modify;

    /**
     * Without arguments, batchId stays null and modify stays false.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            batchId = args.getString("bBasicId");
            modify = args.getBoolean("modify");
        }
    }

    private void initViews() {
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        actionBar.setTitle("同城批次详情");

        // The adapter starts empty; loadBatch later replaces its items with batchInfo.orders.
        ordersAdapter = new RecyclerViewAdapter<ProTcBatchInfo.OrdersEntity>(new ArrayList<ProTcBatchInfo.OrdersEntity>(), R.layout.pro_item_batch_detail_order_tc) {

            @Override
            public RecyclerViewHolder<ProTcBatchInfo.OrdersEntity> inflateViewHolder(ViewGroup parent, View root, int viewType) {
                return new OrderViewHolder(root);
            }
        };

        llrvOrders.setAdapter(ordersAdapter);
        // hideStateViews also posts UpdateBatchFragment, so one is posted here during setup.
        hideStateViews();
        // Pick and take each start an activity and then dismiss the popup, while cancel only
        // dismisses it.
        photoPopup = new PopwindowCertificationPhoto(getActivity(), new PopwindowCertificationPhoto.CallBack() {

            @Override
            public void onSelectPhoto() {
                pickPhoto();
                dismissPhotoPopup();
            }

            @Override
            public void onTakePhoto() {
                takePhoto();
                dismissPhotoPopup();
            }

            @Override
            public void onCancel() {
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
                dismissPhotoPopup();
            }
        });
        photoPopup.setShowImgVisible(false);
        photoPopup.setShowTextVisible(true);
        photoPopup.setCancelText("稍后上传");
        photoPopup.setPhotoText("拍摄");
        photoPopup.setPhotoSelectText("照片选择");
    }

    /**
     * Does nothing while the popup is showing. With storage and camera permissions granted it
     * shows the popup centred on actionBar; otherwise it requests them and shows the popup on
     * grant. On denial it offers a dialog whose button 0 opens system settings.
     */
    private void checkPermissionAndShow() {
        if (!photoPopup.isShowing()) {
            if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
            } else {
                PermissionsManager.getInstance().requestPermissions(ProTcBatchDetailFragment.this.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onDenied(String permission) {
                        CommonDialog dialog = CommonDialog.create(getActivity(), "请授权读写权限，以及照相权限!", new CommonDialog.OnDialogListener() {
                            @Override
                            public void onDialogClick(int which, CommonDialog clickedDialog) {
                                // The condition reduces to which == 0.
                                if (1 != which && 0 == which) {
                                    getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                                clickedDialog.dismiss();
                            }
                        });
                        dialog.setLeftText("取消");
                        dialog.setRightText("确定");
                        dialog.showWithAnimation();
                    }
                });
            }
        }
    }

    /**
     * Renders one order row and sends taps either to selectOrder or to the receipt screen. As an
     * inner class it reads the fragment's modify flag and ordersAdapter.
     */
    class OrderViewHolder extends RecyclerViewHolder<ProTcBatchInfo.OrdersEntity> {

        @InjectView(R.id.ll_cost)
        LinearLayout llCost;
        @InjectView(R.id.tv_arrive_pay)
        TextView tvArrivePay;
        @InjectView(R.id.tv_collection)
        TextView tvCollection;
        @InjectView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_phone)
        TextView tvPhone;
        @InjectView(R.id.iv_receipt_photo)
        ImageView ivReceiptPhoto;
        @InjectView(R.id.rl_item)
        RelativeLayout rlItem;
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.iv_sign)
        ImageView ivSign;

        public OrderViewHolder(View root) {
            super(root);
            ButterKnife.inject(this, root);
        }

        @Override
        public void bind(final ProTcBatchInfo.OrdersEntity entity, final int position) {
            if (entity.selectState == 1) {
                rlItem.setSelected(true);
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                if (entity.selectState == 0) {
                    // position is captured at bind time and indexes ordersAdapter.items when the
                    // row is tapped.
                    rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectOrder(ordersAdapter.items, position);
                        }
                    });
                }
                rlItem.setSelected(false);
                ivSelect.setVisibility(View.GONE);
            }
            // With one cost entry tvCollection is hidden; with two, both lines are filled; with
            // more than two, neither text is set; with none, llCost is hidden. Example: costs
            // [{desc "A", amount 10}] gives "A：10" in tvArrivePay.
            if (entity.costs != null && entity.costs.size() != 0) {
                if (entity.costs != null && entity.costs.size() == 1) {
                    tvCollection.setVisibility(View.INVISIBLE);
                    tvArrivePay.setText(entity.costs.get(0).desc + "：" + entity.costs.get(0).amount);
                }
                if (entity.costs != null && entity.costs.size() == 2) {
                    tvArrivePay.setText(entity.costs.get(0).desc + "：" + entity.costs.get(0).amount);
                    tvCollection.setText(entity.costs.get(1).desc + "：" + entity.costs.get(1).amount);
                }
            } else {
                llCost.setVisibility(View.INVISIBLE);
            }

            tvOrderNumber.setText("运单号：" + (TextUtils.isEmpty(entity.orderNum) ? "" : entity.orderNum));
            tvAddress.setText("收货地址：" + (TextUtils.isEmpty(entity.address) ? "" : entity.address));
            // INVISIBLE keeps the phone line's space so rows stay the same height.
            tvPhone.setVisibility(TextUtils.isEmpty(entity.userPhone) ? View.INVISIBLE : View.VISIBLE);
            tvPhone.setText(TextUtils.isEmpty(entity.userPhone) ? "" : "联系电话：" + entity.userPhone);
            // Reset to the upload placeholder first, so a recycled row does not keep another
            // order's receipt.
            ivReceiptPhoto.setImageResource(R.drawable.upload_receipt);
            // uploadType "0" hides the receipt image. Otherwise the row shows the latest receipt
            // if there is one, or the placeholder only when modify is true.
            if (TextUtils.equals("0", entity.uploadType)) {
                ivReceiptPhoto.setVisibility(View.GONE);
            } else {
                if (entity.receiptUrl != null && entity.receiptUrl.size() != 0) {
                    // The last element of receiptUrl is treated as the newest receipt.
                    ProTcBatchInfo.OrdersEntity.ImgEntity receiptUrlEntity = entity.receiptUrl.get(entity.receiptUrl.size() - 1);
                    ImageLoader.getInstance().displayImage(ApiRequestFactory.getReceiptImageUrl(receiptUrlEntity.path, receiptUrlEntity.name), ivReceiptPhoto);
                } else {
                    if (modify) {
                        ivReceiptPhoto.setVisibility(View.VISIBLE);
                    } else {
                        ivReceiptPhoto.setVisibility(View.GONE);
                    }
                }
                ivReceiptPhoto.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only uploadType "1" opens the receipt screen. It copies each receipt's
                        // name and path into a ProImgInfo keyed by odLinkId and treats a null list
                        // as empty.
                        if (TextUtils.equals("1", entity.uploadType)) {
                            ProImgInfo imgInfo = new ProImgInfo();
                            imgInfo.odLinkId = entity.odLinkId;
                            for (ProTcBatchInfo.OrdersEntity.ImgEntity item : entity.receiptUrl != null ? entity.receiptUrl : new ArrayList<ProTcBatchInfo.OrdersEntity.ImgEntity>()) {
                                ProImgInfo.Img img = new ProImgInfo.Img();
                                img.name = item.name;
                                img.path = item.path;
                                imgInfo.imgs.add(img);
                            }
                            if (modify) {
                                ProReceiptFragment.start(ProTcBatchDetailFragment.this.getActivity(), imgInfo);
                            } else {
                                ProReceiptFragment.startReadOnly(ProTcBatchDetailFragment.this.getActivity(), imgInfo);
                            }
                        }
                    }
                });
            }
            // The sign icon is always visible; only its image depends on isSign.
            if (!entity.isSign()) {
                ivSign.setVisibility(View.VISIBLE);
                ivSign.setImageResource(R.drawable.icon_unsign);
            } else {
                ivSign.setVisibility(View.VISIBLE);
                ivSign.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_service_area_normal);
            }
        }
    }

    final void dismissPhotoPopup() {
        if (photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }

    /**
     * Request code 0 identifies a gallery pick in onActivityResult.
     */
    protected void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * Runs only while external storage is mounted. It creates the camera directory if needed,
     * names the file with the current time in milliseconds plus ".jpg", and starts the capture
     * with request code 1.
     */
    protected void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir =
                    new File(UpLoadImgUtils.CAMERA_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            photoPath =
                    UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis()
                            + ".jpg";
            // The camera writes to photoPath instead of returning the image in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 1);

        } else {
            AppMethods.showToast("请确认已经插入SD卡");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera path so that onActivityResult can still find the file after
            // recreation.
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is accepted whenever data is non-null. A camera result needs RESULT_OK,
        // because the image is in photoPath and data may be null.
        if (requestCode == 0 && data != null) {
            uploadReceipt(data.getData());
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            uploadReceipt(Uri.fromFile(new File(photoPath)));
        }
    }

    private void uploadReceipt(Uri imgUri) {
        showLoading();
        imageUri = imgUri;
        try {
            // Decodes a sampled bitmap bounded by 500 by 500 and converts it to bytes. Any
            // exception on this path lands in the catch, which shows the failure toast.
            byte[] compressFinishImg = ImageUtils.bitmapToBytes(UpLoadImgUtils.decodeSampledBitmap(imgUri, 500, 500));
            UpLoadImgUtils.logImageSize(compressFinishImg);
            // Empty bytes or no target order end here with a failure toast and no request.
            if (compressFinishImg.length == 0 || receiptOrder == null) {
                AppMethods.showToast("上传电子回单失败");
                hideLoading();
            } else {
                ApiRequestFactory.uploadOrderImage(ProTcBatchDetailFragment.this, receiptOrder.odLinkId, compressFinishImg, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        hideLoading();
                        try {
                            JSONObject responseObject = new JSONObject(response.toString());
                            // Only "errno" equal to 0 counts as success, and that triggers a
                            // reload. A JSON parse error is printed and shows no toast.
                            if (responseObject.getInt("errno") == 0) {
                                AppMethods.showToast("上传电子回单成功");
                                loadBatch(batchId);
                            } else {
                                AppMethods.showToast("上传电子回单失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            if (!TextUtils.isEmpty(apiError.getMessage())) {
                                showToast(apiError.getMessage());
                                // hideLoading already ran at the top of onError, so this call
                                // repeats it.
                                hideLoading();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppMethods.showToast("上传电子回单失败");
            hideLoading();
        }
    }

    /**
     * A non-empty argument replaces batchId, while an empty or null one reloads the current batch.
     * The result is applied in a runnable posted to AppInfo's handler.
     */
    private void loadBatch(String batchId) {
        if (!TextUtils.isEmpty(batchId)) {
            this.batchId = batchId;
        }
        showLoading();
        ApiRequestFactory.getDeliBatchDetail(this, this.batchId, new ApiRequestListener() {
            @Override
            public void onSuccess(final Object response) {
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Hides every action view first, so showStateView starts from a clean
                        // state.
                        hideStateViews();
                        batchInfo = (ProTcBatchInfo) response;
                        if (batchInfo != null) {
                            // Example: carBatch "B1" and totalPrice 120 give "B1(120元)". The span
                            // runs from index 3, after "(", to length - 1 = 8, so it covers "120元"
                            // and excludes ")".
                            String title = batchInfo.carBatch + "(" + batchInfo.totalPrice + "元" + ")";
                            actionBar.setTitle(title);
                            actionBar.setTitleSpan(title, title.indexOf("(") + 1, title.length() - 1, R.color.color_orange);
                            tvTotalPrice.setText("总运费：" + batchInfo.totalPrice + "元" + "   " + "已付：" + batchInfo.payPrice + "元");
                            tvRemark.setVisibility(TextUtils.isEmpty(batchInfo.remark) ? View.GONE : View.VISIBLE);
                            tvRemark.setText(TextUtils.isEmpty(batchInfo.remark) ? "" : ("备注：" + batchInfo.remark));
                            // A batch without orders closes the activity, because the later steps
                            // need at least one order to choose currentOrder.
                            if (batchInfo.orders == null || batchInfo.orders.size() == 0) {
                                showToast("数据有误");
                                getActivity().finish();
                            } else {
                                ordersAdapter.setItems(batchInfo.orders);
                                applyBatchInfo();
                            }
                        } else {
                            showToast("数据有误");
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                // A failed load only hides the loading indicator and leaves the previous content
                // in place.
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * stateFlag is set first because nextBatchFlag reads the field rather than batchInfo.
     * currentOrder is the first "4000" order, or else the first "4000", "5000" or "7000" order, or
     * null. showStateView runs last because it depends on all three.
     */
    final void applyBatchInfo() {
        stateFlag = batchInfo.driverFlag;
        nextFlag = nextBatchFlag(batchInfo);
        currentOrder = findFirstDelivering(batchInfo.orders);
        if (currentOrder == null) {
            currentOrder = findFirstUnfinished(batchInfo.orders);
        }
        showStateView(batchInfo);
    }

    /**
     * "1500" shows the response button, and "3000" and "4000" show the action for currentOrder.
     * "5000" shows either the response button or llState, "6000" and "7000" show nothing, and any
     * other flag also shows an error toast. Every branch that shows orders also highlights the
     * current row.
     */
    private void showStateView(ProTcBatchInfo batchInfo) {
        if (TextUtils.equals("1500", stateFlag)) {
            showResponse("响应批次");
            showOrders(batchInfo.orders);
        } else if (TextUtils.equals("3000", stateFlag)) {
            showDeliveringState();
            showOrders(batchInfo.orders);
        } else if (TextUtils.equals("4000", stateFlag)) {
            showDeliveringState();
            showOrders(batchInfo.orders);
        } else if (TextUtils.equals("5000", stateFlag)) {
            // When every order is "6000", the response button appears and tapping it goes through
            // resopnse's "5000" branch. Otherwise llState appears and tvFinish calls finish.
            if (allSigned(batchInfo.orders)) {
                showResponse("送货完成");
            } else {
                showOrders(batchInfo.orders);
                llState.setVisibility(View.VISIBLE);
                tvFinish.setText("送货完成");
            }
        } else if (TextUtils.equals("6000", stateFlag)) {
            hideStateViews();
        } else if (TextUtils.equals("7000", stateFlag)) {
            hideStateViews();
        } else {
            hideStateViews();
            showToast("运单状态有误");
        }
    }

    private void showResponse(String text) {
        rlResponse.setVisibility(View.VISIBLE);
        tvResponse.setText(text);
    }

    /**
     * A current order at "4000" shows the response button and one at "5000" shows the sign bar;
     * any other flag shows nothing.
     */
    private void showDeliveringState() {
        if (currentOrder == null) {
            return;
        }
        if (TextUtils.equals("4000", currentOrder.orderFlag)) {
            showResponse("开始送货");
        } else if (TextUtils.equals("5000", currentOrder.orderFlag)) {
            llSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps "1500" to "3000", "3000" to "4000" and "5000" to "5000", and any other value to "".
     * "4000" becomes "5000" only when isBatchComplete holds. Example: stateFlag "4000" with orders
     * "6000", "7000" and "5000" gives 1 + 1 + 1 = 3, which equals the order count, so the result
     * is "5000".
     */
    public String nextBatchFlag(ProTcBatchInfo batchInfo) {
        return TextUtils.equals("1500", stateFlag) ? "3000"
                : TextUtils.equals("3000", stateFlag) ? "4000"
                : TextUtils.equals("4000", stateFlag) ? (
                        isBatchComplete(batchInfo.orders) ? "5000" : "4000"
                ) : TextUtils.equals("5000", stateFlag) ? "5000"
                        : "";
    }

    /**
     * A single-order batch is judged by that order alone, and a larger batch returns "6000" only
     * when every order is "6000"; otherwise the result is "7000". batchInfo and its orders must be
     * non-null.
     */
    public String computeNextFlag() {
        if (batchInfo.orders.size() == 1) {
            return TextUtils.equals("6000", batchInfo.orders.get(0).orderFlag) ? "6000" : "7000";
        }
        return allSigned(batchInfo.orders) ? "6000" : "7000";
    }

    /**
     * The +1 counts the order currently in progress as done. Example: four orders, two "6000" and
     * one "7000", give 2 + 1 + 1 = 4, which is true. An empty list gives 1 against 0, which is
     * false.
     */
    public boolean isBatchComplete(List<ProTcBatchInfo.OrdersEntity> orders) {
        int signedCount = 0;
        int badCount = 0;
        for (ProTcBatchInfo.OrdersEntity entity : orders) {
            if (TextUtils.equals("6000", entity.orderFlag)) {
                ++signedCount;
            } else if (TextUtils.equals("7000", entity.orderFlag)) {
                ++badCount;
            }
        }
        return signedCount + badCount + 1 == orders.size(); // 当前正在处理的标记为完成
    }

    /**
     * An empty list returns true, because 0 equals 0.
     */
    public boolean allSigned(List<ProTcBatchInfo.OrdersEntity> orders) {
        int signedCount = 0;
        for (ProTcBatchInfo.OrdersEntity entity : orders) {
            if (TextUtils.equals("6000", entity.orderFlag)) {
                ++signedCount;
            }
        }
        return signedCount == orders.size();
    }

    public ProTcBatchInfo.OrdersEntity findFirstDelivering(List<ProTcBatchInfo.OrdersEntity> orders) {
        for (ProTcBatchInfo.OrdersEntity entity : orders) {
            if (TextUtils.equals("4000", entity.orderFlag)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Highlights the current row, or shows an error toast when no order could be chosen.
     */
    private void showOrders(List<ProTcBatchInfo.OrdersEntity> orders) {
        if (currentOrder != null) {
            markCurrentSelected(orders);
        } else {
            showToast("运单状态错误");
        }
    }

    /**
     * "6000" orders get -1, so bind attaches no tap listener to them; every other order gets 0.
     */
    private void resetSelectStates(List<ProTcBatchInfo.OrdersEntity> orders) {
        for (int i = 0; i < orders.size(); ++i) {
            ProTcBatchInfo.OrdersEntity entity = orders.get(i);
            if (TextUtils.equals("6000", entity.orderFlag)) {
                entity.selectState = -1;
            } else {
                entity.selectState = 0;
            }
        }
    }

    /**
     * Returns the first order whose flag is "4000", "5000" or "7000", or null when there is none.
     */
    private ProTcBatchInfo.OrdersEntity findFirstUnfinished(List<ProTcBatchInfo.OrdersEntity> orders) {
        ProTcBatchInfo.OrdersEntity candidate = null;
        for (int i = 0; i < orders.size(); ++i) {
            ProTcBatchInfo.OrdersEntity entity = orders.get(i);
            if (TextUtils.equals("4000", entity.orderFlag) || TextUtils.equals("5000", entity.orderFlag) || TextUtils.equals("7000", entity.orderFlag)) {
                candidate = entity;
                return candidate;
            }
        }
        return null;
    }

    /**
     * Returns the first "6000" order, or null.
     */
    private ProTcBatchInfo.OrdersEntity findFirstSigned(List<ProTcBatchInfo.OrdersEntity> orders) {
        ProTcBatchInfo.OrdersEntity candidate = null;
        for (int i = 0; i < orders.size(); ++i) {
            ProTcBatchInfo.OrdersEntity entity = orders.get(i);
            if (TextUtils.equals("6000", entity.orderFlag)) {
                candidate = entity;
                return candidate;
            }
        }
        return null;
    }

    /**
     * Clears every selection, marks currentOrder as 1 and redraws all rows.
     */
    private void markCurrentSelected(List<ProTcBatchInfo.OrdersEntity> orders) {
        resetSelectStates(orders);
        currentOrder.selectState = 1;
        ordersAdapter.notifyDataSetChanged();
    }

    private boolean isUnsigned(ProTcBatchInfo.OrdersEntity entity) {
        return !TextUtils.equals("6000", entity.orderFlag);
    }

    /**
     * Taps on "6000" orders are ignored. For any other row it makes that order current and
     * rebuilds the action views, and showStateView then highlights the row through showOrders.
     */
    private void selectOrder(List<ProTcBatchInfo.OrdersEntity> orders, int position) {
        if (isUnsigned(orders.get(position))) {
            resetSelectStates(orders);
            currentOrder = orders.get(position);
            hideStateViews();
            showStateView(batchInfo);
        }
    }

    /**
     * Returns the first order that has flag "7000" and uploadType "1", or null.
     */
    private ProTcBatchInfo.OrdersEntity findFirstPhotoOrder(List<ProTcBatchInfo.OrdersEntity> orders) {
        ProTcBatchInfo.OrdersEntity candidate = null;
        for (int i = 0; i < orders.size(); ++i) {
            ProTcBatchInfo.OrdersEntity entity = orders.get(i);
            if (TextUtils.equals("7000", entity.orderFlag) && TextUtils.equals("1", entity.uploadType)) {
                candidate = entity;
                return candidate;
            }
        }
        return null;
    }

    /**
     * Hides the three action containers and posts UpdateBatchFragment on every call, including
     * from initViews, each load and each row selection.
     */
    final void hideStateViews() {
        rlResponse.setVisibility(View.GONE);
        llSign.setVisibility(View.GONE);
        llState.setVisibility(View.GONE);
        EventBus.getDefault().post(new UpdateBatchFragment());
    }
}
