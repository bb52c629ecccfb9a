/*
 * Shows and submits the car-owner identity certification form: name, ID number, sex, city and four
 * photos. loadData requests the stored certificate, and onDataLoaded fills the inputs, status bar
 * and photos on the main thread. A photo row click sets one selection flag through setPhotoType
 * and opens a popup. The popup leads to the gallery (request 0) or the camera (request 1), then
 * onActivityResult passes the image to uploadImage, which stores the server's path and type in the
 * pair matching the flag. certification checks isFormValid, sends every stored path and type plus
 * addressInfo, and on success posts a refresh event and finishes the activity.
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
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.ImageUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.permission.PermissionsManager;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseRefreshFragment;
import com.talritix.driver.data.DataAddressInfo;
import com.talritix.driver.data.DataCertification;
import com.talritix.driver.event.UpdateRefreshCertification;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.popupwindow.PopwindowCertificationPhoto;
import com.talritix.driver.utils.IDUtils;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The type argument makes the base class deliver loaded data as a DataCertification into
 * onDataLoaded.
 */
public class CertificationCarOwnerFragment extends BaseRefreshFragment<DataCertification> {

	/**
	 * Kept distinct from request codes 0 (gallery) and 1 (camera) so onActivityResult can tell the
	 * three results apart.
	 */
	private static final int REQUEST_ADDRESS = 1000;

	@InjectView(android.support.design.R.id.action_bar)
	TopActionBar actionBar;

	@InjectView(R.id.cab_status)
	CommonActionBar cabStatus;

	@InjectView(R.id.ceb_name)
	CommonEditBar cebName;

	@InjectView(R.id.ceb_id_number)
	CommonEditBar cebIdNumber;

	@InjectView(R.id.cab_city)
	CommonActionBar cabCity;

	@InjectView(R.id.tv_id)
	TextView tvId;

	@InjectView(R.id.tv_sex)
	TextView tvSex;

	@InjectView(R.id.rl_id_number_negative)
	RelativeLayout rlIdNumberNegative;

	@InjectView(R.id.rl_id_number_positive)
	RelativeLayout rlIdNumberPositive;

	@InjectView(R.id.iv_woman)
	ImageView ivWoman;

	@InjectView(R.id.tv_info)
	TextView tvInfo;

	@InjectView(R.id.tv_certification)
	TextView tvCertification;

	@InjectView(R.id.iv_man)
	ImageView ivMan;

	@InjectView(R.id.iv_real_photo)
	ImageView ivRealPhoto;

	@InjectView(R.id.iv_front)
	ImageView ivFront;

	@InjectView(R.id.iv_back)
	ImageView ivBack;

	@InjectView(R.id.rl_woman)
	LinearLayout rlWoman;

	@InjectView(R.id.rl_man)
	LinearLayout rlMan;

	@InjectView(R.id.rl_real_photo)
	RelativeLayout rlRealPhoto;

	@InjectView(R.id.tv_jiashizheng_photo)
	TextView tvJiashizhengPhoto;

	@InjectView(R.id.iv_jiashizheng_photo)
	ImageView ivJiashizhengPhoto;

	@InjectView(R.id.rl_jiashizheng_photo)
	RelativeLayout rlJiashizhengPhoto;

	/**
	 * Where the camera is asked to write its image. It is saved in onSaveInstanceState and
	 * restored in onViewStateRestored, so a recreated fragment can still find the file when
	 * request 1 returns.
	 */
	private String capturePath = null;
	/**
	 * setPhotoType leaves at most one of these flags true. uploadImage reads them twice: once to
	 * pick the type code it sends, and again when the response arrives to choose which path and
	 * type pair receives the result.
	 */
	boolean realPhotoSelected = false;
	boolean frontSelected = false;
	boolean backSelected = false;
	boolean licenseSelected = false;

