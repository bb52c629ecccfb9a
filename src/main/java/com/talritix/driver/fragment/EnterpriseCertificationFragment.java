/*
 * Shows a company verification form, fills it from the server, collects document photos and
 * submits the result as JSON. Views are bound by ButterKnife. onViewCreated then installs the
 * card-type listener and photo popup before loadInfo, whose fillForm ticks a radio button so that
 * listener sets cardType and the visible sections. Tapping an upload frame records uploadSlot and
 * either offers gallery or camera, or opens a preview of the existing photo. onActivityResult
 * uploads the chosen image and showPhoto stores the server's DataPhoto in the slot's field.
 * clickConfirm runs validateInput, then posts buildInfoJson.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.ImageUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataIdentificationInfo;
import com.talritix.driver.data.DataPhoto;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.popupwindow.PopwindowPhoto;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class EnterpriseCertificationFragment extends BaseFragment {

    /**
     * Request code for the preview screen. It differs from the codes 0 (gallery) and 1 (camera) so
     * onActivityResult can tell the three results apart.
     */
    public static final int photoRequestCode = 1000;

    /**
     * Opens the form inside ResizeActivity with no arguments.
     */
    public static void start(Context context) {
        ResizeActivity.start(context, EnterpriseCertificationFragment.class, null);
    }

    //Views
    @InjectView(R.id.ceb_company_name)
    CommonEditBar mCebCompanyName;
    @InjectView(R.id.ceb_company_owner)
    CommonEditBar mCebCompanyOwner;
    @InjectView(R.id.rb_three)
    RadioButton mRbThree;
    @InjectView(R.id.rb_three_in_one)
    RadioButton mRbThreeInOne;
    @InjectView(R.id.rg_type)
    RadioGroup mRgType;
    /**
     * Holds the three separate-licence number fields. The card-type listener shows it only when
     * cardType is 0.
     */
    @InjectView(R.id.ll_type_three)
    LinearLayout mLlTypeThree;
    @InjectView(R.id.ceb_three_in_one)
    CommonEditBar mCebThreeInOne;
    @InjectView(R.id.ceb_company_address)
    CommonEditBar mCebCompanyAddress;
    @InjectView(R.id.ceb_company_phone)
    CommonEditBar mCebCompanyPhone;
    @InjectView(R.id.ceb_contact_name)
    CommonEditBar mCebContactName;
    @InjectView(R.id.ceb_contact_phone)
    CommonEditBar mCebContactPhone;
    @InjectView(R.id.ceb_contact_email)
    CommonEditBar mCebContactEmail;
    @InjectView(R.id.iv_upload_three_in_one)
    ImageView mIvUploadThreeInOne;
    @InjectView(R.id.fl_upload_three_in_one)
    FrameLayout mFlUploadThreeInOne;
    /**
     * Holds the three separate-licence upload frames, which are shown and hidden together with
     * mLlTypeThree.
     */
    @InjectView(R.id.ll_upload_three)
    LinearLayout mLlUploadThree;
    @InjectView(R.id.tv_certification)
    TextView mTvCertification;
    @InjectView(R.id.iv_business_licence)
    ImageView mIvBusinessLicence;
    @InjectView(R.id.fl_business_licence)
    FrameLayout mFlBusinessLicence;
    @InjectView(R.id.iv_organization_code)
    ImageView mIvOrganizationCode;
    @InjectView(R.id.fl_organization_code)
    FrameLayout mFlOrganizationCode;
    @InjectView(R.id.iv_tax_registration)
    ImageView mIvTaxRegistration;
    @InjectView(R.id.fl_tax_registration)
    FrameLayout mFlTaxRegistration;
    @InjectView(R.id.action_bar)
    TopActionBar mActionBar;
    @InjectView(R.id.ceb_business_licence)
    CommonEditBar mCebBusinessLicence;
    @InjectView(R.id.ceb_organization_code)
    CommonEditBar mCebOrganizationCode;
    @InjectView(R.id.ceb_tax_registration)
    CommonEditBar mCebTaxRegistration;
    /**
     * Shows the server's reject reason. fillForm hides it when the reason is null or empty.
     */
    @InjectView(R.id.tv_failed_reason)
    TextView tvFailedReason;

    //Variables
    int cardType = 0; // 证件类型，0是三证，1是三证合一
    /**
     * Each holds the server's record of an uploaded document, and null means none yet. clickUpload
     * uses null to choose the popup over the preview, and validateInput requires the ones for the
     * current cardType.
     */
    DataPhoto threeInOnePhoto, businessLicencePhoto, organizationCodePhoto, taxRegistrationPhoto;
    /**
     * Created in setupViews, so showPhotoPopup and dismissPhotoPopup must not run before
     * onViewCreated.
     */
    PopwindowPhoto photoPopup;
    /**
     * File the camera app is told to write to. It is saved across recreation because
     * onActivityResult reads it when the camera result returns.
     */
    private String capturePath;

    private int uploadSlot = -1; // 0三证合一，1组织机构代码，2营业执照，3税务登记证

    /**
     * The slot numbers do not follow the layout order. The business licence frame maps to 2 and
     * the organization code frame to 1, matching the cases in showPhoto.
     */
    @OnClick({R.id.fl_upload_three_in_one, R.id.fl_business_licence, R.id.fl_tax_registration, R.id.fl_organization_code})
    void clickUpload(final View view) {
        DataPhoto photo = null;
        switch (view.getId()) {
            case R.id.fl_upload_three_in_one:
                uploadSlot = 0;
                photo = threeInOnePhoto;
                break;
            case R.id.fl_business_licence:
                uploadSlot = 2;
                photo = businessLicencePhoto;
                break;
            case R.id.fl_organization_code:
                uploadSlot = 1;
                photo = organizationCodePhoto;
                break;
            case R.id.fl_tax_registration:
                uploadSlot = 3;
                photo = taxRegistrationPhoto;
                break;
            default:
                uploadSlot = -1;
                break;
        }
        if (uploadSlot >= 0) {
            // An empty slot offers gallery or camera. A filled slot opens the preview, whose
            // result can replace or clear the photo through onActivityResult.
            if (photo == null) {
                showPhotoPopup();
            } else {
                PicturePreviewFragment.startWithPhoto(this, photo, 1, true, photoRequestCode);
            }
        }
    }

    @OnClick(R.id.tv_certification)
    void clickConfirm() {
        if (validateInput()) {
            // Nothing is sent unless validateInput passes. On success the host activity is closed.
            // On failure the Volley error message is shown and the form stays as typed.
            ApiRequestFactory.submitIdentification(this, buildInfoJson(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    AppMethods.showToast("认证已提交,请耐心等待");
                    getActivity().finish();
                }

                @Override
                public void onError(VolleyError error) {
                    AppMethods.showToast(error.getMessage());
                }
            });
        }
    }

    /**
     * Build json for info
     *
     * @return json of info input by user
     */
    private String buildInfoJson() {
        // Every text value is trimmed, matching the trimmed emptiness checks in validateInput.
        // Only the chosen card type's numbers and photos are set. For example, with cardType 1
        // only creditCode and totalPhoto are filled, and the three licence numbers and photos are
        // left untouched on info, even if the fields still hold text.
        DataIdentificationInfo info = new DataIdentificationInfo();

        info.setCompanyName(mCebCompanyName.getRightContent().trim());
        info.setCorporation(mCebCompanyOwner.getRightContent().trim());
        // Sent as the string "0" or "1", the same form fillForm compares against when reading the
        // server's answer.
        info.setCardType(String.valueOf(cardType));
        if (cardType == 0) {
            info.setBusinessLicence(mCebBusinessLicence.getRightContent().trim());
            info.setOrganizationCode(mCebOrganizationCode.getRightContent().trim());
            info.setTaxRegistration(mCebTaxRegistration.getRightContent().trim());
            info.setBusinessLicencePhoto(businessLicencePhoto);
            info.setOrganizationCodePhoto(organizationCodePhoto);
            info.setTaxRegistrationPhoto(taxRegistrationPhoto);
        } else {
            info.setCreditCode(mCebThreeInOne.getRightContent().trim());
            info.setTotalPhoto(threeInOnePhoto);
        }
        info.setAddress(mCebCompanyAddress.getRightContent().trim());
        info.setTelephone(mCebCompanyPhone.getRightContent().trim());
        info.setContactName(mCebContactName.getRightContent().trim());
        info.setContactTelephone(mCebContactPhone.getRightContent().trim());
        info.setContactEmail(mCebContactEmail.getRightContent().trim());
        return info.toJson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera or picker can cause this fragment to be recreated before its result arrives.
        // Restoring the path and slot lets onActivityResult find the captured file and showPhoto
        // pick the right field. Without them, capturePath would be null when the camera result
        // returns.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
            uploadSlot = savedInstanceState.getInt("uploadSlot", -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
        outState.putInt("uploadSlot", uploadSlot);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_certification, null);
        // Fields must be bound here, before onViewCreated touches them in setupViews.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before loadInfo. fillForm relies on the radio group listener already
        // being set to update cardType and the visible sections.
        handleArguments();
        setupViews();
        loadInfo();
    }

    private void handleArguments() {
        if (getArguments() != null) {
        }
    }

    private void setupViews() {
        // Any checked id other than rb_three counts as three-in-one and sets cardType to 1.
        // cardType stays at its initial 0 until this listener fires.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_three) {
                    mLlTypeThree.setVisibility(View.VISIBLE);
                    mLlUploadThree.setVisibility(View.VISIBLE);
                    mCebThreeInOne.setVisibility(View.GONE);
                    mFlUploadThreeInOne.setVisibility(View.GONE);
                    cardType = 0;
                } else {
                    mLlTypeThree.setVisibility(View.GONE);
                    mLlUploadThree.setVisibility(View.GONE);
                    mCebThreeInOne.setVisibility(View.VISIBLE);
                    mFlUploadThreeInOne.setVisibility(View.VISIBLE);
                    cardType = 1;
                }
            }
        });

        // Each callback closes the popup after starting the chosen source, so the popup is not
        // left over the form when the picker or camera returns.
        photoPopup = new PopwindowPhoto(getActivity(), new PopwindowPhoto.CallBack() {
            @Override
            public void onSelectPhoto() {
                pickFromGallery();
                dismissPhotoPopup();
            }

            @Override
            public void onTakePhoto() {
                captureFromCamera();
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

        //Same right-side background for every edit bar
        mCebCompanyName.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebCompanyOwner.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebBusinessLicence.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebOrganizationCode.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebTaxRegistration.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebThreeInOne.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebCompanyAddress.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebCompanyPhone.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebContactName.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebContactPhone.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
        mCebContactEmail.setRightBackground(R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);

        // Three square frames share the screen width with four gaps: left, two between and right.
        // For example, a 1080 px screen with 15 dp equal to 45 px gives (1080 - 180) / 3 = 300 px
        // squares. The three-in-one frame is not resized here.
        int leftMargin = Methods.dipToPx(getActivity(), 15.0F);
        int viewWidth = (AppInfo.screenWidth - leftMargin * 4) / 3;

        mFlBusinessLicence.getLayoutParams().width = viewWidth;
        mFlBusinessLicence.getLayoutParams().height = viewWidth;
        mFlOrganizationCode.getLayoutParams().width = viewWidth;
        mFlOrganizationCode.getLayoutParams().height = viewWidth;
        mFlTaxRegistration.getLayoutParams().width = viewWidth;
        mFlTaxRegistration.getLayoutParams().height = viewWidth;
    }

    private void loadInfo() {
        // On error the handler does nothing, so the form keeps its empty layout state.
        ApiRequestFactory.getIdentificationInfo(this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                fillForm((DataIdentificationInfo) response);
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void fillForm(final DataIdentificationInfo info) {
        // View updates are posted through AppInfo's handler rather than done directly inside the
        // request callback.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mCebCompanyName.setRightContentEnabled(info.getCompanyName(), true);
                mCebCompanyOwner.setRightContentEnabled(info.getCorporation(), true);
                // Only the exact string "0" selects three certificates. A null or any other card
                // type falls to three-in-one. Ticking the radio button fires the listener from
                // setupViews, which sets cardType and the section visibility.
                if ("0".equals(info.getCardType())) {
                    mRbThree.setChecked(true);

                    mCebBusinessLicence.setRightContentEnabled(info.getBusinessLicence(), true);
                    mCebOrganizationCode.setRightContentEnabled(info.getOrganizationCode(), true);
                    mCebTaxRegistration.setRightContentEnabled(info.getTaxRegistration(), true);

                    if (info.getBusinessLicencePhoto() != null) {
                        ImageLoader.getInstance().displayImage(
                                ApiRequestFactory.getImageUrl(info.getBusinessLicencePhoto().getType(), info.getBusinessLicencePhoto().getPath()),
                                mIvBusinessLicence);
                    }
                    if (info.getOrganizationCodePhoto() != null) {
                        ImageLoader.getInstance().displayImage(
                                ApiRequestFactory.getImageUrl(info.getOrganizationCodePhoto().getType(), info.getOrganizationCodePhoto().getPath()),
                                mIvOrganizationCode);
                    }
                    if (info.getTaxRegistrationPhoto() != null) {
                        ImageLoader.getInstance().displayImage(
                                ApiRequestFactory.getImageUrl(info.getTaxRegistrationPhoto().getType(), info.getTaxRegistrationPhoto().getPath()),
                                mIvTaxRegistration);
                    }
                } else {
                    mRbThreeInOne.setChecked(true);

                    mCebThreeInOne.setRightContentEnabled(info.getCreditCode(), true);

                    if (info.getTotalPhoto() != null) {
                        ImageLoader.getInstance().displayImage(
                                ApiRequestFactory.getImageUrl(info.getTotalPhoto().getType(), info.getTotalPhoto().getPath()),
                                mIvUploadThreeInOne);
                    }
                }
                mCebCompanyAddress.setRightContentEnabled(info.getAddress(), true);
                mCebCompanyPhone.setRightContentEnabled(info.getTelephone(), true);
                mCebContactName.setRightContentEnabled(info.getContactName(), true);
                mCebContactPhone.setRightContentEnabled(info.getContactTelephone(), true);
                mCebContactEmail.setRightContentEnabled(info.getContactEmail(), true);

                // All four photo fields are copied whatever the card type, so switching types
                // afterwards keeps the other type's server photos available to validateInput.
                businessLicencePhoto = info.getBusinessLicencePhoto();
                organizationCodePhoto = info.getOrganizationCodePhoto();
                taxRegistrationPhoto = info.getTaxRegistrationPhoto();
                threeInOnePhoto = info.getTotalPhoto();

                if (TextUtils.isEmpty(info.getRejectReason())) {
                    tvFailedReason.setVisibility(View.GONE);
                } else {
                    tvFailedReason.setVisibility(View.VISIBLE);
                    tvFailedReason.setText(info.getRejectReason());
                }
            }
        });
    }

    private void showPhotoPopup() {
        if (!photoPopup.isShowing()) {
            // The action bar is only an anchor for a window token. The popup itself is centred on
            // screen.
            photoPopup.showAtLocation(mActionBar, Gravity.CENTER, 0, 0);
        }
    }

    final void dismissPhotoPopup() {
        if (photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
    }

    protected void pickFromGallery() {
        // Request code 0 routes the gallery result to the first branch in onActivityResult.
        Intent picture = new Intent(Intent.ACTION_PICK);
        picture.setType("image/*");
        startActivityForResult(picture, 0);
    }

    protected void captureFromCamera() {
        // check if external storage available
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The directory is created if needed before the file path is handed to the camera app.
            // Otherwise the camera would have nowhere to write.
            String path = UpLoadImgUtils.CAMERA_DIR;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The timestamp makes each capture a new file, so an earlier photo is not overwritten.
            capturePath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis() + ".jpg";

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

            // Request code 1 means the camera has no result data to read. onActivityResult reads
            // the image from capturePath instead.
            startActivityForResult(intent, 1);
        } else {
            AppMethods.showToast("请确认已经插入SD卡");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // only handle RESULT_OK
        if (resultCode == Activity.RESULT_OK) {
            // pick photo from gallery
            if (requestCode == 0) {
                if (data != null) {
                    uploadImage(data.getData());
                }
            }

            // photo taken by camera, saved at capturePath
            if (requestCode == 1) {
                // Relies on capturePath set in captureFromCamera or restored in onCreate.
                uploadImage(Uri.fromFile(new File(capturePath)));
            }

            // preview photo
            if (requestCode == photoRequestCode) {
                if (data != null) {
                    // The preview returns its current list under "urls". An empty list means the
                    // user removed the photo, so showPhoto(null) clears the slot and its image.
                    // Otherwise only the first entry is used.
                    ArrayList<DataPhoto> photos = (ArrayList<DataPhoto>) data.getSerializableExtra("urls");
                    showPhoto(photos.isEmpty() ? null : photos.get(0));
                }
            }
        }
    }

    private void showPhoto(final DataPhoto photo) {
        // The target is whatever uploadSlot holds when this runs, not when the upload started, so
        // a result arriving after another frame was tapped goes to that newer slot. A slot of -1
        // matches no case and changes nothing.
        switch (uploadSlot) {
            case 0:
                threeInOnePhoto = photo;
                // Null clears both the stored photo and the thumbnail, so validateInput will again
                // ask for that document.
                if (photo == null) {
                    mIvUploadThreeInOne.setImageDrawable(null);
                } else {
                    ImageLoader.getInstance().displayImage(
                            ApiRequestFactory.getImageUrl(photo.getType(), photo.getPath()),
                            mIvUploadThreeInOne);
                }

                break;
            case 1:
                organizationCodePhoto = photo;

                if (photo == null) {
                    mIvOrganizationCode.setImageDrawable(null);
                } else {
                    organizationCodePhoto = photo;
                    ImageLoader.getInstance().displayImage(
                            ApiRequestFactory.getImageUrl(photo.getType(), photo.getPath()),
                            mIvOrganizationCode);
                }

                break;
            case 2:
                businessLicencePhoto = photo;
                if (photo == null) {
                    mIvBusinessLicence.setImageDrawable(null);
                } else {
                    businessLicencePhoto = photo;
                    ImageLoader.getInstance().displayImage(
                            ApiRequestFactory.getImageUrl(photo.getType(), photo.getPath()),
                            mIvBusinessLicence);
                }
                break;
            case 3:
                taxRegistrationPhoto = photo;
                if (photo == null) {
                    mIvTaxRegistration.setImageDrawable(null);
                } else {
                    taxRegistrationPhoto = photo;
                    ImageLoader.getInstance().displayImage(
                            ApiRequestFactory.getImageUrl(photo.getType(), photo.getPath()),
                            mIvTaxRegistration);
                }
                break;
        }
    }

    private void uploadImage(Uri src) {
        // The loading indicator is hidden on every outcome: upload success, upload error, or an
        // exception while decoding or preparing the request.
        showLoading();

        // decode the image and compress it
        try {
            // get bytes for upload
            byte[] bytesArray = ImageUtils.bitmapToBytes(UpLoadImgUtils.decodeSampledBitmap(src, 500, 500));
            UpLoadImgUtils.logImageSize(bytesArray);

            ApiRequestFactory.uploadPhoto(this, 9, bytesArray, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    final DataPhoto photo = (DataPhoto) response;
                    // showPhoto touches views, so it is posted through AppInfo's handler rather
                    // than called straight from the response callback.
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showPhoto(photo);
                        }
                    });

                }

                @Override
                public void onError(VolleyError error) {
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
     * Validate if all inputs is proper
     *
     * @return true if input is ok, false otherwise
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first problem, which is shown as a toast.
        // All text fields are checked before any photo. Only the current card type's numbers and
        // photos are required. For example, with cardType 1, every text field filled and
        // threeInOnePhoto null, the three-in-one upload message is shown and false is returned.
        if (TextUtils.isEmpty(mCebCompanyName.getRightContent().trim())) {
            AppMethods.showToast("请填写公司名称");
        } else if (TextUtils.isEmpty(mCebCompanyOwner.getRightContent().trim())) {
            AppMethods.showToast("请填写法人");
        } else if (cardType == 0 && TextUtils.isEmpty(mCebBusinessLicence.getRightContent().trim())) {
            AppMethods.showToast("请填写营业执照注册号");
        } else if (cardType == 0 && TextUtils.isEmpty(mCebOrganizationCode.getRightContent().trim())) {
            AppMethods.showToast("请填组织机构代码");
        } else if (cardType == 0 && TextUtils.isEmpty(mCebTaxRegistration.getRightContent().trim())) {
            AppMethods.showToast("请填写税务登记号");
        } else if (cardType != 0 && TextUtils.isEmpty(mCebThreeInOne.getRightContent().trim())) {
            AppMethods.showToast("请填写统一社会信用码");
        } else if (TextUtils.isEmpty(mCebCompanyAddress.getRightContent().trim())) {
            AppMethods.showToast("请填写公司地址");
        } else if (TextUtils.isEmpty(mCebCompanyPhone.getRightContent().trim())) {
            AppMethods.showToast("请填写公司电话");
        } else if (TextUtils.isEmpty(mCebContactName.getRightContent().trim())) {
            AppMethods.showToast("请填写联系人");
        } else if (TextUtils.isEmpty(mCebContactPhone.getRightContent().trim())) {
            AppMethods.showToast("请填写联系电话");
        } else if (TextUtils.isEmpty(mCebContactEmail.getRightContent().trim())) {
            AppMethods.showToast("请填写联系邮箱");
        } else if (cardType == 0) {
            if (businessLicencePhoto == null) {
                AppMethods.showToast("请上传营业执照");
            } else if (organizationCodePhoto == null) {
                AppMethods.showToast("请上组织机构代码");
            } else if (taxRegistrationPhoto == null) {
                AppMethods.showToast("请上传税务登记证");
            } else {
                return true;
            }
        } else if (threeInOnePhoto == null) {
            AppMethods.showToast("请上传三证合一");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected String getTitle() {
        // The title is the class's simple name.
        return EnterpriseCertificationFragment.class.getSimpleName();
    }
}
