/*
 * Shows an order's electronic receipt images in a swipeable pager and lets the user upload more or
 * delete the one on screen. launch packs the company id, order number and existing receipt paths
 * into arguments. onCreateView binds views and reads those arguments, then setupViews builds one
 * server-loaded ImageView per path and the photo-source popup. The continue button opens the popup
 * once storage and camera permissions are granted. A gallery pick or camera shot returns in
 * onActivityResult, which uploads a downscaled copy and, on success, appends a preview page.
 * photoViews and receiptUrls stay aligned index by index, and currentPage, kept by the pager
 * listener, chooses which entry delete removes on the server and locally.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.ImageUtils;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.permission.PermissionsManager;
import com.talritix.common.permission.PermissionsResultAction;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.popupwindow.PopwindowCertificationPhoto;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ReceiptFragment extends BaseFragment {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.delete_btn)
    LinearLayout deleteBtn;
    @InjectView(R.id.continue_to_upload_btn)
    TextView continueToUploadBtn;
    @InjectView(R.id.default_img)
    ImageView defaultImg;
    @InjectView(R.id.default_notice_ll)
    LinearLayout defaultNoticeLl;
    /**
     * Pages shown by the pager. Index i holds the image for receiptUrls.get(i). The adapter reads
     * this same list, so every change must be followed by notifyDataSetChanged.
     */
    ArrayList<View> photoViews;
    PopwindowCertificationPhoto photoPopup;
    PagerAdapter pagerAdapter;
    /**
     * Server paths of the order's receipts, taken from the arguments, then appended to and removed
     * from in step with photoViews.
     */
    ArrayList<String> receiptUrls;


    //调用系统摄像头，存放拍照的图片的临时地址
    private String photoFilePath;//摄像头拍下的
    Uri imageUri;//正在上传的图片，重试时再次使用

    private String companyId;
    private String orderNum;
    /**
     * Index of the page the pager last reported as selected. It starts at 0, and delete passes it
     * straight to deleteReceipt.
     */
    public int currentPage;
    /**
     * Downscaled copy of the most recently picked or captured image, shown by the page that
     * addReceipt appends after a successful upload.
     */
    private Bitmap previewBitmap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receip_fragment, null);
        ButterKnife.inject(this, view);
        // Arguments must be read here, before onViewCreated runs setupViews, because setupViews
        // reads receiptUrls.
        loadArguments();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported to MobclickAgent under getTitle(), and onPause ends the same page
        // name.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens this fragment inside TerminalActivity. These keys are the ones loadArguments reads
     * back, so the two must change together.
     */
    public static void launch(Context context, String companyId, String orderNum, ArrayList<String> receiptUrls) {
        Bundle args = new Bundle();
        args.putString("companyId", companyId);
        args.putString("orderNum", orderNum);
        args.putStringArrayList("receiptUrlList", receiptUrls);
        TerminalActivity.start(context, ReceiptFragment.class, args);
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments, companyId, orderNum and receiptUrls all stay null.
        if (args != null) {
            companyId = args.getString("companyId");
            orderNum = args.getString("orderNum");
            receiptUrls = args.getStringArrayList("receiptUrlList");
        }
    }

    private void setupViews() {
        // The button reads "upload" while there are no receipts and "continue upload" otherwise.
        // addReceipt and the delete callback reapply this same rule.
        if (receiptUrls.size() == 0) {
            continueToUploadBtn.setText("上传");
        } else {
            continueToUploadBtn.setText("继续上传");
        }
        actionBar.setButtonWithIcon("返回", 1,
                R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // Both action-bar buttons only finish the host activity. Uploads and deletes have already
        // gone to the server when they happened.
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                getActivity().finish();
            }
        });
        actionBar.setButton("完成", 4, R.color.color_orange_1);
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                getActivity().finish();
            }
        });
        // Each popup choice starts its picker and then closes the popup. The picked or captured
        // image comes back later in onActivityResult.
        photoPopup = new PopwindowCertificationPhoto(getActivity(), new PopwindowCertificationPhoto.CallBack() {
            @Override
            public void onSelectPhoto() {
                pickFromGallery();
                dismissPhotoMenu();
            }

            @Override
            public void onTakePhoto() {
                takePhoto();
                dismissPhotoMenu();
            }

            @Override
            public void onCancel() {
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
                // dismissPhotoMenu repeats the isShowing check, so after the dismiss above this
                // call finds the popup already closed.
                dismissPhotoMenu();
            }
        });
        photoPopup.setShowImgVisible(false);
        photoPopup.setShowTextVisible(true);
        photoPopup.setCancelText("稍后上传");
        photoPopup.setPhotoText("拍摄");
        photoPopup.setPhotoSelectText("照片选择");
        photoViews = new ArrayList<>();
        // Each image URL is clientDriverUrl + "/DriverApiV2/getImg?path=" + the stored path. For
        // example, path "a/b.jpg" gives ".../DriverApiV2/getImg?path=a/b.jpg", with the path
        // appended as it is.
        if (receiptUrls != null && receiptUrls.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            defaultNoticeLl.setVisibility(View.GONE);
            for (int i = 0; i < receiptUrls.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                StringBuffer stringBuffer = new StringBuffer(ApiRequestFactory.clientDriverUrl + "/DriverApiV2/");
                stringBuffer.append("getImg?");
                stringBuffer.append("path=" + receiptUrls.get(i));
                ImageLoader.getInstance().displayImage(stringBuffer.toString(), imageView);
                photoViews.add(imageView);
            }
        } else {
            // With no receipts the notice replaces the pager. The adapter still receives the empty
            // list, which addReceipt fills later.
            defaultNoticeLl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }

        pagerAdapter = new ViewPagerAdapter(photoViews);
        viewPager.setAdapter(pagerAdapter);
        // Only onPageSelected does work: it records the page that the delete button acts on.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Serves the fragment's own photoViews list rather than a copy. Pages therefore change by
     * editing that list and calling notifyDataSetChanged.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page key is the page view itself, as returned by instantiateItem, so matching
            // is by identity.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager. It stays in views and is added again when
            // its page is needed.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        //返回POSITION_NONE，notifyDataSetChanged时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Appends a page for a just-uploaded receipt and jumps to it. The page shows previewBitmap,
     * not an image fetched from the stored path.
     */
    final void addReceipt(String url, String id) {
        //add view
        if (photoViews.size() == 0) {
            defaultNoticeLl.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(previewBitmap);
        photoViews.add(imageView);
        pagerAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the pager already counts the new page; with 3 pages
        // the new one is index 2. The pager's onPageSelected then updates currentPage.
        viewPager.setCurrentItem(photoViews.size() - 1);

        //add receiptUrl
        receiptUrls.add(url);
        // Same label rule as in setupViews.
        if (receiptUrls.size() >= 1) {
            continueToUploadBtn.setText("继续上传");
        } else {
            continueToUploadBtn.setText("上传");
        }

    }

    /**
     * Deletes the receipt at position on the server and, only on success, removes it from both
     * lists and refreshes the pager. The delete button is unclickable until the request answers,
     * so a second delete cannot start meanwhile.
     */
    private void deleteReceipt(final int position) {


        LogUtils.info("xiaoming", "删除位置position=" + position + ",url=" + receiptUrls.get(position));
        showLoading();
        deleteBtn.setClickable(false);

        ApiRequestFactory.deleteReceipt(this, orderNum, companyId, receiptUrls.get(position), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {


                AppMethods.toast("电子回单删除成功");
                deleteBtn.setClickable(true);

                hideLoading();
                // Removing the only remaining page brings back the empty-state notice in place of
                // the pager.
                if (photoViews.size() == 1) {
                    photoViews.remove(position);
                    defaultNoticeLl.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                } else {
                    photoViews.remove(position);
                }
                // The path is removed at the same index as the view, which keeps photoViews and
                // receiptUrls aligned.
                receiptUrls.remove(position);
                if (receiptUrls.size() >= 1) {
                    continueToUploadBtn.setText("继续上传");
                } else {
                    continueToUploadBtn.setText("上传");
                }
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
                // shortened list.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                // On failure nothing local changes. The button is re-enabled, and the error's own
                // message is toasted after the generic one.
                AppMethods.toast("电子回单删除失败");
                deleteBtn.setClickable(true);

                hideLoading();
                AppMethods.toast(error.getMessage());
            }
        });
    }

    /**
     * The injector binds this through a debouncing listener. One handler serves both buttons and
     * branches on the view id.
     */
    @OnClick({R.id.delete_btn, R.id.continue_to_upload_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_btn://删除这一个
                // currentPage only points at a page when pages exist, so an empty pager gets a
                // toast instead.
                if (photoViews.size() > 0) {
                    deleteReceipt(currentPage);
                } else {
                    showToast("无可删除的回单！");
                }
                break;
            case R.id.continue_to_upload_btn://继续上传
                showPhotoMenu();
                break;
        }
    }

    /**
     * Decodes the image at uri with decodeSampledBitmap and bounds 500 by 500, turns it into bytes
     * and posts it for this order and company. imageUri is stored first so the retry dialog can
     * resend the same image. Any exception while decoding or building the request lands in the
     * outer catch, which toasts a failure and hides the loader.
     */
    private void uploadImage(Uri uri){
        showLoading();
        imageUri = uri;
        try {
            Bitmap imageDisplay = UpLoadImgUtils.decodeSampledBitmap(imageUri,
                    500, 500);
            byte[] imgBuff = ImageUtils.bitmapToBytes(imageDisplay);
            UpLoadImgUtils.logImageSize(imgBuff);

            ApiRequestFactory.uploadReceipt(this, orderNum, companyId, imgBuff, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    LogUtils.info("xiaoming", response.toString());
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // getInt throws JSONException when errno is missing, and the catch below
                        // reports that as a failed upload. Any nonzero errno gives the same toast.
                        int errno = object.getInt("errno");
                        if (errno == 0) {
                            AppMethods.toast("上传电子回单成功");
                            JSONObject data = object.getJSONObject("data");
                            String path = data.getString("path");
                            String type = data.getString("type");

                            // The returned data.path becomes the new entry in receiptUrls, and
                            // data.type is passed as addReceipt's second argument.
                            addReceipt(path, type);
                        } else {
                            AppMethods.toast("上传电子回单失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppMethods.toast("上传电子回单失败");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtils.debug(error.toString());
                    hideLoading();
                    // On a network error the dialog offers cancel and retry. Tag 0 calls
                    // uploadImage again with the saved imageUri, which shows the loader again. Any
                    // other tag only closes the dialog.
                    CommonDialog dialog = CommonDialog.create(getActivity(),
                            "网络错误，重试或者取消", new CommonDialog.OnDialogListener() {
                                @Override
                                public void onDialogClick(int tag, CommonDialog dialog) {
                                    if (1 != tag) {
                                        if (0 == tag) {
                                            uploadImage(imageUri);
                                        }
                                    }

                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog.setLeftText("取消");
                    dialog.setRightText("重试");
                    dialog.showWithAnimation();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            AppMethods.toast("上传电子回单失败");
            hideLoading();
        }
    }
    //    弹出拍照框
    private void showPhotoMenu() {
        // Nothing happens while the popup is already showing. The popup opens at once if storage
        // read/write and camera are all granted. Otherwise they are requested, and it opens from
        // onGranted.
        if (!photoPopup.isShowing()) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            boolean grantedPermission = PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions);
            if (grantedPermission) {
                photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
            } else {
                PermissionsManager.getInstance().requestPermissions(getActivity(), permissions, new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // A denial shows a dialog. Tag 0 opens the system settings screen, and
                        // every tag closes the dialog.
                        CommonDialog dialog = CommonDialog.create(getActivity(),
                                "请授权读写权限，以及照相权限!",
                                new CommonDialog.OnDialogListener() {
                                    @Override
                                    public void onDialogClick(int tag, CommonDialog dialog) {
                                        if (1 != tag) {
                                            if (0 == tag) {
                                                getActivity().startActivity(new Intent("android.settings.SETTINGS"));
                                            }
                                        }

                                        dialog.dismiss();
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
     * Closes the popup only when it is showing, so repeated calls do nothing.
     */
    final void dismissPhotoMenu() {
        if (photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }

    //  相册选择
    protected void pickFromGallery() {
        // Request code 0 marks a gallery pick in onActivityResult, and the chosen image's URI
        // comes back as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    //    拍照
    protected void takePhoto() {
        // The camera output goes to external storage, so when no media is mounted only a toast is
        // shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 调用系统摄像头
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String storage = UpLoadImgUtils.CAMERA_DIR;
            File dirFile = new File(storage);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // A millisecond timestamp names each shot, so successive photos get separate files in
            // CAMERA_DIR.
            photoFilePath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis() + ".jpg";
            Uri uri = Uri.fromFile(new File(photoFilePath));
            // With EXTRA_OUTPUT the camera app writes the image to this file. onActivityResult
            // therefore rebuilds the URI from photoFilePath instead of reading the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Request code 1 marks a camera shot in onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            AppMethods.toast("请确认已经插入SD卡");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending photo path is saved so that a recreated fragment can still find the camera's
        // file when the result arrives. onViewStateRestored reads it back.
        outState.putString("photoFilePath", photoFilePath);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            photoFilePath = savedInstanceState.getString("photoFilePath");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageDate) {
        super.onActivityResult(requestCode, resultCode, imageDate);
        // Gallery results are accepted whenever data is present, without checking resultCode.
        if (requestCode == 0) {
            if (null != imageDate) {
                imageUri = imageDate.getData();
                LogUtils.debug("相册中选择的 = " + imageUri.toString());

                // The preview is decoded after the upload is handed off. addReceipt is reached
                // only from the upload's success callback and shows whatever previewBitmap holds
                // then. A failed decode leaves the previous bitmap in place.
                uploadImage(imageUri);
                try {
                    previewBitmap = UpLoadImgUtils.decodeSampledBitmap(imageUri,
                            500, 500);
                } catch (FileNotFoundException e) {
                }

            }
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The result Intent is not read. The photo comes from the file path chosen in
            // takePhoto, restored from saved state if the fragment was recreated.
            imageUri = Uri.fromFile(new File(photoFilePath));
            uploadImage(imageUri);

            try {
                previewBitmap = UpLoadImgUtils.decodeSampledBitmap(imageUri,
                        500, 500);
            } catch (FileNotFoundException e) {
            }
        }
    }

    @Override
    protected String getTitle() {
        return ReceiptFragment.class.getSimpleName();
    }
}
