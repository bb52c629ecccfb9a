/*
 * Shows one car's registration form in a mode chosen by the from argument: a blank form for
 * adding, a detail view whose confirm button edits or deletes the car, and a view opened by
 * startEditable whose save button shows only when editing is allowed. onViewCreated reads the
 * arguments, builds the popups, then fills a blank form or fetches the car, and the confirm
 * button's action lives in confirmMode, which the fetch result can change. Four photo slots share
 * one flow: a slot click flags the active slot, the photo popup starts a gallery pick or camera
 * capture, and onActivityResult uploads the image and stores the returned path and type for that
 * slot. submitCar checks the plate, car type and licence photo before sending the form fields and
 * stored paths; a successful save or delete posts UpdateCar on the event bus and closes the
 * activity.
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
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.data.DataCarInfo;
import com.talritix.driver.event.UpdateCar;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.popupwindow.PopwindowAddCarNotice;
import com.talritix.driver.popupwindow.PopwindowCarConfig;
import com.talritix.driver.popupwindow.PopwindowPhoto;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class CarDetailFragment extends BaseFragment {

	/**
	 * Values of the from argument; onViewCreated picks the title, initial form and confirm action
	 * from it, and the detail and save requests send 0 for FROM_VIEW and 1 for the others.
	 */
	public static final int FROM_ADD = 1;
	public static final int FROM_EDIT = 2;
	public static final int FROM_VIEW = 3;

	@InjectView(com.talritix.luodipei.driver.R.id.ceb_car_number) CommonEditBar cebCarNumber;
	@InjectView(com.talritix.luodipei.driver.R.id.ceb_chejia_number) CommonEditBar cebChejiaNumber;
	@InjectView(android.support.design.R.id.action_bar) TopActionBar actionBar;
	@InjectView(com.talritix.luodipei.driver.R.id.ceb_car_model) CommonEditBar cebCarModel;
	@InjectView(com.talritix.luodipei.driver.R.id.cab_car_type) CommonActionBar cabCarType;
	@InjectView(com.talritix.luodipei.driver.R.id.tv_confirm) TextView tvConfirm;
	@InjectView(com.talritix.luodipei.driver.R.id.iv_car_head_photo_default) TextView ivCarHeadPhotoDefault;

	@InjectView(com.talritix.luodipei.driver.R.id.iv_register_photo_default) ImageView ivRegisterPhotoDefault;
	@InjectView(com.talritix.luodipei.driver.R.id.iv_driver_license_photo_default) ImageView ivDriverLicensePhotoDefault;

	@InjectView(com.talritix.luodipei.driver.R.id.iv_car_tail_photo_default) TextView ivCarTailPhotoDefault;

	@InjectView(com.talritix.luodipei.driver.R.id.tv_registration) TextView tvRegistration;
	@InjectView(com.talritix.luodipei.driver.R.id.tv_driving_license) TextView tvDrivingLicense;
	@InjectView(com.talritix.luodipei.driver.R.id.tv_car_photo) TextView tvCarPhoto;

	/**
	 * Read from the arguments; without them it stays 0, which matches no FROM_ constant, so
	 * onViewCreated sets up no form and confirmMode stays 0.
	 */
	int from;
	/**
	 * Sent with every detail, save, delete and upload request; readArguments replaces it with the
	 * car_id argument, which is null when that key is absent.
	 */
	private String carId = "0";
	/**
	 * True while the form accepts changes; the four photo click handlers use it to choose between
	 * picking a new photo and viewing the stored one.
	 */
	boolean editing = false;
	/**
	 * Comes from isCanEdit; in FROM_VIEW it shows the save button and makes the loaded car
	 * editable at once.
	 */
	boolean canEdit;

	/** 添加车辆提示, 仅在第一次编辑车架号或车辆型号时弹出 */
	PopwindowAddCarNotice addCarNoticePopup;

	@InjectView(com.talritix.luodipei.driver.R.id.rl_car_head_photo) RelativeLayout rlCarHeadPhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.rl_car_tail_photo) RelativeLayout rlCarTailPhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.rl_driver_license_photo) RelativeLayout rlDriverLicensePhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.rl_register_photo) RelativeLayout rlRegisterPhoto;

	@InjectView(com.talritix.luodipei.driver.R.id.iv_car_head_photo) ImageView ivCarHeadPhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.iv_car_tail_photo) ImageView ivCarTailPhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.iv_register_photo) ImageView ivRegisterPhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.iv_driver_license_photo) ImageView ivDriverLicensePhoto;
	@InjectView(com.talritix.luodipei.driver.R.id.tv_failed_reason) TextView tvFailedReason;
	@InjectView(com.talritix.luodipei.driver.R.id.ll_status) LinearLayout llStatus;
	@InjectView(com.talritix.luodipei.driver.R.id.cab_status)  CommonActionBar cabStatus;

	/** 选择照片来源的弹窗 */
	PopwindowPhoto photoPopup;

	/**
	 * File the camera is told to write to; it is kept in the saved state so onActivityResult can
	 * still find the capture if the fragment is recreated while the camera runs.
	 */
	private String tempPhotoPath = null;

	/**
	 * After selectPhotoType runs with 1 to 4 exactly one of these is true, marking the slot the
	 * next pick or capture belongs to; handlePickedImage reads them to choose the upload type and
	 * again to store the result.
	 */
	boolean registerPhotoSelected = false;
	boolean licensePhotoSelected = false;
	boolean headPhotoSelected = false;
	boolean tailPhotoSelected = false;

	/**
	 * Clears all four flags before setting one, so a slot chosen earlier cannot also take the next
	 * upload. Any value outside 1 to 4 leaves all four false, and handlePickedImage then uploads
	 * with type 0 and stores the result in no slot.
	 */
	private void selectPhotoType(int photoType) {
		registerPhotoSelected = false;
		licensePhotoSelected = false;
		headPhotoSelected = false;
		tailPhotoSelected = false;
		switch (photoType) {
		case 1:
			registerPhotoSelected = true;
			break;
		case 2:
			licensePhotoSelected = true;
			break;
		case 3:
			headPhotoSelected = true;
			break;
		case 4:
			tailPhotoSelected = true;
			break;
		}
	}

	// 车型/车长配置对话框
	PopwindowCarConfig carConfigPopup;

	// 车型编码
	String carTypeCode;

	// 车长编码
	String carLength;

	/**
	 * The popup exists only after setupViews has run, so a click before that does nothing.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.cab_car_type) void carType() {
		if (carConfigPopup != null) {
			carConfigPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
			AppMethods.hideSoftInput(actionBar);
		}
	}


	// 登记证照片
	String registerPhotoPath;
	/**
	 * Path and type together identify an uploaded photo; fillCarInfo copies them from the loaded
	 * car, an upload response replaces them, and submitCar sends both.
	 */
	String registerPhotoType;

	/**
	 * While editing, flags slot 1 and opens the source popup; otherwise passes the stored photo's
	 * image URL to ImgFragment, and only when the loaded car has both a type and a path for it.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.rl_register_photo) void register() {
		if (editing) {
			selectPhotoType(1);
			showPhotoPopup();
		} else {
			if (carInfo.getRegisterCertificatePhotoPath() == null || TextUtils.isEmpty(carInfo.getRegisterCertificatePhotoPath().getType()) || TextUtils.isEmpty(carInfo.getRegisterCertificatePhotoPath().getPath())) {
				// do nothing
			}else {
				ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(carInfo.getRegisterCertificatePhotoPath().getType(), carInfo.getRegisterCertificatePhotoPath().getPath()));
			}
		}
	}

	// 行驶证照片
	String licensePhotoPath;
	String licensePhotoType;

	/**
	 * Same flow as register, for the driving licence photo in slot 2.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.rl_driver_license_photo) void driver() {
		if (editing) {
			selectPhotoType(2);
			showPhotoPopup();
		} else {
			if (carInfo.getDrivingLicensePhotoPath() == null || TextUtils.isEmpty(carInfo.getDrivingLicensePhotoPath().getType()) || TextUtils.isEmpty(carInfo.getDrivingLicensePhotoPath().getPath()) ) {
				// do nothing
			}else {
				ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(carInfo.getDrivingLicensePhotoPath().getType(), carInfo.getDrivingLicensePhotoPath().getPath()));
			}

		}
	}

	// 车头照片
	String headPhotoPath;
	String headPhotoType;

	/**
	 * Same flow as register, for the car head photo in slot 3.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.rl_car_head_photo) void carHead() {

		if (editing) {
			selectPhotoType(3);
			showPhotoPopup();
		} else {
			if (carInfo.getCarHeadPhotoPath() == null || TextUtils.isEmpty(carInfo.getCarHeadPhotoPath().getType()) || TextUtils.isEmpty(carInfo.getCarHeadPhotoPath().getPath()) ) {
				// do nothing
			}else {
				ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(carInfo.getCarHeadPhotoPath().getType(), carInfo.getCarHeadPhotoPath().getPath()));
			}
		}
	}

	// 车尾照片
	String tailPhotoPath;
	String tailPhotoType;

	/**
	 * Same flow as register, for the car tail photo in slot 4.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.rl_car_tail_photo) void carTail() {

		if (editing) {
			selectPhotoType(4);
			showPhotoPopup();
		} else {
			if (carInfo.getCarTailPhotoPath() == null || TextUtils.isEmpty(carInfo.getCarTailPhotoPath().getType()) || TextUtils.isEmpty(carInfo.getCarTailPhotoPath().getPath()) ) {
				// do nothing
			}else {
				ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(carInfo.getCarTailPhotoPath().getType(), carInfo.getCarTailPhotoPath().getPath()));
			}
		}
	}

	/**
	 * Runs the action held in confirmMode: 1 validates and saves, 2 fills the form from the loaded
	 * car so it becomes editable and relabels the button as save, and 3 deletes the car. The
	 * initial value 0 does nothing.
	 */
	@OnClick(com.talritix.luodipei.driver.R.id.tv_confirm) void clickConfirm() {

		switch (confirmMode) {
			case 1:
				submitCar();
				break;
			case 2:
				fillCarInfo(carInfo);
				confirmMode = 1;
				tvConfirm.setText("保存");
				break;
			case 3:
				deleteCar();
				break;
		}
	}

	/**
	 * Opens this fragment in a TerminalActivity with from and car_id only; isCanEdit is unset, so
	 * readArguments reads false for canEdit.
	 */
	public static void startWithId(Context context, int from, String carId) {
		Bundle bundle = new Bundle();

		bundle.putInt("from", from);
		bundle.putString("car_id", carId);

		TerminalActivity.startFragment(context, CarDetailFragment.class, bundle);
	}
	
	/**
	 * Always opens in FROM_VIEW mode; valiEdit becomes canEdit and decides whether the save button
	 * shows and whether the loaded car opens editable.
	 */
	public static void startEditable(Context context, String carId, boolean valiEdit) {
		Bundle bundle = new Bundle();

		bundle.putInt("from", FROM_VIEW);
		bundle.putString("car_id", carId);
		bundle.putBoolean("isCanEdit", valiEdit);
		TerminalActivity.startFragment(context, CarDetailFragment.class, bundle);
	}

	@Override
	protected String getTitle() {
		return CarDetailFragment.class.getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View baseView = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_my_car_detail, container, false);
		// Fills every @InjectView field and attaches the @OnClick handlers, so the views are
		// usable only after this returns.
		ButterKnife.inject(this, baseView);
		return baseView;
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// Arguments are read first because every branch below depends on from, carId and canEdit;
		// setupViews comes next because it creates the popups the click handlers and focus
		// listeners use.
		readArguments();    // 读取输入参数
		setupViews();		// 结点初始化

		// The three checks are separate ifs on the same value, so at most one of them runs.
		if (from == FROM_ADD) {
			actionBar.setTitle("添加车辆");
			// 空白表单
			fillNewCarForm();
			confirmMode = 1;
			tvConfirm.setText("保存");
		}

		if (from == FROM_EDIT) {
			actionBar.setTitle("车辆详情");
			// 加载车辆详细信息
			loadCarDetail();
			// Set before the fetch completes; in edit mode the response can replace it with 3,
			// turning the button into delete, when the status code is 20.
			confirmMode = 2;
			tvConfirm.setText("修改");
		}

		if (from == FROM_VIEW) {
			actionBar.setTitle("车辆详情");
			// An empty car_id in view mode means there is no car to load, so a blank form is shown
			// instead of a fetch.
			if(TextUtils.isEmpty(carId)){
				fillNewCarForm();
			}else{
				//加载车辆详细信息
				loadCarDetail();
			}
			confirmMode = 1;
			tvConfirm.setText("保存");
			// The save action is set even when the button is hidden; without canEdit the page only
			// displays the car.
			tvConfirm.setVisibility(canEdit?View.VISIBLE:View.GONE);
		}
	}

	private void readArguments() {
		Bundle bundle = getArguments();

		if (bundle != null) {
			// For missing keys getInt gives 0, getString gives null and getBoolean gives false.
			from = bundle.getInt("from");
			carId = bundle.getString("car_id");
			canEdit = bundle.getBoolean("isCanEdit");
		}
	}

	/**
	 * Last car returned by the detail request; the photo viewers and confirm mode 2 read it, and
	 * it stays null in add mode and until that request succeeds.
	 */
	DataCarInfo carInfo;

	/**
	 * confirmMode = 1, 提交
	 * confirmMode = 2, 设为可编辑
	 * confirmMode = 3, 删除
	 */
	int confirmMode = 0;

	/**
	 *  加载车辆详细信息, require set <code>carId</code> before invoke
	 */
	private void loadCarDetail() {
		// Disabled so the confirm action cannot run before the car has loaded; both success and
		// error enable it again.
		tvConfirm.setEnabled(false);

		// The 0 or 1 flag here is the same one submitCar sends for view mode versus the others.
		ApiRequestFactory.getCarDetail(this, carId, from == FROM_VIEW ? 0 : 1,new ApiRequestListener() {
			@Override public void onSuccess(final Object data) {
				final DataCarInfo carInfoData = (DataCarInfo) data;
				carInfo = carInfoData;

				// All view updates for the loaded car are posted together as one Runnable through
				// the handler from AppInfo.
				AppInfo.getHandler().post(new Runnable() {
					@Override
					public void run() {
						final DataCarInfo info = carInfoData;
						tvConfirm.setEnabled(true);

						// 信息展示
						if (info.getStatus() != null && "-10".equals(info.getStatus().getCode()) && !TextUtils.isEmpty(info.getRejectReason())) {
							tvFailedReason.setText(info.getRejectReason());
							tvFailedReason.setVisibility(View.VISIBLE);
						}
						// Each text field is filled and made read-only here; fillCarInfo enables
						// them again when the car becomes editable.
						cebCarNumber.setTitleAndHint("*车牌号", "");
						cebCarNumber.setRightContent(info.getCarNum());
						cebCarNumber.setLeftTextColor(R.color.color_grey_4);
						// Colours characters 0 to 1, the leading asterisk, in red to mark the
						// field as required.
						cebCarNumber.setLeftTitleSpan("*车牌号", 0, 1, R.color.text_red);
						cebCarNumber.setRightEnable(false);

						cebChejiaNumber.setTitleAndHint("车架号", "");
						cebChejiaNumber.setRightContent(info.getShelfNumber());
						cebChejiaNumber.setLeftTextColor(R.color.color_grey_4);
						cebChejiaNumber.setRightEnable(false);

						cebCarModel.setTitleAndHint("车辆型号", "");
						cebCarModel.setRightContent(info.getVehicleModel());
						cebCarModel.setLeftTextColor(R.color.color_grey_4);
						cebCarModel.setRightEnable(false);

						cabCarType.updateTitles("*车辆类型", "");
						cabCarType.setRightText(info.getCarInfo());
						cabCarType.setLeftTextColor(R.color.color_grey_4);
						CommonUtils.setSpanColor(cabCarType.getLeftTextView(), "*车辆类型", 0, 1, R.color.text_red);
						cabCarType.setEnabled(false);
						CommonUtils.setSpanColor(tvDrivingLicense, "*车辆行驶证", 0, 1, R.color.text_red);

						// A null photo hides the image view. For the registration slot any photo
						// object hides the placeholder, and the image is loaded only when both
						// type and path are non-empty.
						if (info.getRegisterCertificatePhotoPath() == null) {
							ivRegisterPhoto.setVisibility(View.GONE);
						} else {
							ivRegisterPhoto.setVisibility(View.VISIBLE);
							ivRegisterPhotoDefault.setVisibility(View.GONE);
							if (!(TextUtils.isEmpty(info.getRegisterCertificatePhotoPath().getType()) || TextUtils.isEmpty(info.getRegisterCertificatePhotoPath().getPath()))) {
								ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(info.getRegisterCertificatePhotoPath().getType(), info.getRegisterCertificatePhotoPath().getPath()), ivRegisterPhoto);
							}
						}

						if (info.getDrivingLicensePhotoPath() == null) {
							ivDriverLicensePhoto.setVisibility(View.GONE);
						} else {
							// Here the image replaces the placeholder only when both type and path
							// are non-empty; otherwise both views keep their current visibility.
							// The head and tail slots below follow the same rule.
							if (!(TextUtils.isEmpty(info.getDrivingLicensePhotoPath().getType())
									|| TextUtils.isEmpty(info.getDrivingLicensePhotoPath().getPath())) ) {
								ivDriverLicensePhoto.setVisibility(View.VISIBLE);
								ivDriverLicensePhotoDefault.setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(info.getDrivingLicensePhotoPath().getType(), info.getDrivingLicensePhotoPath().getPath()), ivDriverLicensePhoto);

							}
						}

						if (info.getCarHeadPhotoPath() == null) {
							ivCarHeadPhoto.setVisibility(View.GONE);
						} else {
							if (!(TextUtils.isEmpty(info.getCarHeadPhotoPath().getType()) || TextUtils.isEmpty(info.getCarHeadPhotoPath().getPath())) ) {
								ivCarHeadPhoto.setVisibility(View.VISIBLE);
								ivCarHeadPhotoDefault.setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(info.getCarHeadPhotoPath().getType(), info.getCarHeadPhotoPath().getPath()), ivCarHeadPhoto);

							}
						}

						if (info.getCarTailPhotoPath() == null) {
							ivCarTailPhoto.setVisibility(View.GONE);
						} else {
							if (!(TextUtils.isEmpty(info.getCarTailPhotoPath().getType()) || TextUtils.isEmpty(info.getCarTailPhotoPath().getPath())) ) {
								ivCarTailPhoto.setVisibility(View.VISIBLE);
								ivCarTailPhotoDefault.setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(info.getCarTailPhotoPath().getType(), info.getCarTailPhotoPath().getPath()), ivCarTailPhoto);

							}
						}

						// A loaded car starts read-only, so photo clicks open the stored image;
						// fillCarInfo below sets this back to true.
						editing = false;

						// An editable view goes straight to edit mode with the loaded values,
						// keeping confirmMode 1 from onViewCreated.
						if(from == FROM_VIEW && canEdit){
							fillCarInfo(info);
						}
						
						// The status row always shows when a status exists, but only edit mode
						// lets it choose the action: code 20 turns the button into delete, and any
						// other code, such as -10, keeps edit with a different status icon.
						if (info.getStatus() == null) {
							llStatus.setVisibility(View.GONE);
						} else {
							cabStatus.updateTitles("审核状态", "");
							cabStatus.setRightText(info.getStatus().getStatus());
							if (from == FROM_EDIT) {
								if ("20".equals(info.getStatus().getCode())) {
									confirmMode = 3;
									tvConfirm.setText("删除");
									cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_tollgate);
								} else if ("-10".equals(info.getStatus().getCode())) {
									confirmMode = 2;
									tvConfirm.setText("修改");
									cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d_night);
								} else {
									confirmMode = 2;
									tvConfirm.setText("修改");
									cabStatus.setRightIconImg(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_car3d);
								}
							}
							llStatus.setVisibility(View.VISIBLE);
						}
					}
				});
			}

			// Only re-enables the button; the form stays as onViewCreated left it and carInfo
			// remains unset.
			@Override public void onError(VolleyError error) {
				tvConfirm.setEnabled(true);
			}
		});
	}

	/** 显示空白表单项 */
	private void fillNewCarForm() {
		// Marks the form editable so photo clicks open the source popup rather than a viewer.
		editing = true;

		// 车牌号与车架号, 车型编辑框
		cebCarNumber.setTitleAndHint("*车牌号", "车牌号");
		cebCarNumber.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
		cebCarNumber.setLeftTitleSpan("*车牌号", 0, 1, R.color.text_red);
		cebCarNumber.setLeftTextColor(R.color.color_grey_4);

		cebChejiaNumber.setTitleAndHint("车架号", "车架号");
		cebChejiaNumber.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
		cebChejiaNumber.setLeftTextColor(R.color.color_grey_4);

		cebCarModel.setTitleAndHint("车辆型号", "车辆型号");
		cebCarModel.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
		cebCarModel.setLeftTextColor(R.color.color_grey_4);

		cabCarType.updateTitles("*车辆类型", "");
		cabCarType.setRightText("请选择车辆类型");
		cabCarType.setLeftTextColor(R.color.color_grey_4);
		CommonUtils.setSpanColor(cabCarType.getLeftTextView(), "*车辆类型", 0, 1, R.color.text_red);
		// Type code, length and photo paths are not set here, so validateInput refuses to save
		// until the car type popup and a licence upload have filled them.
		cabCarType.setEnabled(true);

		ivRegisterPhotoDefault.setVisibility(View.VISIBLE);
		ivRegisterPhoto.setVisibility(View.GONE);
		rlRegisterPhoto.setEnabled(true);

		ivDriverLicensePhotoDefault.setVisibility(View.VISIBLE);
		ivDriverLicensePhoto.setVisibility(View.GONE);
		rlDriverLicensePhoto.setEnabled(true);

		ivCarHeadPhotoDefault.setVisibility(View.VISIBLE);
		ivCarHeadPhoto.setVisibility(View.GONE);

		rlCarHeadPhoto.setEnabled(true);
		ivCarTailPhotoDefault.setVisibility(View.VISIBLE);
		ivCarTailPhoto.setVisibility(View.GONE);
		rlCarTailPhoto.setEnabled(true);
		CommonUtils.setSpanColor(tvDrivingLicense, "*车辆行驶证", 0, 1, R.color.text_red);
	}

	/**
	 * Makes the loaded car editable and copies its type code, length and photo paths into the
	 * fields submitCar sends, so saving without changes sends back the stored values.
	 */
	private void fillCarInfo(DataCarInfo info) {
		editing = true;

		cebCarNumber.setTitleAndHint("*车牌号", "");
		cebCarNumber.setRightContent(info.getCarNum());
		cebCarNumber.setRightEnable(true);
		cebCarNumber.setLeftTitleSpan("*车牌号", 0, 1, R.color.text_red);
		cebCarNumber.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
		cebCarNumber.setLeftTextColor(R.color.color_grey_4);

		cebChejiaNumber.setTitleAndHint("车架号", "");
		cebChejiaNumber.setRightContent(info.getShelfNumber());
		cebChejiaNumber.setRightEnable(true);
		cebChejiaNumber.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
		cebChejiaNumber.setLeftTextColor(R.color.color_grey_4);

		cebCarModel.setTitleAndHint("车辆型号", "");
		cebCarModel.setRightContent(info.getVehicleModel());
		cebCarModel.setRightEnable(true);
		cebCarModel.setRightBackground(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
		cebCarModel.setLeftTextColor(R.color.color_grey_4);

		cabCarType.updateTitles("车辆类型", "");
		cabCarType.setRightText(info.getCarInfo());
		cabCarType.setLeftTextColor(R.color.color_grey_4);
		CommonUtils.setSpanColor(cabCarType.getLeftTextView(),"*车辆类型" , 0, 1, R.color.text_red);
		cabCarType.setEnabled(true);
		carTypeCode = info.getCarType();
		carLength = info.getCarLength();

		// 照片可能尚未上传
		rlRegisterPhoto.setEnabled(true);
		// A photo missing from the loaded car leaves that slot's path and type fields untouched.
		if (info.getRegisterCertificatePhotoPath() != null) {
			registerPhotoPath = info.getRegisterCertificatePhotoPath().getPath();
			registerPhotoType = info.getRegisterCertificatePhotoPath().getType();
		}

		rlDriverLicensePhoto.setEnabled(true);
		if (info.getDrivingLicensePhotoPath() != null) {
			licensePhotoPath = info.getDrivingLicensePhotoPath().getPath();
			licensePhotoType = info.getDrivingLicensePhotoPath().getType();
		}

		rlCarHeadPhoto.setEnabled(true);
		if (info.getCarHeadPhotoPath() != null) {
			headPhotoPath = info.getCarHeadPhotoPath().getPath();
			headPhotoType = info.getCarHeadPhotoPath().getType();
		}

		rlCarTailPhoto.setEnabled(true);
		if (info.getCarTailPhotoPath() != null) {
			tailPhotoPath = info.getCarTailPhotoPath().getPath();
			tailPhotoType = info.getCarTailPhotoPath().getType();
		}
	}

	private void setupViews() {
		// The back button finishes the whole hosting activity, not just this fragment.
		actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
			@Override public void onLeftButtonClick(View leftButton) {
				CarDetailFragment.this.getActivity().finish();
			}
		});
		actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

		// 添加车辆通知弹出窗口
		addCarNoticePopup = new PopwindowAddCarNotice(getActivity());

		// Focus on either the frame number or the model box shows the add-car notice once; the
		// flag kept by SharedPreferencesUtil is set right after showing, so neither box shows it
		// again while that flag stays set.
		cebChejiaNumber.getEvRightContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View view, boolean b) {
				if (!SharedPreferencesUtil.getInstance().isShowedAddCarNotice()) {
					if (b) {
						addCarNoticePopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
						SharedPreferencesUtil.getInstance().setShowedAddCarNotice(true);
					}
				}
			}
		});

		cebCarModel.getEvRightContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View view, boolean b) {
				if (!SharedPreferencesUtil.getInstance().isShowedAddCarNotice()) {
					if (b) {
						addCarNoticePopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
						SharedPreferencesUtil.getInstance().setShowedAddCarNotice(true);
					}
				}
			}
		});

		// Each choice starts the pick or capture activity and then closes the popup; the image
		// arrives later in onActivityResult.
		photoPopup = new PopwindowPhoto(getActivity(), new PopwindowPhoto.CallBack() {
			@Override public void onSelectPhoto() {
				pickPhoto();
				dismissPhotoPopup();
			}

			@Override public void onTakePhoto() {
				capturePhoto();
				dismissPhotoPopup();
			}

			// Cancel only closes the popup; the slot flags stay as set until the next slot click.
			@Override public void onCancel() {
				if (photoPopup.isShowing()) {
					photoPopup.dismiss();
				}

				dismissPhotoPopup();
			}
		});

		// Confirm shows type and length joined by a comma and stores both raw values for
		// submitCar; for example type X and length 4.2 show as X,4.2.
		carConfigPopup = new PopwindowCarConfig(getActivity(), new PopwindowCarConfig.CallBack() {
			@Override public void onConfirm(String carType, String carLength) {
				cabCarType.setRightText(carType + "," + carLength);
				carTypeCode = carType;
				CarDetailFragment.this.carLength = carLength;
				carConfigPopup.dismiss();
			}
		}, new DataCarConfig());
	}


	/** 提交表单前执行表单验证 */
	private void submitCar() {
		// When validation fails nothing is sent; validateInput has already shown the reason.
		if (validateInput()) {
			ApiRequestFactory.saveCarInfo(this, carId, cebCarNumber.getRightContent(),
					cebChejiaNumber.getRightContent(),
					cebCarModel.getRightContent(),
					carTypeCode,
					carLength,
					registerPhotoPath,
					registerPhotoType,
					licensePhotoPath,
					licensePhotoType,
					headPhotoPath,
					headPhotoType,
					tailPhotoPath,
					tailPhotoType,
					from == FROM_VIEW ? 0 : 1,
					new ApiRequestListener() {
				// Add and edit modes show a toast, view mode saves silently; all three then post
				// UpdateCar on the default EventBus and finish the activity.
				@Override public void onSuccess(final Object data) {

					if (from == FROM_ADD) {
						showToast("添加成功");
					}

					if (from == FROM_EDIT) {
						showToast("修改成功");
					}

					EventBus.getDefault().post(new UpdateCar());
					CarDetailFragment.this.getActivity().finish();
				}

				@Override public void onError(VolleyError error) {

				}
			});
		}
	}

	/** 提交表单前进行表单数据合法性检查 */
	private boolean validateInput() {
		// Checks stop at the first failure, each with its own toast: the plate number, then both
		// car type code and length, then the licence photo path and type. For example an empty
		// plate with everything else set shows only the plate message.
		boolean result = false;

		// 车牌号
		if (TextUtils.isEmpty(cebCarNumber.getRightContent())) {

		} else {
			result = true;
		}

		if (!result) {
			showToast("请填写车牌号");
			return false;
		}

		result = false;

		// Both values come from the car type popup or the loaded car; one alone fails the check.
		if (TextUtils.isEmpty(carTypeCode) || TextUtils.isEmpty(carLength)) {

		} else {
			result = true;
		}

		if (!result) {
			showToast("请填选择车辆类型");
			return false;
		}

		result = false;

		if (TextUtils.isEmpty(licensePhotoPath) || TextUtils.isEmpty(licensePhotoType)) {

		} else {
			result = true;
		}

		if (!result) {
			showToast("请上传车辆行驶证");
			return false;
		}

		// Reached only after all three checks pass, so this always returns true.
		return result;
	}

	/** 发出请求把当前车辆删除 */
	private void deleteCar() {
		// Deletion sends only carId; on failure the page stays open with a toast.
		ApiRequestFactory.deleteMyCar(this, carId, new ApiRequestListener() {
			@Override public void onSuccess(final Object data) {
				showToast("删除成功");
				EventBus.getDefault().post(new UpdateCar());
				CarDetailFragment.this.getActivity().finish();
			}

			@Override public void onError(VolleyError error) {
				showToast("删除失败");
			}
		});
	}

	private void showPhotoPopup() {
		// Skips showAtLocation when the popup is already visible, so a repeated slot click does
		// not show it twice.
		if (!photoPopup.isShowing()) {
			photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
		}
	}

	final void dismissPhotoPopup() {
		if (photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
	}

	protected void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 0 marks a gallery pick in onActivityResult.
		startActivityForResult(intent, 0);
	}

	protected void capturePhoto() {

		String status = Environment.getExternalStorageState();
		// Capture starts only while external storage is mounted; otherwise a toast asks for an SD
		// card and no file path is recorded.
		if (status.equals(Environment.MEDIA_MOUNTED)) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File file = new File(UpLoadImgUtils.CAMERA_DIR);
			// The directory is created first so the camera has somewhere to write the file.
			if (!file.exists()) {
				file.mkdirs();
			}

			// Each capture gets a new file name built from the current time in milliseconds.
			tempPhotoPath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis() + ".jpg";
			// With EXTRA_OUTPUT set the camera writes to that file, so onActivityResult builds the
			// Uri from tempPhotoPath instead of reading the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPhotoPath)));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// Request code 1 marks a camera capture in onActivityResult.
			startActivityForResult(intent, 1);
		} else {
			AppMethods.showToast("请确认已经插入SD卡");
		}
	}


	@Override public void onDestroyView() {
		// Each of the three popups is dismissed before the view is torn down, so none stays on
		// screen over views that are gone.
		if (addCarNoticePopup != null && addCarNoticePopup.isShowing()) {
			addCarNoticePopup.dismiss();
		}
		if (carConfigPopup != null && carConfigPopup.isShowing()) {
			carConfigPopup.dismiss();
		}
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the camera file path is saved; form contents and photo paths are not stored here.
		outState.putString("tempPhotoPath", tempPhotoPath);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, so no upload starts and the slot keeps its current photo.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
					// A gallery result carries the chosen image's Uri in data; a null Intent is
					// skipped.
					if (data != null) {
						Uri uri = data.getData();
						handlePickedImage(uri);
					}
					break;
				case 1:
					// The capture Uri is rebuilt from tempPhotoPath because the camera was told
					// where to write.
					Uri uri = Uri.fromFile(new File(tempPhotoPath));
					handlePickedImage(uri);
				default:
					break;
			}
		}
	}

	private void handlePickedImage(Uri uri) {
		// The loading indicator is hidden again on upload success, on upload error, or when
		// preparing the bytes throws.
		showLoading();
		try {
			// The image is decoded through UpLoadImgUtils with a 500 by 500 size argument and
			// turned into bytes; any exception here or while starting the upload goes to the catch
			// below.
			byte[] bytes = ImageUtils.bitmapToBytes(UpLoadImgUtils.decodeSampledBitmap(uri, 500, 500));

			UpLoadImgUtils.logImageSize(bytes);
			// The flagged slot picks the upload type: registration 5, licence 8, head 6, tail 7;
			// with no slot flagged it stays 0.
			int type = 0;
			if (registerPhotoSelected) {
				type = 5;
			} else if (licensePhotoSelected) {
				type = 8;
			} else if (headPhotoSelected) {
				type = 6;
			} else if (tailPhotoSelected) {
				type = 7;
			}
			ApiRequestFactory.uploadCarPhoto(CarDetailFragment.this, type, carId, bytes, new ApiRequestListener() {
				@Override public void onSuccess(Object data) {
					hideLoading();
					final String path;
					final String type;
					// The response is a JSON string whose data object carries the stored path and
					// type.
					String string = (String) data;
					try {
						JSONObject object = new JSONObject(string);
						object = object.getJSONObject("data");
						path = object.getString("path");
						type = object.getString("type");
						LogUtils.info("path = " + path + " type = " + type);
						// Both image caches are cleared here and again after the new image is
						// requested, so the views load it afresh rather than from cache.
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();
						// The slot flags are read when this Runnable runs, so the result goes to
						// whichever slot is flagged at that moment.
						AppInfo.getHandler().post(new Runnable() {
							@Override
							public void run() {
								// Path and type are stored even when empty, but the image replaces
								// the placeholder only when both are non-empty; the three slots
								// below follow the same rule.
								if (registerPhotoSelected) {
									registerPhotoPath = path;
									registerPhotoType = type;
									if (!(TextUtils.isEmpty(registerPhotoPath) || TextUtils.isEmpty(registerPhotoType))) {
										ivRegisterPhoto.setVisibility(View.VISIBLE);
										ivRegisterPhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(registerPhotoType, registerPhotoPath), ivRegisterPhoto);
									}
								}
								if (licensePhotoSelected) {
									licensePhotoPath = path;
									licensePhotoType = type;
									if (!(TextUtils.isEmpty(licensePhotoPath) || TextUtils.isEmpty(licensePhotoType))) {
										ivDriverLicensePhoto.setVisibility(View.VISIBLE);
										ivDriverLicensePhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(licensePhotoType, licensePhotoPath), ivDriverLicensePhoto);
									}
								}
								if (headPhotoSelected) {
									headPhotoPath = path;
									headPhotoType = type;
									if (!(TextUtils.isEmpty(headPhotoPath) || TextUtils.isEmpty(headPhotoType))) {
										ivCarHeadPhoto.setVisibility(View.VISIBLE);
										ivCarHeadPhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(headPhotoType, headPhotoPath), ivCarHeadPhoto);
									}
								}
								if (tailPhotoSelected) {
									tailPhotoPath = path;
									tailPhotoType = type;
									if (!(TextUtils.isEmpty(tailPhotoPath) || TextUtils.isEmpty(tailPhotoType))) {
										ivCarTailPhoto.setVisibility(View.VISIBLE);
										ivCarTailPhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(tailPhotoType, tailPhotoPath), ivCarTailPhoto);
									}
								}
								ImageLoader.getInstance().clearDiskCache();
								ImageLoader.getInstance().clearMemoryCache();
							}
						});
					} catch (JSONException e) {
						// A response that does not parse is only logged; the slot keeps its
						// earlier path and type.
						e.printStackTrace();
					}

				}

				@Override public void onError(VolleyError error) {
					hideLoading();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			AppMethods.showToast("上传失败");
			hideLoading();
		}
	}

}