	/**
	 * Defaults to male. It is sent as 0 for male and 1 for female, and is overwritten when loaded
	 * data carries sex "0" or "1".
	 */
	boolean isMale = true;
	/**
	 * An empty string means no photo for that slot. Each pair is filled either from a server
	 * upload response or from loaded data, and is submitted as is.
	 */
	String realPhotoPath = "";
	String frontPhotoPath = "";
	String backPhotoPath = "";
	String licensePhotoPath = "";

	String realPhotoType = "";
	String frontPhotoType = "";
	String backPhotoType = "";
	String licensePhotoType = "";

	/**
	 * Replaced as a whole by the address picker's result, or filled from loaded data through
	 * saveInfo. isFormValid needs its city and province ids to be non-empty and not "0".
	 */
	DataAddressInfo addressInfo = new DataAddressInfo();

	@InjectView(R.id.iv_real_photo_default)
	ImageView ivRealPhotoDefault;

	@InjectView(R.id.iv_back_default)
	TextView ivBackDefault;

	@InjectView(R.id.iv_front_default)
	TextView ivFrontDefault;

	@InjectView(R.id.iv_jiashizheng_photo_default)
	ImageView ivJiashizhengPhotoDefault;

	private String ext = "";

	@InjectView(R.id.fl_status)
	FrameLayout flStatus;

	/**
	 * All four flags are cleared first so a flag from an earlier row never lingers. The codes are
	 * 1 real photo, 2 front, 3 back and 4 jiashizheng. Any other value leaves every flag false, so
	 * uploadImage would send type 0 and store the result nowhere.
	 */
	private void setPhotoType(int type) {
		backSelected = false;
		frontSelected = false;
		realPhotoSelected = false;
		licenseSelected = false;

		switch (type) {
		case 1:
			realPhotoSelected = true;
			break;
		case 2:
			frontSelected = true;
			break;
		case 3:
			backSelected = true;
			break;
		case 4:
			licenseSelected = true;
			break;
		}
	}

	@OnClick(R.id.cab_city)
	void address() {
		// Opens the address picker with an empty initial value. Its result returns through
		// onActivityResult under REQUEST_ADDRESS.
		AddressSelectionFragment.start(this, "", REQUEST_ADDRESS);
	}

	@OnClick(R.id.rl_real_photo)
	void realPhoto() {
		// The flag has to be set before the popup opens because the upload result, which arrives
		// later, reads it to decide where the photo goes.
		setPhotoType(1);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_id_number_positive)
	void fron() {
		setPhotoType(2);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_id_number_negative)
	void back() {
		setPhotoType(3);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_jiashizheng_photo)
	void jiashizheng() {
		setPhotoType(4);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_woman)
	void woman() {
		// Changes only the local choice and its icons. The choice is checked against the ID number
		// at submit time.
		isMale = false;
		refreshSexIcons();
	}

	@OnClick(R.id.rl_man)
	void man() {
		isMale = true;
		refreshSexIcons();
	}

