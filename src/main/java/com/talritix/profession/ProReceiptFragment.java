/*
 * Shows one order link's receipt images in a swipeable pager and, when allowed, lets the user
 * delete the current image or add one from the camera or gallery, syncing each change with the
 * server. Launch arguments supply a ProImgInfo and a canModify flag; onCreateView binds views and
 * reads them, then onViewCreated builds the action bar, photo popup and pager. A chosen image
 * returns through onActivityResult, is downsampled and uploaded, and only a successful response
 * appends both a page view and an Img entry. Deletes also wait for server success before removing
 * the same index from imageViews and imgInfo.imgs, which are kept in matching order. Destroying
 * the view posts an UpdateBatch event.
 */
package com.talritix.profession;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.profession.even.UpdateBatch;
import com.talritix.profession.modle.ProImgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ProReceiptFragment extends BaseFragment {


    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.viewPager)
    android.support.v4.view.ViewPager viewPager;
    @InjectView(com.talritix.luodipei.driver.R.id.delete_btn)
    LinearLayout deleteBtn;
    @InjectView(com.talritix.luodipei.driver.R.id.continue_to_upload_btn)
    TextView continueToUploadBtn;
    @InjectView(com.talritix.luodipei.driver.R.id.default_img)
    ImageView defaultImg;
    @InjectView(com.talritix.luodipei.driver.R.id.default_notice_ll)
    LinearLayout defaultNoticeLl;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Receipt data from the arguments; odLinkId identifies the order in upload and delete calls,
     * and imgs holds one entry per pager page, in page order.
     */
    ProImgInfo imgInfo;
    /**
     * Page views, shared by reference with ViewPagerAdapter, so changing this list and calling
     * notifyDataSetChanged changes the pager.
     */
    ArrayList<View> imageViews;
    PagerAdapter pagerAdapter;

    /**
     * Index of the page on screen, kept current by onPageSelected and used as the delete index; it
     * starts at 0, the pager's first page.
     */
    public int currentPage;
    PopwindowCertificationPhoto popupWindow;
    /**
     * File the camera app writes into; saved in instance state so the capture result can still be
     * found if the fragment is recreated while the camera is open.
     */
    private String currentPhotoPath;
    /**
     * Locally decoded copy of the image being uploaded; addImage puts it on the new page instead
     * of downloading it again.
     */
    private Bitmap bitmap;
    private Uri imageUri;
    /**
     * When false the done button and the bottom bar with delete and upload are hidden, leaving a
     * read-only viewer.
     */
    private boolean canModify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the host attaches the returned view.
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.receip_fragment, null);
        ButterKnife.inject(this, view);

        // Runs after injection and before onViewCreated, so imgInfo and canModify are ready when
        // setupViews is considered.
        loadArguments();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a data argument imgInfo stays null and the bound views are left as inflated.
        if (imgInfo != null) {
            setupViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Sent every time the view goes away, whether or not anything changed, so subscribers can
        // refresh receipt data after both edit and read-only visits.
        EventBus.getDefault().post(new UpdateBatch());
    }

    /**
     * Opens the fragment inside TerminalActivity in editable mode; startReadOnly below differs
     * only in passing canModify false.
     */
    public static void start(Context context, ProImgInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        bundle.putBoolean("canModify", true);
        TerminalActivity.startFragment(context, ProReceiptFragment.class, bundle);
    }

    public static void startReadOnly(Context context, ProImgInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        bundle.putBoolean("canModify", false);
        TerminalActivity.startFragment(context, ProReceiptFragment.class, bundle);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            imgInfo = (ProImgInfo) bundle.getSerializable("data");
            // getBoolean yields false when the key is missing, so arguments without canModify open
            // read-only.
            canModify = bundle.getBoolean("canModify");
        }
    }

    /**
     * Requires imgInfo to be non-null; builds the action bar, the photo popup and the pager pages
     * from imgInfo.imgs.
     */
    private void setupViews() {
        // An empty list gets the plain upload label, any existing image the continue-upload label;
        // addImage and deleteImage keep this rule after each change.
        if (imgInfo.imgs.size() == 0) {
            continueToUploadBtn.setText("上传");
        } else {
            continueToUploadBtn.setText("继续上传");
        }

        actionBar.setIconButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // Back and done both just finish the host activity; nothing needs saving because every
        // upload and delete has already gone to the server.
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                getActivity().finish();
            }
        });
        actionBar.setTextButton("完成", 4, com.talritix.luodipei.driver.R.color.color_orange_1);
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                getActivity().finish();
            }
        });

        if (!canModify) {
            actionBar.setRightVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else {
            actionBar.setRightVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        }

        // Each popup choice launches its picker and then closes the popup; the results come back
        // through onActivityResult with request code 0 or 1.
        popupWindow = new PopwindowCertificationPhoto(getActivity(), new PopwindowCertificationPhoto.CallBack() {
            @Override
            public void onSelectPhoto() {
                pickFromGallery();
                dismissPopup();
            }

            @Override
            public void onTakePhoto() {
                takePhoto();
                dismissPopup();
            }

            @Override
            public void onCancel() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                dismissPopup();
            }
        });

        popupWindow.setShowImgVisible(false);
        popupWindow.setShowTextVisible(true);
        popupWindow.setCancelText("稍后上传");
        popupWindow.setPhotoText("拍摄");
        popupWindow.setPhotoSelectText("照片选择");

        imageViews = new ArrayList<>();

        // 初始化ViewPager
        if (imgInfo.imgs != null && imgInfo.imgs.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            defaultNoticeLl.setVisibility(View.GONE);
            for (int i = 0; i < imgInfo.imgs.size(); i++) {
                ProImgInfo.Img img = imgInfo.imgs.get(i);
                ImageView imageView = new ImageView(getActivity());
                // Existing images are loaded asynchronously by ImageLoader from a URL built from
                // each entry's path and name, so pages may appear blank until loading ends.
                ImageLoader.getInstance().displayImage(ApiRequestFactory.getReceiptImageUrl
                        (img.path, img.name), imageView);
                imageViews.add(imageView);
            }
        } else {
            defaultNoticeLl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }

        // The adapter is created even with an empty list so later uploads can add pages to the
        // same list.
        pagerAdapter = new ViewPagerAdapter(imageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 更新当前的position
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called after a successful upload with the name and path returned by the server. It adds a
     * page showing the locally decoded bitmap, updates the pager, jumps to the new page and
     * records a matching Img entry.
     */
    private void addImage(String name, String path) {
        // The first page after an empty state must swap the notice for the pager or the new image
        // would stay hidden.
        if (imageViews.size() == 0) {
            defaultNoticeLl.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(bitmap);
        imageViews.add(imageView);

        pagerAdapter.notifyDataSetChanged();
        // Jumps to the new last page; with two pages already shown, the new page has index 2.
        viewPager.setCurrentItem(imageViews.size() - 1);

        ProImgInfo.Img img = new ProImgInfo.Img();
        img.name = name;
        img.path = path;

        imgInfo.imgs.add(img);

        // After an add the list holds at least one entry, so this always picks the continue-upload
        // label.
        if (imgInfo.imgs.size() >= 1) {
            continueToUploadBtn.setText("继续上传");
        } else {
            continueToUploadBtn.setText("上传");
        }
    }

    /**
     * Asks the server to delete the image at index, identified by its name and the order's
     * odLinkId, and changes local state only after success.
     */
    private void deleteImage(final int index) {
        showLoading();
        // Disabled until the response arrives, so a second tap cannot send another delete for the
        // same index.
        deleteBtn.setClickable(false);
        ApiRequestFactory.deleteReceiptImage(this, imgInfo.odLinkId, imgInfo.imgs
                .get(index).name, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                AppMethods.showToast("电子回单删除成功");
                deleteBtn.setClickable(true);
                hideLoading();

                // Removing the only page brings back the empty-state notice.
                if (imageViews.size() == 1) {
                    imageViews.remove(index);
                    defaultNoticeLl.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                } else {
                    imageViews.remove(index);
                }

                // Removed at the same index as the page view so imageViews and imgs stay aligned
                // for later deletes.
                imgInfo.imgs.remove(index);
                if (imgInfo.imgs.size() >= 1) {
                    continueToUploadBtn.setText("继续上传");
                } else {
                    continueToUploadBtn.setText("上传");
                }

                // getItemPosition returns POSITION_NONE, so this rebuilds every page and the
                // removed one disappears.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                AppMethods.showToast("电子回单删除失败");
                deleteBtn.setClickable(true);
                hideLoading();

                // A server-supplied message is shown after the generic failure toast.
                if (error instanceof ApiError) {
                    ApiError err = (ApiError) error;
                    if (!TextUtils.isEmpty(err.getMessage())) {
                        AppMethods.showToast(error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Bound to both bottom buttons; delete removes the page on screen, continue-upload opens the
     * photo picker.
     */
    @OnClick({com.talritix.luodipei.driver.R.id.delete_btn, com.talritix.luodipei.driver.R.id.continue_to_upload_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.talritix.luodipei.driver.R.id.delete_btn:
                // currentPage indexes both lists; on the third page this calls deleteImage(2).
                if (imageViews.size() > 0) {
                    deleteImage(currentPage);
                } else {
                    showToast("无可删除的回单！");
                }
                break;

            case com.talritix.luodipei.driver.R.id.continue_to_upload_btn:
                showPhotoPicker();
                break;

            default:
                break;
        }
    }

    /**
     * Decodes the image at uri with a 500 by 500 target, encodes it to bytes and uploads them for
     * the order; a successful response triggers addImage.
     */
    private void uploadImage(Uri uri) {
        showLoading();
        imageUri = uri;

        try {
            Bitmap bmp = UpLoadImgUtils.decodeSampledBitmap(uri, 500, 500);
            byte[] bytes = ImageUtils.bitmapToBytes(bmp);
            UpLoadImgUtils.logImageSize(bytes);

            // Nothing is sent for empty bytes or when imgInfo is null.
            if (bytes.length != 0 && imgInfo != null) {
                ApiRequestFactory.uploadOrderImage(this, imgInfo.odLinkId, bytes,
                        new ApiRequestListener() {
                            @Override
                            public void onSuccess(Object response) {
                                hideLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(response
                                            .toString());
                                    // errno 0 marks success; the new image's name and path are
                                    // read from res.img_info and stored with the added page.
                                    if (jsonObject.getInt("errno") == 0) {
                                        AppMethods.showToast("上传电子回单成功");
                                        JSONObject img = jsonObject.getJSONObject
                                                ("res").getJSONObject("img_info");
                                        String name = img.getString("name");
                                        String path = img.getString("path");

                                        addImage(name, path);
                                    } else {
                                        AppMethods.showToast("上传电子回单失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppMethods.showToast("上传电子回单失败");
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                hideLoading();

                                // Only an ApiError that carries a message produces a toast; other
                                // errors just hide the loading indicator.
                                if (error instanceof ApiError) {
                                    ApiError _error = (ApiError) error;
                                    if (!TextUtils.isEmpty(_error.getMessage())) {
                                        showToast(_error.getMessage());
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
     * Shows the photo popup unless it is already open, first making sure storage and camera
     * permissions are granted.
     */
    private void showPhotoPicker() {
        if (!popupWindow.isShowing()) {
            // The same three permissions are checked and requested, so the popup opens immediately
            // when all are held and otherwise only after the user grants them.
            if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                popupWindow.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
            } else {
                PermissionsManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        popupWindow.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial a dialog offers to open system settings; tag 0 opens them, tag
                        // 1 only closes the dialog.
                        CommonDialog commonDialog = CommonDialog.create(getActivity(), "请授权读写权限，以及照相权限!", new CommonDialog.OnDialogListener() {
                            @Override
                            public void onDialogClick(int tag, CommonDialog dialog) {
                                switch (tag) {
                                    case 0:
                                        getActivity().startActivity(new Intent(Settings
                                                .ACTION_SETTINGS));
                                        break;
                                    case 1:

                                        break;
                                }
                                dialog.dismiss();
                            }
                        });

                        commonDialog.setLeftText("取消");
                        commonDialog.setRightText("确定");
                        commonDialog.showWithAnimation();
                    }
                });
            }
        }
    }

    /**
     * To dismiss popup.
     */
    final void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * To choose pic from gallery.
     */
    protected void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 0 marks a gallery pick in onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * To take photo
     */
    protected void takePhoto() {
        String state = Environment.getExternalStorageState();
        // The camera output file lives on external storage, so capture is offered only when that
        // storage is mounted.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = new File(UpLoadImgUtils.CAMERA_DIR);
            if (!path.exists()) {
                path.mkdirs();
            }
            // A millisecond timestamp gives each capture its own file name under CAMERA_DIR.
            currentPhotoPath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis() +
                    ".jpg";
            // With EXTRA_OUTPUT the camera writes the full image to this file rather than
            // returning it in the result intent, which is why onActivityResult rebuilds the uri
            // from currentPhotoPath.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(currentPhotoPath)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Request code 1 marks a camera capture in onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            AppMethods.showToast("请确认已经插入SD卡");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onViewStateRestored, which reads the path back so a capture result can still
        // be matched after recreation.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
    }

    /**
     * Gallery results need a non-null intent carrying the image uri; camera results need RESULT_OK
     * and a saved path because the image is in the file, not in the intent. The upload starts
     * before bitmap is decoded, and addImage reads bitmap only when the upload callback reports
     * success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0: 相册, 1: 拍照
        if (requestCode == 0 && data != null) {
            Uri uri = data.getData();
            LogUtils.debug("相册中选择的 = " + uri.toString());
            uploadImage(uri);
            try {
                bitmap = UpLoadImgUtils.decodeSampledBitmap(uri, 500, 500);
            } catch (FileNotFoundException e) {
            }
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && currentPhotoPath != null) {
            Uri uri = Uri.fromFile(new File(currentPhotoPath));
            uploadImage(uri);
            try {
                bitmap = UpLoadImgUtils.decodeSampledBitmap(uri, 500, 500);
            } catch (FileNotFoundException e) {
            }
        }
    }

    @Override
    protected String getTitle() {
        // Used as the page name for the Umeng page start and end calls in onResume and onPause.
        return ProReceiptFragment.class.getSimpleName();
    }

    /**
     * Pager adapter whose pages are the views in the shared list, so page position equals list
     * index.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> images;

        /**
         * @param images 是要滑动的那些视图
         */
        public ViewPagerAdapter(ArrayList<View> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        // 出现的view与要展现的view是否是同一个
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so identity is the match.
            return view == object;
        }

        @Override
        // 滑动时删除view
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);// 删除页卡
        }

        /**
         * Adds the list's own view instead of a copy, so each view can be attached to the pager at
         * most once.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 这个方法用来实例化页卡
            ((ViewPager) container).addView(images.get(position));
            return images.get(position);
        }

        @Override
        // 是notifyDataSetChanged能够更新数据
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
