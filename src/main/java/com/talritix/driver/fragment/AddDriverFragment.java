/*
 * Shows one driver's form (name, phone, licence number and up to five proof photos) in a mode
 * picked by the launch arguments: adding a driver, viewing a driver with a review status, or
 * viewing an own driver. onViewCreated reads the arguments, builds the widgets and photo adapter,
 * and then runs setupByMode, which sets the title, button text and actionMode before bindDriver
 * fills the fields. The confirm button dispatches on actionMode. The shared flags editing and
 * legalConfirmRequired steer the form, the submit call and PhotoAdapter. Photos from the camera or
 * gallery are scaled and uploaded, and the comma-joined paths are sent on submit.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.ImageUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.data.DataCarDriver;
import com.talritix.driver.data.DataPhoto;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.popupwindow.PopwindowPhoto;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.utils.SpanStringItem;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.GridViewForScroll;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.talritix.driver.event.UpdateMyDrivers;
import de.greenrobot.event.EventBus;

public class AddDriverFragment extends BaseFragment {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.ceb_name) CommonEditBar cebName;
    @InjectView(com.talritix.luodipei.driver.R.id.ceb_phone) CommonEditBar cebPhone;
    @InjectView(com.talritix.luodipei.driver.R.id.ceb_jiashizheng_number) CommonEditBar cebJiashizhengNumber;
    @InjectView(com.talritix.luodipei.driver.R.id.gvfs_photo) GridViewForScroll mGvfsPhoto;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_confirm) TextView tvConfirm;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_failed_reason)
    TextView mTvFailedReason;

    /**
     * Launch origin from the "from" argument: 1 add, 2 review-status detail, 3 own-driver detail;
     * any other value leaves the defaults of the flags below in place.
     */
    private int source = 0;

    /**
     * When true, submitting first asks the user to confirm the legal relationship and then calls
     * addMyDriver; when false it calls updateMyDriver with the existing driver id. Source 1 and
     * the phone watcher set it.
     */
    private boolean legalConfirmRequired = false;
    /**
     * Left package-visible because PhotoAdapter reads it to decide whether an add tile appears; it
     * also selects editable field styling in bindDriver and the discard prompt on back.
     */
    boolean editing = false;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_certification_status)
    CommonActionBar cabCertificationStatus;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_status)
    LinearLayout mLlStatus;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_info_modify_hint)
    TextView mTvInfoModifyHint;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_info_add_driver_hint)
    TextView mTvInfoAddDriverHint;

    public static final int MODE_ADD = 1;
    public static final int MODE_STATUS_DETAIL = 2;
    public static final int MODE_DRIVER_DETAIL = 3;
    /**
     * 0 means the next confirm click submits the form; the MODE_ constants select the other
     * branches of clickConfirm.
     */
    private int actionMode = 0;

    /**
     * Mode 1 does not submit: it turns editing on, rebinds the same driver so the fields become
     * editable, and drops to mode 0 with the button relabelled, so the second click submits. Mode
     * 3 cancels at once, mode 2 asks first, and any other value does nothing.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_confirm)
    void clickConfirm() {
        switch (actionMode) {
            case 0:
                submitDriver();
                break;
            case 1:
                editing = true;
                bindDriver(carDriver);
                actionMode = 0;
                tvConfirm.setText("保存");
                break;
            case MODE_DRIVER_DETAIL:
                // The button stays disabled until CancelCarDriverListener either re-enables it on
                // error or closes the screen on success.
                tvConfirm.setEnabled(false);
                ApiRequestFactory.cancelCarDriver(this, carId, carDriver.getId(), new CancelCarDriverListener(this));
                break;
            case MODE_STATUS_DETAIL:
                CommonDialog.create(getActivity(), "确定删除和司机雇佣关系?" +
                        "删除之后,司机运输的车费,将打到自己的个人账户。继续删除司机?", new DeleteDriverDialogListener(this))
                        .setLeftText("取消").setRightText("确定").showWithAnimation();
        }
    }


    /**
     * Nothing happens when checkInput fails. Otherwise the button is disabled to block repeated
     * submits, and re-enabled on a request error or when the dialog is answered with a button
     * other than id 0. On success the hosting activity finishes.
     */
    private void submitDriver() {
        if (checkInput()) {
            tvConfirm.setEnabled(false);
            if (legalConfirmRequired) {
                CommonDialog commonDialog = CommonDialog.create(getActivity(), "请确认该司机为您的合法司机," +
                        "审核通过后,该司机运输车费将打到您的账户。如发现该司机不是您的合同司机,我们保留法律追究的权利", new CommonDialog.OnDialogListener() {
                    @Override
                    public void onDialogClick(int buttonId, CommonDialog dialog) {
                        // Only button id 0 sends the add request; every other id re-enables the
                        // confirm button without sending.
                        if (buttonId == 0) {
             /* 合法司机 */
                            ApiRequestFactory.addMyDriver(AddDriverFragment.this, cebPhone.getRightContent().trim(), cebName.getRightContent().trim(),
                                    cebJiashizhengNumber.getRightContent().trim(), joinPhotoPaths(), new ApiRequestListener() {
                                        @Override
                                        public void onSuccess(Object tag) {
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onError(VolleyError volleyError) {
                                            AppMethods.showToast(volleyError.getMessage());
                                            tvConfirm.setEnabled(true);
                                        }
                                    });
                        } else {
                            tvConfirm.setEnabled(true);
                        }
                    }
                });

                // Outside touches are ignored, so the dialog can only be left through a button,
                // and the button path is what re-enables the confirm button.
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.setLeftText("取消");
                commonDialog.setRightText("确定");
                commonDialog.showWithAnimation();
            } else {
                // 自己的司机
                ApiRequestFactory.updateMyDriver(this, cebPhone.getRightContent().trim(), cebName.getRightContent().trim(),
                        cebJiashizhengNumber.getRightContent().trim(), joinPhotoPaths(), carDriver.getId(), new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object tag) {
                        getActivity().finish();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        AppMethods.showToast(volleyError.getMessage());
                        tvConfirm.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * Joins every stored photo path with commas and drops the trailing comma: paths "a" and "b"
     * give "a,b", and an empty list gives an empty string. The add tile lives only in getPhoto, so
     * it is never joined.
     */
    final String joinPhotoPaths () {
        StringBuilder sb = new StringBuilder();
        List<DataPhoto> paths = photoAdapter.getPhotos();
        for (DataPhoto path : paths) {
            String url = path.getPath();
            sb.append(url).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * The checks run in order (name present, phone present, phone a valid mobile number, at least
     * one photo); the first failure shows its own toast and returns false.
     */
    private boolean checkInput () {
        if (TextUtils.isEmpty(cebName.getRightContent())) {
            showToast("请填写姓名");
        } else if (TextUtils.isEmpty(cebPhone.getRightContent())) {
            showToast("请填写手机号");
        } else if (!Methods.isMobileNumber(cebPhone.getRightContent())) {
            AppMethods.showToast("请输入合法手机号");
        } else if (photoAdapter.getPhotos().size() == 0) {
            AppMethods.showToast("请上传隶属关系证明图片");
        } else {
            return true;
        }

        return false;
    }

    /**
     * Packs the arguments under the keys readArguments expects and opens this fragment inside
     * TerminalActivity. driver may be null for from 1, since that path and bindDriver both accept
     * a missing driver.
     */
    public static void start (Context context, int from, DataCarDriver driver, String carId) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putSerializable("carDriver", driver);
        args.putString("carId", carId);
        TerminalActivity.startFragment(context, AddDriverFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_add_driver, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // photoPath is restored so that request code 1 in onActivityResult can still find the
        // camera file if the fragment was recreated while the camera was open.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        // The order matters: the arguments must be read before setupByMode, and initWidgets
        // creates photoAdapter, which bindDriver inside setupByMode uses.
        readArguments();

        initWidgets();
        setupByMode();
    }

    /**
     * Without arguments, source, carDriver and carId keep their current values.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            source = args.getInt("from");
            carDriver = (DataCarDriver) args.getSerializable("carDriver");
            carId = args.getString("carId");
        }
    }

    private void setupByMode() {
        cebPhone.setRightInputTypeNumber();

        // 来源界面 0 未设定  1【添加】司机  2【审核状态】司机详情  3【自己】司机详情

        if (source == 1) {
            actionBar.setTitle("添加司机");
            editing = true;
            legalConfirmRequired = true;
            actionMode = 0;
            String desc = ConfigManager.getInstance().getAddDriverDesc();
            if (!TextUtils.isEmpty(desc)) {
                final ArrayList<SpanStringItem> showStringItems = new ArrayList<>();
                showStringItems.add(new SpanStringItem("注释: ", com.talritix.luodipei.driver.R.color.text_red));
                showStringItems.add(new SpanStringItem(desc, com.talritix.luodipei.driver.R.color.color_grey_4));

                mTvInfoAddDriverHint.setText(Methods.buildSpanText(showStringItems));
                mTvInfoAddDriverHint.setVisibility(View.VISIBLE);
            }
        }
        // Source 2 reads carDriver's status, so it needs a driver. Status code "20" turns the
        // button into deleting the relationship. "-10" also shows the rejection reason, and both
        // "-10" and any other code let the user modify through MODE_ADD.
        if (source == 2) {
            actionBar.setTitle("司机详情");
            mLlStatus.setVisibility(View.VISIBLE);

            cabCertificationStatus.updateTitles("审核状态", "");
            cabCertificationStatus.setRightText(carDriver.getStatus().getStatus());
            if ("20".equals(carDriver.getStatus().getCode())) {
                cabCertificationStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_tollgate);
                mTvInfoModifyHint.setVisibility(View.VISIBLE);
                actionMode = MODE_STATUS_DETAIL;
                tvConfirm.setText("删除");
            } else if ("-10".equals(carDriver.getStatus().getCode())) {
                cabCertificationStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
                mTvFailedReason.setText(carDriver.getRejectReason());
                mTvFailedReason.setVisibility(View.VISIBLE);
                actionMode = MODE_ADD;
                tvConfirm.setText("修改");
            } else {
                cabCertificationStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d);
                actionMode = MODE_ADD;
                tvConfirm.setText("修改");
            }
        }
        // Source 3 makes the button cancel the driver from carId, with no confirmation dialog.
        if (source == 3) {
            actionBar.setTitle("司机详情");
            actionMode = MODE_DRIVER_DETAIL;
            tvConfirm.setText("删除驾驶司机");
        }

        // This runs for every source, including a null carDriver when adding.
        bindDriver(carDriver);
    }

    /**
     * Copies the driver's fields and photos into the form when cd is non-null, then styles the
     * fields by editing: editable name and phone with hints, or read-only fields. The phone stays
     * editable only while legalConfirmRequired is true, and the licence field is read-only in both
     * branches.
     */
    private void bindDriver(DataCarDriver cd) {
        if (cd != null) {
            cebName.setRightContent(cd.getRealName());
            cebPhone.setRightContent(cd.getTelephone());
            cebJiashizhengNumber.setRightContent(cd.getDriverLicense());
            // setPhotos clears the adapter first, so a null photo list leaves the grid empty.
            photoAdapter.setPhotos(cd.getPath());
        }

        if (editing) {
            cebName.setLeftTitleAndHint("*姓名", "姓名");
            cebName.setLeftTitleSpan("*姓名", 0, 1, com.talritix.luodipei.driver.R.color.text_red);
            cebName.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);

            cebPhone.setLeftTitleAndHint("*电话", "电话");
            cebPhone.setLeftTitleSpan("*电话", 0, 1, com.talritix.luodipei.driver.R.color.text_red);
            cebPhone.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
            cebPhone.setRightEnable(legalConfirmRequired);

            cebJiashizhengNumber.setLeftTitleAndHint(" 驾驶证号", "驾驶证号");
            cebJiashizhengNumber.setRightEnable(false);
        } else {
            cebName.setLeftTitleAndHint("*姓名", "");
            cebName.setLeftTitleSpan("*姓名", 0, 1, com.talritix.luodipei.driver.R.color.text_red);
            cebName.setRightEnable(false);

            cebPhone.setLeftTitleAndHint("*电话", "");
            cebPhone.setLeftTitleSpan("*电话", 0, 1, com.talritix.luodipei.driver.R.color.text_red);
            cebPhone.setRightEnable(false);
            cebJiashizhengNumber.setLeftTitleAndHint(" 驾驶证号", "");
            cebJiashizhengNumber.setRightEnable(false);
        }
    }

    /**
     * This must run before bindDriver, because it creates photoPopup and photoAdapter.
     */
    private void initWidgets() {
        actionBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks before discarding only while editing; button id 0 of that prompt
                // finishes the activity, and any other id just closes the prompt.
                if (editing) {
                    CommonDialog.create(getActivity(), "是否放弃编辑内容?", new CommonDialog.OnDialogListener() {
                        @Override
                        public void onDialogClick(int buttonId, CommonDialog dialog) {
                            dialog.dismiss();
                            if (buttonId == 0) {
                                getActivity().finish();
                            }
                        }
                    }).setLeftText("继续").setRightText("放弃").showWithAnimation();
                } else {
                    getActivity().finish();
                }
            }
        });
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        photoPopup = new PopwindowPhoto(getActivity(), new PopwindowPhoto.CallBack() {
            @Override
            public void onTakePhoto() {
                takePhoto();
                hidePhotoPopup();
            }

            @Override
            public void onSelectPhoto() {
                pickFromGallery();
                hidePhotoPopup();

            }

            @Override
            public void onCancel() {
                hidePhotoPopup();
            }
        });

        // Tile size is the screen width minus 70 density-scaled pixels, split five ways: a
        // 1080-pixel-wide screen at density 3 gives (1080 − 210) / 5 = 174 pixels per tile.
        int mCurrentWidth = (int) ((AppInfo.screenWidth - AppInfo.density * 70) / 5);
        photoAdapter = new PhotoAdapter(getActivity(), mCurrentWidth);
        mGvfsPhoto.setAdapter(photoAdapter);

        // A phone text that is empty or not a valid mobile number switches on editing and legal
        // confirmation and re-enables the button as save, so a later submit from mode 0 goes
        // through addMyDriver; a valid number changes nothing.
        cebPhone.getEvRightContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String telePhone = s.toString();
                if (TextUtils.isEmpty(telePhone) || !Methods.isMobileNumber(telePhone)) {
                    editing = true;
                    legalConfirmRequired = true;
                    tvConfirm.setEnabled(true);
                    tvConfirm.setText("保存");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return AddDriverFragment.class.getSimpleName();
    }

    PopupWindow photoPopup;

    /**
     * Shows the photo source popup centred in the window; a call while it is already showing does
     * nothing.
     */
    final void showPhotoPopup () {
        if (!photoPopup.isShowing()) {
            photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
        }
    }

    final void hidePhotoPopup () {
        if (photoPopup.isShowing()) photoPopup.dismiss();
    }

    /**
     * The gallery pick uses request code 0, which onActivityResult maps to uploading the returned
     * content URI.
     */
    protected void pickFromGallery() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 0);
    }

    private String photoPath;

    /**
     * Needs mounted external storage. It creates the image directory if needed and names the file
     * after the current time in milliseconds. The path is kept in photoPath because
     * onActivityResult for request code 1 reads the image back from it.
     */
    protected void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 隐式启动相机
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(UpLoadImgUtils.IMAGE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }

            photoPath = UpLoadImgUtils.IMAGE_DIR + System.currentTimeMillis() + ".jpg";

            // 指定相机拍摄照片保存地址
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(photoPath)));
            intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 0:低质量，1:高质量
            startActivityForResult(intentFromCapture, 1);
        } else {
            AppMethods.showToast("请确认已经插入SD卡");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Code 0 uploads the gallery URI and code 1 uploads
        // the camera file at photoPath. REQUEST_PICK_PHOTO replaces the adapter list with the
        // "urls" list returned by the photo viewer, but only while editing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 && data != null) {
                uploadPhoto(data.getData());
            }
            if (requestCode == 1) {
                uploadPhoto(Uri.fromFile(new File(photoPath)));
            }
            if (requestCode == REQUEST_PICK_PHOTO && editing && data != null) {
                // 修改
                ArrayList<DataPhoto> photos = (ArrayList<DataPhoto>) data.getSerializableExtra("urls");
                photoAdapter.setPhotos(photos);
            }
        }
    }

    // 上传照片
    private void uploadPhoto(Uri imgUri) {
        // Every path (success, error and exception) hides this loading indicator again.
        showLoading();
        Bitmap bm = null;
        try {
            // Decoding, byte conversion and local saving all run inside the try, so a failure
            // there skips the request and shows the failure toast.
            bm = UpLoadImgUtils.decodeScaledBitmap(imgUri, 500, 500); // 同时进行缩放,以免超过内存大小
            byte[] bytes = ImageUtils.bitmapToBytes(bm);
            UpLoadImgUtils.saveImageBytes(bytes);
            ApiRequestFactory.uploadPhoto(AddDriverFragment.this, 9, bytes, new ApiRequestListener() {
                @Override
                public void onSuccess(Object photoObj) {
                    hideLoading();

                    DataPhoto info = (DataPhoto) photoObj;
                    // A null result counts as a failure. addPhoto does not check MAX_PHOTOS;
                    // getCount caps what the grid shows.
                    if (info != null) {
                        photoAdapter.addPhoto(info);
                    } else {
                        AppMethods.showToast("上传失败");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    AppMethods.showToast(volleyError.getMessage());
                    hideLoading();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppMethods.showToast("上传失败");
            hideLoading();
        }
    }


    /**
     * Request code for the photo viewer opened from a photo tile, kept apart from the gallery (0)
     * and camera (1) codes.
     */
    private static final int REQUEST_PICK_PHOTO = 1000;
    PhotoAdapter photoAdapter;

    /**
     * Feeds the photo grid from photos, adding a trailing add tile, represented by addIcon, while
     * editing and under MAX_PHOTOS.
     */
    public class PhotoAdapter extends BaseAdapter {

        private final Activity activity;
        private final int itemSize;


        private ArrayList<DataPhoto> photos = new ArrayList<>();

        private static final int MAX_PHOTOS = 5;

        /**
         * A marker entry that is never stored in photos; getPhoto returns it for the slot after
         * the last photo, and equality with it marks the add tile.
         */
        DataPhoto addIcon = new DataPhoto("addIcon", "addIcon");

        public PhotoAdapter(Activity activity, int itemSize) {
            this.activity = activity;
            this.itemSize = itemSize;
        }

        /**
         * Clears its own list and copies the entries in, so later changes to the caller's
         * collection do not reach the grid; null means empty.
         */
        public void setPhotos(Collection<DataPhoto> photos) {
            this.photos.clear();
            if (photos != null) this.photos.addAll(photos);
            notifyDataSetChanged();
        }

        public void addPhotos(Collection<DataPhoto> photos) {
            if (photos != null) this.photos.addAll(photos);
            notifyDataSetChanged();
        }

        public void addPhoto(DataPhoto photo) {
            photos.add(photo);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            int count = photos.size();
            if (editing)
                return count < MAX_PHOTOS ? count + 1 : MAX_PHOTOS;
            return count;
        }

        public DataPhoto getPhoto(int position) {
            int count = photos.size();
            DataPhoto photo = null;
            if (editing) {
                // With 3 photos, position 3 is the add tile; with 5 photos there is no add tile,
                // and every position maps to a stored photo.
                photo = count < MAX_PHOTOS && position == count ? addIcon : photos.get(position);
            } else {
                photo = photos.get(position);
            }
            return photo;
        }

        @Override
        public Object getItem(int position) {
            return getPhoto(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks the add tile and 1 a photo, matching getViewTypeCount's 2, so recycled
            // views are kept apart by kind.
            return editing && addIcon.equals(getPhoto(position)) ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DataPhoto photo = getPhoto(position);
            // A recycled view is reused only when it is an ImageView. Layout params, scale type,
            // background, image and click listener are all set again because the view may have
            // served the other kind.
            ImageView imageView = (convertView != null && convertView instanceof ImageView) ? ((ImageView) convertView) : new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left_side_ic);
            if (addIcon.equals(photo)) {
                imageView.setImageResource(com.talritix.luodipei.driver.R.drawable.icon_upload_pic);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoPopup();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(photo.getType(), photo.getPath()), imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer with the current list, the tapped position and the
                        // editing flag under REQUEST_PICK_PHOTO, so an edited list comes back
                        // through onActivityResult.
                        Bundle args = new Bundle();
                        args.putSerializable("editing", editing);
                        args.putSerializable("url", photos);
                        args.putSerializable("selected", position);
                        TerminalActivity.startForResult(AddDriverFragment.this, UrlPhotoViewFragment.class, args, REQUEST_PICK_PHOTO);
                    }
                });
            }
            return imageView;
        }

        /**
         * Returns the adapter's own list rather than a copy, so callers see later additions, and
         * changes made through it skip notifyDataSetChanged.
         */
        public ArrayList<DataPhoto> getPhotos() {
            return photos;
        }
    }

    /**
     * The driver from the arguments, or null when none was given. bindDriver, the update submit
     * and the delete and cancel requests read it.
     */
    DataCarDriver carDriver;
    private String carId;

    /**
     * Handles the delete dialog: it dismisses first, then only button id 0 disables the confirm
     * button and requests deleting carDriver's relationship.
     */
    static class DeleteDriverDialogListener implements CommonDialog.OnDialogListener {
        final AddDriverFragment fragment;

        DeleteDriverDialogListener(AddDriverFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDialogClick(int buttonId, CommonDialog dialog)
        {
            dialog.dismiss();
            if (buttonId == 0) {
                this.fragment.tvConfirm.setEnabled(false);
                ApiRequestFactory.deleteMyDriver(this.fragment, this.fragment.carDriver.getId(), new DeleteDriverListener(this));
            }
        }
    }

    /**
     * Reaches the fragment through the dialog listener that created it: an error re-enables the
     * confirm button, and success finishes the activity.
     */
    static class DeleteDriverListener implements ApiRequestListener {
        final DeleteDriverDialogListener dialogListener;

        DeleteDriverListener(DeleteDriverDialogListener dialogListener) {
            this.dialogListener = dialogListener;
        }

        @Override
        public void onError(VolleyError error)
        {
            AppMethods.showToast(error.getMessage());
            this.dialogListener.fragment.tvConfirm.setEnabled(true);
        }

        @Override
        public void onSuccess(Object result)
        {
            this.dialogListener.fragment.getActivity().finish();
        }
    }

    /**
     * On success it finishes the activity and posts UpdateMyDrivers on the default EventBus for
     * its subscribers; on error it re-enables the confirm button.
     */
    static class CancelCarDriverListener implements ApiRequestListener {
        final AddDriverFragment fragment;

        CancelCarDriverListener(AddDriverFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(VolleyError error)
        {
            AppMethods.showToast(error.getMessage());
            this.fragment.tvConfirm.setEnabled(true);
        }

        @Override
        public void onSuccess(Object result)
        {
            this.fragment.getActivity().finish();
            EventBus.getDefault().post(new UpdateMyDrivers());
        }
    }
}