	@OnClick(R.id.tv_certification)
	void certification() {
		// The button is disabled for the duration of the request so repeated taps cannot submit
		// twice. Only onError re-enables it; on success the activity finishes.
		if (isFormValid()) {
			tvCertification.setEnabled(false);
			ApiRequestFactory.submitOwnersIdentification(this,
					cebName.getRightContent(),
					isMale ? 0 : 1,
					cebIdNumber.getRightContent(),
					"",
					realPhotoPath,
					realPhotoType,
					frontPhotoPath,
					frontPhotoType,
					backPhotoPath,
					backPhotoType,
					licensePhotoPath,
					licensePhotoType,
					addressInfo.getCityId(),
					addressInfo.getProvinceId(),
					addressInfo.getId(),
					addressInfo.getCityName(),
					addressInfo.getProvinceName(),
					addressInfo.getAddress(),
					ext,
					new ApiRequestListener() {
						@Override
						public void onSuccess(Object result) {
							// The event lets other screens refresh their certification state
							// before this activity closes.
							EventBus.getDefault().post(new UpdateRefreshCertification());
							AppMethods.showToast("认证已提交,请耐心等待");
							getActivity().finish();
						}

						@Override
						public void onError(VolleyError error) {
                            tvCertification.setEnabled(true);
						}
					});
		}
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, which shows a single toast
	 * and returns false. The method returns true only when every check passes.
	 */
	protected boolean isFormValid() {
		if (TextUtils.isEmpty(cebName.getRightContent())) {
			showToast("请输入姓名");
		} else if (!IDUtils.isValidIdNumber(cebIdNumber.getRightContent())) {
			showToast("请输入正确身份证号");
		} else {
			// the second-to-last digit of the ID number is odd for men, even for women
			int sex = Integer.valueOf(String.valueOf(cebIdNumber.getRightContent().charAt(cebIdNumber.getRightContent().length() - 2))) % 2;
			// Example: an ID whose last two characters are "31" gives '3', and 3 % 2 = 1, which is
			// male. If woman is selected (isMale false), the second condition matches and the form
			// is rejected.
			if ((sex == 0 && isMale) || (sex == 1 && !isMale)) {
				showToast("身份证性别与选择性别不一致");
			} else if (TextUtils.isEmpty(frontPhotoPath)) {
				showToast("请上传身份证正面照");
			} else if (TextUtils.isEmpty(backPhotoPath)) {
				showToast("请上传身份证反面照");
			} else if (TextUtils.isEmpty(backPhotoPath)) {
				showToast("请上传身份证反面照");
			} else if (TextUtils.isEmpty(licensePhotoPath)) {
				showToast("驾驶证照片");
			} else if (TextUtils.isEmpty(addressInfo.getCityId()) || TextUtils.equals("0", addressInfo.getCityId())) {
				showToast("请选择城市");
			} else if (TextUtils.isEmpty(addressInfo.getProvinceId()) || TextUtils.equals("0", addressInfo.getProvinceId())) {
				showToast("请选择城市");
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both icons are reset to the unselected drawable first, then the current choice gets the
	 * selected one. onDataLoaded uses the same drawable pair.
	 */
	private void refreshSexIcons() {
		ivWoman.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
		ivMan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
		if (isMale) {
			ivMan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
		} else {
			ivWoman.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
		}
	}

	public static void start(Context context) {
		// Launches the fragment inside TerminalActivity with an empty Bundle, since the fragment
		// reads no arguments.
		TerminalActivity.startFragment(context, CertificationCarOwnerFragment.class, new Bundle());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_refresh_view;
	}

	@Override
	protected int getContentLayoutId() {
		// The form layout; getLayoutId above supplies the surrounding refresh view.
		return R.layout.fragment_certification_car_owner;
	}

	@Override
	public void prepareView() {
		super.prepareView();
	}

	@Override
	protected void initView(View rootview) {
		// Binds every annotated field through the view injector. Any code below that touches a
		// view field depends on this having run first.
		ButterKnife.inject(this, rootview);
	}

	@Override
	protected void loadData() {
		// Requests the "carOwnerCert" certificate info. requestListener is inherited from the base
		// class.
		ApiRequestFactory.getCertificateInfo(this, "0", "carOwnerCert", requestListener);
	}

	DataCertification certificationInfo;

	private CommonDialog commonDialog;
	private DataCertification certification;



	@Override
	protected void onDataLoaded(final DataCertification data) {
		// All view updates are posted to the main handler, so they run on the UI thread whichever
		// thread calls this method.
		this.certification = data;
		AppInfo.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				certificationInfo = data;
				// The four status branches are separate ifs matching "0", "20", "10" and "-10".
				// Any other value skips all four, leaving the text set in initData.
				if (TextUtils.equals("0", data.getCertificateStatus())) {
					cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
					cabStatus.setRightText("未认证");
					tvCertification.setVisibility(View.VISIBLE);
					tvInfo.setText(data.getExt());
					tvInfo.setVisibility(View.GONE);
					cebName.setRightContent(data.getRealName());
					cebName.setRightEnable(true);
					cebIdNumber.setRightContent(data.getIdNum());
					cebIdNumber.setRightEnable(true);
					cabCity.setRightText(data.getProvinceName() + " " + data.getCityName());
					cabCity.setEnabled(true);
					addressInfo.saveInfo(data);
				}
				// The final enabled state is decided further down. setFieldsEnabled(true) runs
				// after all branches, and only a carOwnerCertStatus code of "20" disables the
				// fields again.
				if (TextUtils.equals("20", data.getCertificateStatus())) {
					cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_tollgate);
					cabStatus.setRightText("已认证");
					cebName.setRightContent(data.getRealName());
					if (TextUtils.isEmpty(data.getRealName())) {
						cebName.setRightEnable(false);
					}
					cebIdNumber.setRightContent(data.getIdNum());
					if (TextUtils.isEmpty(data.getIdNum())) {
						cebIdNumber.setRightEnable(false);
					}
					cabCity.setRightText(data.getProvinceName() + " " + data.getCityName() + " " + data.getZoneName());
					addressInfo.saveInfo(data);

					tvInfo.setVisibility(View.VISIBLE);
					tvInfo.setText(data.getExt());
					rlMan.setEnabled(false);
					rlWoman.setEnabled(false);
					cabCity.setEnabled(false);
					rlIdNumberPositive.setEnabled(false);
					rlIdNumberNegative.setEnabled(false);
					rlRealPhoto.setEnabled(false);
					rlJiashizhengPhoto.setEnabled(false);
				}
				if (TextUtils.equals("10", data.getCertificateStatus())) {
					cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d);
					cabStatus.setRightText("审核中");
					cebName.setRightContent(data.getRealName());
					cebName.setRightEnable(true);
					cebIdNumber.setRightContent(data.getIdNum());
					cebIdNumber.setRightEnable(true);
					cabCity.setRightText(data.getProvinceName() + " " + data.getCityName());
					cabCity.setEnabled(true);
					addressInfo.saveInfo(data);
					tvInfo.setVisibility(View.GONE);
					tvInfo.setText(data.getExt());
				}
				if (TextUtils.equals("-10", data.getCertificateStatus())) {
					cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
					cabStatus.setRightText("已拒绝");
					cebName.setRightContent(data.getRealName());
					cebName.setRightEnable(true);
					cebIdNumber.setRightContent(data.getIdNum());
					cebIdNumber.setRightEnable(true);
					cabCity.setRightText(data.getProvinceName() + " " + data.getCityName());
					cabCity.setEnabled(true);
					addressInfo.saveInfo(data);
					tvInfo.setVisibility(View.GONE);
					tvInfo.setText(data.getExt());
				}
				// "0" means male and "1" means female. Any other value leaves isMale and the icons
				// unchanged.
				if (TextUtils.equals("0", data.getSex())) {
					ivWoman.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
					ivMan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
					isMale = true;
				}
				if (TextUtils.equals("1", data.getSex())) {
					ivWoman.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
					ivMan.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
					isMale = false;
				}
				// A null entry hides the image. When both type and path are present, they are
				// copied into the path and type fields so a resubmission carries the stored photo
				// without a new upload. An entry with only one of the two leaves both the fields
				// and the views unchanged.
				if (data.getPhotoPath() == null) {
					ivRealPhoto.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(data.getPhotoPath().getType()) && !TextUtils.isEmpty(data.getPhotoPath().getPath())) {
					realPhotoPath = data.getPhotoPath().getPath();
					realPhotoType = data.getPhotoPath().getType();
					ivRealPhoto.setVisibility(View.VISIBLE);
					ivRealPhotoDefault.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getPhotoPath().getType(), data.getPhotoPath().getPath()), ivRealPhoto);
				}
				// The front and back images share one container object. A null container or a null
				// side hides that side's image.
				if (data.getCertificatePhotoPath() == null || data.getCertificatePhotoPath().getCertificate_front_photo_path() == null) {
					ivFront.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(data.getCertificatePhotoPath().getCertificate_front_photo_path().getType()) && !TextUtils.isEmpty(data.getCertificatePhotoPath().getCertificate_front_photo_path().getPath())) {
					frontPhotoPath = data.getCertificatePhotoPath().getCertificate_front_photo_path().getPath();
					frontPhotoType = data.getCertificatePhotoPath().getCertificate_front_photo_path().getType();
					ivFront.setVisibility(View.VISIBLE);
					ivFrontDefault.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getCertificatePhotoPath().getCertificate_front_photo_path().getType(), data.getCertificatePhotoPath().getCertificate_front_photo_path().getPath()), ivFront);
				}
				if (data.getCertificatePhotoPath() == null || data.getCertificatePhotoPath().getCertificate_back_photo_path() == null) {
					ivBack.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(data.getCertificatePhotoPath().getCertificate_back_photo_path().getType()) && !TextUtils.isEmpty(data.getCertificatePhotoPath().getCertificate_back_photo_path().getPath())) {
					backPhotoPath = data.getCertificatePhotoPath().getCertificate_back_photo_path().getPath();
					backPhotoType = data.getCertificatePhotoPath().getCertificate_back_photo_path().getType();
					ivBack.setVisibility(View.VISIBLE);
					ivBackDefault.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getCertificatePhotoPath().getCertificate_back_photo_path().getType(), data.getCertificatePhotoPath().getCertificate_back_photo_path().getPath()), ivBack);
				}
				if (data.getLicensePhotoPath() == null) {
					ivJiashizhengPhoto.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(data.getLicensePhotoPath().getType()) && !TextUtils.isEmpty(data.getLicensePhotoPath().getPath())) {
					licensePhotoPath = data.getLicensePhotoPath().getPath();
					licensePhotoType = data.getLicensePhotoPath().getType();
					ivJiashizhengPhoto.setVisibility(View.VISIBLE);
					ivJiashizhengPhotoDefault.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getLicensePhotoPath().getType(), data.getLicensePhotoPath().getPath()), ivJiashizhengPhoto);
				}

				setFieldsEnabled(true);
				// Hides the info text whatever the status branches above set.
				tvInfo.setVisibility(View.GONE);

				// When this object is present, it overrides the status icon and its text is always
				// shown. Code "20" locks the inputs, while "0" and unknown codes hide the status
				// frame.
				if (data.getCarOwnerCertStatus() == null) {
					flStatus.setVisibility(View.GONE);
				} else {
					flStatus.setVisibility(View.VISIBLE);
					if ("20".equals(data.getCarOwnerCertStatus().getCode())) {
						cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_tollgate);
						setFieldsEnabled(false);
					} else if ("10".equals(data.getCarOwnerCertStatus().getCode())) {
						cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d);
					} else if ("-10".equals(data.getCarOwnerCertStatus().getCode())) {
						cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
					} else if ("0".equals(data.getCarOwnerCertStatus().getCode())) {
						flStatus.setVisibility(View.GONE);
					} else {
						flStatus.setVisibility(View.GONE);
					}
					cabStatus.setRightText(data.getCarOwnerCertStatus().getStatus());
				}
			}
		});

	}

	/**
	 * Toggles every input the user can edit. The submit button is not included, so it keeps its
	 * own state.
	 */
	private void setFieldsEnabled(boolean enabled) {
		cebName.setRightEnable(enabled);
		cebIdNumber.setRightEnable(enabled);
		rlMan.setEnabled(enabled);
		rlWoman.setEnabled(enabled);
		cabCity.setEnabled(enabled);
		rlRealPhoto.setEnabled(enabled);
		rlIdNumberPositive.setEnabled(enabled);
		rlIdNumberNegative.setEnabled(enabled);
		rlJiashizhengPhoto.setEnabled(enabled);
	}

	@Override
	protected void initData() {
		actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
		actionBar.setTitle("实名认证");
		cabStatus.updateBar(" 认证状态", "", -1, -1);
		cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
		cabStatus.setRightText("未认证");
		cebName.setTitleAndHint("*真实姓名", "姓名");
		// The span covers index 0 to 1, so only the leading "*" is coloured red to mark the field
		// as required.
		cebName.setLeftTitleSpan("*真实姓名", 0, 1, R.color.text_red);
		cebIdNumber.setTitleAndHint("*身份证号", "身份证号");
		cebIdNumber.setLeftTitleSpan("*身份证号", 0, 1, R.color.text_red);
		cabCity.updateBar("*所在城市", "", -1, -1);
		cabCity.setRightText("请选择城市");
		CommonUtils.setTextSpanColor(cabCity.getLeftTextView(), "*所在城市", 0, 1, R.color.text_red);
		CommonUtils.setTextSpanColor(tvSex, "*性别", 0, 1, R.color.text_red);
		CommonUtils.setTextSpanColor(tvId, "*身份证照片", 0, 1, R.color.text_red);
		CommonUtils.setTextSpanColor(tvJiashizhengPhoto, "*驾驶证照片", 0, 1, R.color.text_red);

		// Each callback launches its picker and then dismisses the popup. onCancel only dismisses
		// it.
		photoPopup = new PopwindowCertificationPhoto(getActivity(), new PopwindowCertificationPhoto.CallBack() {

			@Override
			public void onSelectPhoto() {
				pickImageFromGallery();
				dismissPhotoPopup();
			}

			@Override
			public void onTakePhoto() {
				captureImage();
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

		photoPopup.setShowTextVisible(false);

		// This second setTitle replaces the title set at the top of initData.
		actionBar.setTitle("个人车主认证");
		tvCertification.setText("确认");
	}

	PopwindowCertificationPhoto photoPopup;

	private void showPhotoPopup() {
		// Nothing happens if the popup is already open. Otherwise storage and camera permissions
		// must all be granted before the popup shows, and a dialog appears instead when they are
		// not.
		if (!photoPopup.isShowing()) {
			if (PermissionsManager.getInstance().checkPermissions(getActivity(), new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA
			})) {
				photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
			} else {
				CommonDialog dialog = CommonDialog.create(getActivity(), "请授权读写权限，以及照相权限!", new CommonDialog.OnDialogListener() {
					@Override
					public void onDialogClick(int i, CommonDialog dialog) {
						// Index 0 opens the system Settings screen. The dialog is dismissed for
						// every index.
						if (i == 0) {
							getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
						}
						dialog.dismiss();

					}
				});

				dialog.setLeftText("取消");
				dialog.setRightText("确定");
				dialog.showWithAnimation();
			}
		}
	}

	final void dismissPhotoPopup() {
		if (photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
	}

	protected void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 0 marks a gallery result in onActivityResult.
		startActivityForResult(intent, 0);
	}

	protected void captureImage() {
		// The camera path needs mounted external storage. The file name is CAMERA_DIR, the current
		// millis and ".jpg"; for example, millis 123456 gives CAMERA_DIR + "123456.jpg". The
		// directory is created first if it is missing.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用手机摄像头
			String os = UpLoadImgUtils.CAMERA_DIR;
			File dir = new File(os);
			if (!dir.exists())
				dir.mkdirs();
			capturePath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis()
					+ ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(capturePath)));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 指定图片质量
			// Request code 1 marks a camera result. The image is read back from capturePath, not
			// from the returned intent.
			startActivityForResult(intent, 1);
		} else {
			AppMethods.showToast("请确认已经插入SD卡");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results such as a cancel are ignored, and capturePath keeps its last value.
		if (resultCode == Activity.RESULT_OK) {
			// The gallery returns the image Uri in the intent. The camera branch below does not
			// check data because the file already sits at capturePath.
			if (requestCode == 0 && data != null) {

				uploadImage(data.getData());
			}
			if (requestCode == 1) {
				if (!TextUtils.isEmpty(capturePath)) {
					uploadImage(Uri.fromFile(new File(capturePath)));
				} else {
					Log.e("ERROR", "photo path is null");
				}
			}
			if (requestCode == REQUEST_ADDRESS && data != null) {
				// The picker returns the whole address as the Serializable extra "address", which
				// replaces addressInfo. The label then shows province, city and address separated
				// by spaces.
				addressInfo = (DataAddressInfo) data.getSerializableExtra("address");
				cabCity.setRightText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " " + addressInfo.getAddress());
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("yyy", "onSaveInstanceState");
		// Only a non-empty path is saved, so the restore below leaves capturePath alone when
		// nothing was stored.
		if (!TextUtils.isEmpty(capturePath)) {
			outState.putString("capturePath", capturePath);
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Log.i("yyy", "onViewStateRestored");
		if (savedInstanceState != null) {
			String path = savedInstanceState.getString("capturePath");
			if (!TextUtils.isEmpty(path)) {
				capturePath = path;
			}
		}
	}

	boolean uploaded = false;

	/**
	 * Shows loading and decodes a sampled bitmap with 500 by 500 passed as the bounds. The bitmap
	 * becomes bytes, and the type code comes from the flags in the same 1 to 4 order as
	 * setPhotoType. Success, error and a thrown exception each call hideLoading.
	 */
	private void uploadImage(Uri photoUri) {
		showLoading();
		try {
			Bitmap bitmap = UpLoadImgUtils.decodeSampledBitmap(photoUri, 500, 500);
			byte[] res = ImageUtils.bitmapToBytes(bitmap);
			UpLoadImgUtils.logImageSize(res);
			int type = 0;
			if (realPhotoSelected) {
				type = 1;
			} else if (frontSelected) {
				type = 2;
			} else if (backSelected) {
				type = 3;
			} else if (licenseSelected) {
				type = 4;
			}
			ApiRequestFactory.uploadCarPhoto(this, type, "", res, new ApiRequestListener() {

				@Override
				public void onSuccess(Object result) {
					hideLoading();
					uploaded = true;
					// The response is read as a JSON string holding data.path and data.type. On a
					// JSONException, no photo field changes.
					final String response = (String) result;
					try {

						JSONObject obj = new JSONObject(response)
								.getJSONObject("data");
						final String path = obj.getString("path");
						final String type = obj.getString("type");
						// Both image caches are cleared before displayImage runs, so an image at a
						// reused URL is fetched again instead of coming from the cache.
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();
						AppInfo.getMainHandler().post(new Runnable() {

							@Override
							public void run() {
								// The flags are read when this runnable runs, not when the upload
								// started. If another photo row was tapped in between, the result
								// lands in that row's path and type.
								if (realPhotoSelected) {
									realPhotoPath = path;
									realPhotoType = type;
									if (!TextUtils.isEmpty(realPhotoPath) && !TextUtils.isEmpty(realPhotoType)) {
										ivRealPhoto.setVisibility(View.VISIBLE);
										ivRealPhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(realPhotoType, realPhotoPath), ivRealPhoto);
									}
								}
								if (frontSelected) {
									frontPhotoPath = path;
									frontPhotoType = type;
									if (!TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(frontPhotoType)) {
										ivFront.setVisibility(View.VISIBLE);
										ivFrontDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(frontPhotoType, frontPhotoPath), ivFront);
									}
								}
								if (backSelected) {
									backPhotoPath = path;
									backPhotoType = type;
									if (!TextUtils.isEmpty(backPhotoPath) && !TextUtils.isEmpty(backPhotoType)) {
										ivBack.setVisibility(View.VISIBLE);
										ivBackDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(backPhotoType, backPhotoPath), ivBack);
									}
								}
								if (licenseSelected) {
									licensePhotoPath = path;
									licensePhotoType = type;
									if (!TextUtils.isEmpty(licensePhotoPath) && !TextUtils.isEmpty(licensePhotoType)) {
										ivJiashizhengPhoto.setVisibility(View.VISIBLE);
										ivJiashizhengPhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(licensePhotoType, licensePhotoPath), ivJiashizhengPhoto);
									}
								}
							}

						});

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {
					hideLoading();

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
			// Decoding or request setup failed. The user gets a failure toast, and hideLoading
			// runs because neither callback will fire.
			AppMethods.showToast("上传失败");
			hideLoading();
		}
	}

	@Override
	protected String getTitle() {
		// The title is the class's simple name.
		return CertificationCarOwnerFragment.class.getSimpleName();
	}

}
