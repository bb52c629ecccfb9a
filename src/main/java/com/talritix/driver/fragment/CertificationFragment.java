/*
 * Drives a driver's real-name certification screen. It reads a launch mode, fetches the current
 * certification record and back-fills the form, lets the user pick or shoot four photos and edit
 * personal, city and route data, then submits to an endpoint chosen by mode. The mode from the
 * launch Bundle selects the query in loadData, the sections and labels initData adjusts, and the
 * submit branch certification() runs. Photo capture flows from selectPhotoType through
 * showPhotoPopup, pickFromGallery or takePhoto and onActivityResult to uploadPhoto, whose response
 * stores the server path and type in the per-photo fields that submissions send. EventBus events
 * and activity results feed back into the same fields.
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.ImageUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.permission.PermissionsManager;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseRefreshFragment;
import com.talritix.driver.data.DataAddressInfo;
import com.talritix.driver.data.DataCertification;
import com.talritix.driver.data.DataRoute;
import com.talritix.driver.event.UpdateAppRefresh;
import com.talritix.driver.event.UpdateCar;
import com.talritix.driver.event.UpdateCertification;
import com.talritix.driver.event.UpdateMyInfo;
import com.talritix.driver.event.UpdateRefreshCertification;
import com.talritix.driver.img.UpLoadImgUtils;
import com.talritix.driver.popupwindow.PopwindowCertificationPhoto;
import com.talritix.driver.utils.IDUtils;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificationFragment extends BaseRefreshFragment<DataCertification> {

	/**
	 * Launch modes, read from the "from" argument into mode. Each value picks a query in loadData,
	 * a layout variant in initData and a submit branch in certification(). A missing argument
	 * leaves mode at 0, which matches none of them.
	 */
	public static final int FROM_PERSONAL = 1;
	public static final int FROM_APPLICATION = 2;//申请
	public static final int FROM_VERIFY = 3;//实名认证创建车
	public static final int FROM_FIND_PASSWORD = 4;//客服人工找回
	public static final int FROM_CAR_VERIFY = 5;//实名认证创建车

	/**
	 * Request codes for the address and route pickers. They are kept apart from 0 and 1, which
	 * onActivityResult uses for gallery and camera results.
	 */
	private static final int REQUEST_ADDRESS = 1000;
	private static final int REQUEST_ROUTE = 1001;
	@InjectView(R.id.action_bar)
	TopActionBar actionBar;
	@InjectView(R.id.cab_status)
	CommonActionBar cabStatus;
	@InjectView(R.id.ceb_name)
	CommonEditBar cebName;
	@InjectView(R.id.ceb_driver_license)
	CommonEditBar cebDriverLicense;
	@InjectView(R.id.ceb_id_number)
	CommonEditBar cebIdNumber;
	@InjectView(R.id.cab_city)
	CommonActionBar cabCity;
	@InjectView(R.id.cab_route)
	CommonActionBar cabRoute;
	@InjectView(R.id.tv_real_photo)
	TextView tvRealPhoto;
	@InjectView(R.id.tv_id)
	TextView tvId;
	@InjectView(R.id.tv_sex)
	TextView tvSex;
	@InjectView(R.id.rl_id_number_negative)
	RelativeLayout rlIdNumberNegative;
	@InjectView(R.id.rl_id_number_positive)
	RelativeLayout rlIdNumberPositive;
	@InjectView(R.id.tv_woman)
	TextView tvWoman;
	@InjectView(R.id.iv_woman)
	ImageView ivWoman;
	@InjectView(R.id.tv_man)
	TextView tvMan;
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
	@InjectView(R.id.tv_real_photo_info)
	TextView tvRealPhotoInfo;
	@InjectView(R.id.tv_id_info)
	TextView tvIdInfo;
	@InjectView(R.id.tv_jiashizheng_photo)
	TextView tvJiashizhengPhoto;
	@InjectView(R.id.tv_jiashizheng_photo_info)
	TextView tvJiashizhengPhotoInfo;
	@InjectView(R.id.iv_jiashizheng_photo)
	ImageView ivJiashizhengPhoto;
	@InjectView(R.id.rl_jiashizheng_photo)
	RelativeLayout rlJiashizhengPhoto;
	@InjectView(R.id.tv_notice)
	TextView tvNotice;
	@InjectView(R.id.v_line)
	View vLine;
	@InjectView(R.id.iv_real_photo_default)
	ImageView ivRealPhotoDefault;
	@InjectView(R.id.iv_back_default)
	TextView ivBackDefault;
	@InjectView(R.id.iv_front_default)
	TextView ivFrontDefault;
	@InjectView(R.id.iv_jiashizheng_photo_default)
	ImageView ivJiashizhengPhotoDefault;
	@InjectView(R.id.v_line_status)
	View vLineStatus;
	@InjectView(R.id.fl_status)
	FrameLayout flStatus;
	@InjectView(R.id.ll_city_and_license)
	LinearLayout llCityAndLicense;
	@InjectView(R.id.ll_jiashizheng_photo)
	LinearLayout llJiashizhengPhoto;
	@InjectView(R.id.ll_real_photo)
	LinearLayout llRealPhoto;

	private CommonDialog currentDialog;

	/**
	 * Created in initData; its callbacks start the gallery or the camera and then close it.
	 */
	PopwindowCertificationPhoto photoPopup;

	int mode;
	private String companyId;

	/**
	 * loadedCertification is set inside the posted back-fill, while certificationData is set at
	 * once in onDataLoaded. route() reads the former; certification() reads the latter for the
	 * status and the car id.
	 */
	DataCertification loadedCertification;

	/**
	 * Holds the routes being edited, built from the loaded record or returned by the route picker.
	 * validateFullForm checks it and buildRoutesJson serialises it; null means no route has been
	 * chosen.
	 */
	DataRoute routeData;

	DataCertification certificationData;

	/**
	 * Packs the mode, company id and car id under the keys readArguments reads back, then opens
	 * this fragment inside TerminalActivity. Either string may be null. companyId is passed on to
	 * the application and submission requests, and carId to the car detail screen after a
	 * FROM_VERIFY submission.
	 */
	public static void start(Context context, int from, String companyId, String carId) {
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("companyId", companyId);
		bundle.putString("carId", carId);
		TerminalActivity.startFragment(context, CertificationFragment.class, bundle);
	}

	/**
	 * Outer layout id and the certification form's content layout id, both handed to the base
	 * class.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.common_refresh_view;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_certification;
	}

	@Override
	public void prepareView() {
		super.prepareView();
		// Fills mode, companyId and carId from the launch arguments; loadData, initData and
		// certification() all branch on these fields.
		readArguments();
	}

	@Override
	protected void initView(View view) {
		ButterKnife.inject(this, view);

		// Paired with the unregister in onDestroyView, so events reach this fragment only while
		// its views are bound.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		// Closes a still-open dialog before the view is destroyed, so it is not left attached to a
		// window that is going away.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		super.onDestroyView();
	}

	public void onEventMainThread(UpdateCar event) {
		// Any UpdateCar event closes the whole host activity, not just this fragment.
		getActivity().finish();
	}

	public void onEventMainThread(UpdateRefreshCertification event) {
		// Runs the base class refresh so the form reloads from the server.
		onRefresh();
	}

	@Override
	protected void loadData() {
		// Each mode sends its own pair of arguments to getCertificateInfo. FROM_VERIFY and
		// FROM_CAR_VERIFY share "verify", and only FROM_FIND_PASSWORD sends "1" as the first
		// value. Results come back through requestListener into onDataLoaded.
		if (mode == FROM_PERSONAL) {
			ApiRequestFactory.getCertificateInfo(this, "0", "personal", requestListener);
		}

		if (mode == FROM_APPLICATION) {
			ApiRequestFactory.getCertificateInfo(this, "0", "application", requestListener);
		}

		if (mode == FROM_VERIFY|| mode == FROM_CAR_VERIFY) {
			ApiRequestFactory.getCertificateInfo(this, "0", "verify", requestListener);
		}

        if(mode == FROM_FIND_PASSWORD){
            ApiRequestFactory.getCertificateInfo(this, "1", "findPassword", requestListener);
        }
	}

	@Override
	protected void onDataLoaded(final DataCertification certification) {

		// Stored before the Runnable is posted, so certification() already sees the new status
		// while the widgets may still show the previous values.
		certificationData = certification;
		/**
		 * 认证信息回填
		 */
		AppInfo.getHandler().post(new Runnable() {
			@Override
			public void run() {

				// The four status blocks below are independent ifs on exact text. A status
				// matching none of them leaves the status label and field editability as they
				// were, while the sex, photo and route parts further down still run.
				loadedCertification = certification;
				//未认证
				if (TextUtils.equals("0", certification.getCertificateStatus())) {

					cabStatus.setRightIconImg(R.drawable.nsdk_drawable_rg_ic_car3d_night);
					cabStatus.setRightText("未认证");

					tvCertification.setVisibility(View.VISIBLE);

					tvInfo.setText(certification.getExt());
					tvInfo.setVisibility(View.GONE);

					cebName.setRightContent(certification.getRealName());
					cebName.setRightEnable(true);

					cebIdNumber.setRightContent(certification.getIdNum());
					cebIdNumber.setRightEnable(true);

					cebDriverLicense.setRightContent(certification.getDriverLicense());
					cebDriverLicense.setRightEnable(true);

					cabCity.setRightText(certification.getProvinceName() + " " + certification.getCityName());
					cabCity.setEnabled(true);

					cabRoute.setEnabled(true);

					// address mirrors the loaded province and city, so validateFullForm and the
					// submit calls see the stored location until the address picker replaces it.
					address.saveInfo(certification);
				}

				//已认证
				if (TextUtils.equals("20", certification.getCertificateStatus())) {
					// In the certified state a text field is locked only when its value is empty;
					// a filled field keeps its previous enabled state. City, gender and all four
					// photo containers are disabled, but the photo blocks below re-enable a
					// container when its image exists.
					cabStatus.setRightIconImg(R.drawable.nsdk_drawable_rg_hud_turn_tollgate);
					cabStatus.setRightText("已认证");

					cebName.setRightContent(certification.getRealName());
					if (TextUtils.isEmpty(certification.getRealName())) {
						cebName.setRightEnable(false);
					}

					cebIdNumber.setRightContent(certification.getIdNum());
					if (TextUtils.isEmpty(certification.getIdNum())) {
						cebIdNumber.setRightEnable(false);
					}

					cebDriverLicense.setRightContent(certification.getDriverLicense());
					if (TextUtils.isEmpty(certification.getDriverLicense())) {
						cebDriverLicense.setRightEnable(false);
					}

					// Only the certified state appends the zone name to the city text.
					cabCity.setRightText(certification.getProvinceName() + " " + certification.getCityName() + " " + certification.getZoneName());

					if (mode == FROM_PERSONAL) {
						tvCertification.setVisibility(View.GONE);
					}

					address.saveInfo(certification);

					tvInfo.setVisibility(View.VISIBLE);
					tvInfo.setText(certification.getExt());

					rlMan.setEnabled(false);
					rlWoman.setEnabled(false);

					cabCity.setEnabled(false);
					cabRoute.setEnabled(true);

					rlIdNumberPositive.setEnabled(false);
					rlIdNumberNegative.setEnabled(false);
					rlRealPhoto.setEnabled(false);
					rlJiashizhengPhoto.setEnabled(false);

					if (mode == FROM_CAR_VERIFY) {
						// In FROM_CAR_VERIFY a certified record turns the submit button into a
						// shortcut to the car screen, which matches the first branch of
						// certification() for that mode.
						tvCertification.setText("查看车辆信息");
					}
				}

				//审核中
				if (TextUtils.equals("10", certification.getCertificateStatus())) {
					cabStatus.setRightIconImg(R.drawable.nsdk_drawable_rg_ic_car3d);
					cabStatus.setRightText("审核中");

					cebName.setRightContent(certification.getRealName());
					cebName.setRightEnable(true);

					cebIdNumber.setRightContent(certification.getIdNum());
					cebIdNumber.setRightEnable(true);

					cebDriverLicense.setRightContent(certification.getDriverLicense());
					cebDriverLicense.setRightEnable(true);

					cabCity.setRightText(certification.getProvinceName() + " " + certification.getCityName());
					cabCity.setEnabled(true);

					cabRoute.setEnabled(true);

					address.saveInfo(certification);

					tvInfo.setVisibility(View.GONE);
					tvInfo.setText(certification.getExt());
				}

				//未通过
				if (TextUtils.equals("-10", certification.getCertificateStatus())) {
					cabStatus.setRightIconImg(R.drawable.nsdk_drawable_rg_ic_car3d_night);
					cabStatus.setRightText("已拒绝");

					cebName.setRightContent(certification.getRealName());
					cebName.setRightEnable(true);

					cebIdNumber.setRightContent(certification.getIdNum());
					cebIdNumber.setRightEnable(true);

					cebDriverLicense.setRightContent(certification.getDriverLicense());
					cebDriverLicense.setRightEnable(true);

					cabCity.setRightText(certification.getProvinceName() + " " + certification.getCityName());
					cabCity.setEnabled(true);

					cabRoute.setEnabled(true);

					address.saveInfo(certification);

					tvInfo.setVisibility(View.GONE);
					tvInfo.setText(certification.getExt());
				}

				// Sex "0" maps to male and "1" to female, the same coding certification() sends as
				// isMale ? 0 : 1. The parking drawable marks the selected option, as in
				// updateGenderIcons. Any other value keeps the current isMale.
				if (TextUtils.equals("0", certification.getSex())) {
					ivWoman.setImageResource(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
					ivMan.setImageResource(R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
					isMale = true;

				}
				if (TextUtils.equals("1", certification.getSex())) {
					ivWoman.setImageResource(R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
					ivMan.setImageResource(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
					isMale = false;
				}

				//添加图片
				//真实头像
				if (certification.getPhotoPath() == null) {

					// Each photo is handled the same way. A null record hides the image view, and
					// a record with an empty type or path changes nothing. A complete record
					// stores its path and type in the fields the submit calls send, shows the
					// image and hides the placeholder.
					ivRealPhoto.setVisibility(View.GONE);

				} else if (TextUtils.isEmpty(certification.getPhotoPath().getType()) || TextUtils.isEmpty(certification.getPhotoPath().getPath())) {

				} else {
					realPhotoPath = certification.getPhotoPath().getPath();
					realPhotoType = certification.getPhotoPath().getType();

					ivRealPhoto.setVisibility(View.VISIBLE);
					ivRealPhotoDefault.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(certification.getPhotoPath().getType(), certification.getPhotoPath().getPath()), ivRealPhoto);
					// For a certified record outside password recovery, the container is
					// re-enabled with a plain listener that opens the full image in ImgFragment.
					// This replaces the debounced chooser listener set by injection, so the photo
					// can no longer be replaced from here.
					if (mode != FROM_FIND_PASSWORD && TextUtils.equals("20", certification.getCertificateStatus())) {
						rlRealPhoto.setEnabled(true);
						rlRealPhoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(certification.getPhotoPath().getType(), certification.getPhotoPath().getPath()));
							}
						});
					}
				}


				//身份证正面照
				if (certification.getCertificatePhotoPath() == null || certification.getCertificatePhotoPath().getCertificate_front_photo_path() == null) {

					ivFront.setVisibility(View.GONE);

				} else if (TextUtils.isEmpty(certification.getCertificatePhotoPath().getCertificate_front_photo_path().getType())
						|| TextUtils.isEmpty(certification.getCertificatePhotoPath().getCertificate_front_photo_path().getPath())) {

				} else {
					frontPhotoPath = certification.getCertificatePhotoPath().getCertificate_front_photo_path().getPath();
					frontPhotoType = certification.getCertificatePhotoPath().getCertificate_front_photo_path().getType();

					ivFront.setVisibility(View.VISIBLE);
					ivFrontDefault.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(certification.getCertificatePhotoPath().getCertificate_front_photo_path().getType(), certification.getCertificatePhotoPath().getCertificate_front_photo_path().getPath()), ivFront);
					if (mode != FROM_FIND_PASSWORD && TextUtils.equals("20", certification.getCertificateStatus())) {
						rlIdNumberPositive.setEnabled(true);
						rlIdNumberPositive.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(certification.getCertificatePhotoPath().getCertificate_front_photo_path().getType(), certification.getCertificatePhotoPath().getCertificate_front_photo_path().getPath()));
							}
						});
					}
				}


				//身份证背面照
				if (certification.getCertificatePhotoPath() == null || certification.getCertificatePhotoPath().getCertificate_back_photo_path() == null) {

					ivBack.setVisibility(View.GONE);

				} else if (TextUtils.isEmpty(certification.getCertificatePhotoPath().getCertificate_back_photo_path().getType())
						|| TextUtils.isEmpty(certification.getCertificatePhotoPath().getCertificate_back_photo_path().getPath())) {

				} else {
					backPhotoPath = certification.getCertificatePhotoPath().getCertificate_back_photo_path().getPath();
					backPhotoType = certification.getCertificatePhotoPath().getCertificate_back_photo_path().getType();

					ivBack.setVisibility(View.VISIBLE);
					ivBackDefault.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(certification.getCertificatePhotoPath().getCertificate_back_photo_path().getType(), certification.getCertificatePhotoPath().getCertificate_back_photo_path().getPath()), ivBack);
					if (mode != FROM_FIND_PASSWORD && TextUtils.equals("20", certification.getCertificateStatus())) {
						rlIdNumberNegative.setEnabled(true);
						rlIdNumberNegative.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(certification.getCertificatePhotoPath().getCertificate_back_photo_path().getType(), certification.getCertificatePhotoPath().getCertificate_back_photo_path().getPath()));
							}
						});
					}
				}


				//驾驶证照片
				if (certification.getLicensePhotoPath() == null) {

					ivJiashizhengPhoto.setVisibility(View.GONE);

				} else if (TextUtils.isEmpty(certification.getLicensePhotoPath().getType()) || TextUtils.isEmpty(certification.getLicensePhotoPath().getPath())) {

				} else {
					licensePhotoPath = certification.getLicensePhotoPath().getPath();
					licensePhotoType = certification.getLicensePhotoPath().getType();

					ivJiashizhengPhoto.setVisibility(View.VISIBLE);
					ivJiashizhengPhotoDefault.setVisibility(View.GONE);

					ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(certification.getLicensePhotoPath().getType(), certification.getLicensePhotoPath().getPath()), ivJiashizhengPhoto);
					if (mode != FROM_FIND_PASSWORD && TextUtils.equals("20", certification.getCertificateStatus())) {
						rlJiashizhengPhoto.setEnabled(true);
						rlJiashizhengPhoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(certification.getLicensePhotoPath().getType(), certification.getLicensePhotoPath().getPath()));
							}
						});
					}
				}


				//可跑线路信息
				if (certification.getOftenRouteLine() == null || certification.getOftenRouteLine().size() == 0) {

				} else {
					// Rebuilds routeData from the record's route lines, turning each start and end
					// line into a DataAddressInfo through saveRouteInfo. A missing or empty list
					// leaves routeData and the route label as they were. The label shows only the
					// first route's toString.
					routeData = new DataRoute();
					ArrayList<DataRoute.DataRouteItem> dataRouteItemsList = new ArrayList<>();
					for (DataCertification.RouteLine routeLine : certification.getOftenRouteLine()) {
						// DataRouteItem is an inner class, so each item is created from a fresh
						// DataRoute instance rather than from routeData.
						DataRoute.DataRouteItem dataRouteItem = new DataRoute().new DataRouteItem();
						DataAddressInfo startAddressInfo = new DataAddressInfo();
						startAddressInfo.saveRouteInfo(routeLine.getOftenStartLine());
						dataRouteItem.setStartAddressInfo(startAddressInfo);
						DataAddressInfo endAddressInfo = new DataAddressInfo();
						endAddressInfo.saveRouteInfo(routeLine.getOftenEndLine());
						dataRouteItem.setEndAddressInfo(endAddressInfo);
						dataRouteItemsList.add(dataRouteItem);
					}
					routeData.setList(dataRouteItemsList);
					if (routeData != null && routeData.getList().size() != 0) {
						cabRoute.setRightText(routeData.getList().get(0).toString());
					}

				}
				// Runs after the status blocks, so in password recovery it overrides them. The
				// status row is hidden and text, gender and city are locked, while the route bar
				// and all photo containers stay enabled. The containers keep their chooser
				// listeners, because the image-viewer listeners above are skipped in this mode.
				if (mode == FROM_FIND_PASSWORD) {
					flStatus.setVisibility(View.GONE);
					vLineStatus.setVisibility(View.GONE);
					tvInfo.setVisibility(View.GONE);

					cebName.setRightEnable(false);

					cebIdNumber.setRightEnable(false);

					cebDriverLicense.setRightEnable(false);

					rlMan.setEnabled(false);
					rlWoman.setEnabled(false);

					cabCity.setEnabled(false);
					cabRoute.setEnabled(true);

					rlRealPhoto.setEnabled(true);
					rlIdNumberPositive.setEnabled(true);
					rlIdNumberNegative.setEnabled(true);
					rlJiashizhengPhoto.setEnabled(true);
				}

				// 车主认证
				if (mode == FROM_CAR_VERIFY) {
					// The car-owner button is always hidden in FROM_CAR_VERIFY; in other modes the
					// record's isShowCarCertificate flag decides.
					actionBar.setRightVisibility(View.GONE);
				} else {
					actionBar.setRightVisibility(certification.isShowCarCertificate() ? View.VISIBLE : View.GONE);
				}
			}
		});


	}

	/**
	 * Toggles every editable control in one call, including cabRoute, which the status handling
	 * above otherwise leaves enabled.
	 */
	private void setFieldsEnabled(boolean enabled) {
		cebName.setRightEnable(enabled);

		cebIdNumber.setRightEnable(enabled);

		cebDriverLicense.setRightEnable(enabled);


		rlMan.setEnabled(enabled);
		rlWoman.setEnabled(enabled);


		cabCity.setEnabled(enabled);
		cabRoute.setEnabled(enabled);

		rlRealPhoto.setEnabled(enabled);
		rlIdNumberPositive.setEnabled(enabled);
		rlIdNumberNegative.setEnabled(enabled);
		rlJiashizhengPhoto.setEnabled(enabled);
	}

	@Override
	protected void initData() {
		// The right button opens the car-owner certification screen; it starts hidden and
		// onDataLoaded decides its visibility.
		actionBar.addButton("返回", 1, R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
		actionBar.addButton("车主认证", 4, R.color.color_orange);
		actionBar.setRightVisibility(View.GONE);
		actionBar.setTitle("实名认证");
		actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
			@Override
			public void onRightButtonClick(View v) {
				CertificationCarOwnerFragment.start(getActivity());
			}
		});

		// The status label starts as not certified until onDataLoaded replaces it.
		cabStatus.updateBar(" 认证状态", "", -1, -1);
		cabStatus.setRightIconImg(R.drawable.nsdk_drawable_rg_ic_car3d_night);
		cabStatus.setRightText("未认证");

		cebName.setTitleAndHint("*真实姓名", "姓名");
		// The span from 0 to 1 colours only the leading asterisk red, marking a required field;
		// the same span is applied to the other labels below.
		cebName.setLeftTitleSpan("*真实姓名", 0, 1, R.color.text_red);

		cebIdNumber.setTitleAndHint("*身份证号", "身份证号");
		cebIdNumber.setLeftTitleSpan("*身份证号", 0, 1, R.color.text_red);

		cebDriverLicense.setTitleAndHint("*驾驶证号", "驾驶证号");
		cebDriverLicense.setLeftTitleSpan("*驾驶证号", 0, 1, R.color.text_red);

		cabCity.updateBar("*所在城市", "", -1, -1);
		cabCity.setRightText("请选择城市");

		cabRoute.updateBar("*常用路线", "", -1, 0);

		CommonUtils.setTextColorSpan(cabCity.getLeftTextView(), "*所在城市", 0, 1, R.color.text_red);
		CommonUtils.setTextColorSpan(cabRoute.getLeftTextView(), "*常用路线", 0, 1, R.color.text_red);
		CommonUtils.setTextColorSpan(tvSex, "*性别", 0, 1, R.color.text_red);
		CommonUtils.setTextColorSpan(tvId, "*身份证照片", 0, 1, R.color.text_red);

		CommonUtils.setTextColorSpan(tvJiashizhengPhoto, "*驾驶证照片", 0, 1, R.color.text_red);

		// Each callback closes the popup after starting the chosen action. The photo slot was
		// already fixed by selectPhotoType before the popup opened, so the result lands in that
		// slot.
		photoPopup = new PopwindowCertificationPhoto(getActivity(), new PopwindowCertificationPhoto.CallBack() {
			@Override
			public void onSelectPhoto() {
				pickFromGallery();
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
		photoPopup.setShowTextVisible(false);


		// FROM_PERSONAL hides the city, licence and real-photo sections, matching
		// validateBasicForm, which checks only name, ID and ID photos. The other modes only
		// relabel the submit button and hide the notice or the divider.
		if (mode == FROM_PERSONAL) {
			tvNotice.setVisibility(View.GONE);
			llCityAndLicense.setVisibility(View.GONE);
			llRealPhoto.setVisibility(View.GONE);
			llJiashizhengPhoto.setVisibility(View.GONE);
		}

		if (mode == FROM_APPLICATION) {
			vLine.setVisibility(View.GONE);
			tvCertification.setText("申请");
		}

		if (mode == FROM_VERIFY || mode == FROM_CAR_VERIFY) {
			tvNotice.setVisibility(View.GONE);
			tvCertification.setText("下一步");
		}

		if (mode == FROM_FIND_PASSWORD) {
			tvNotice.setVisibility(View.GONE);
			actionBar.setTitle("客服人工找回");
			tvCertification.setText("申请重置");
		}
	}

	/**
	 * A null Bundle leaves mode at 0 and both ids null; getInt also returns 0 when the "from" key
	 * is missing.
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			mode = arguments.getInt("from");
			companyId = arguments.getString("companyId");
			carId = arguments.getString("carId");
		}
	}

	private void showPhotoPopup() {
		if (!photoPopup.isShowing()) {
			// The popup opens only when all three storage and camera permissions are already
			// granted. Otherwise a dialog is shown: which == 0 opens the system Settings screen,
			// and which == 1 only closes the dialog.
			if (PermissionsManager.getInstance().hasPermissions(getActivity(),
					new String[]
							{
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.CAMERA
							})) {

				photoPopup.showAtLocation(actionBar, Gravity.CENTER, 0, 0);
			} else {
				CommonDialog dialog = CommonDialog.create(getActivity(), "请授权读写权限，以及照相权限!", new CommonDialog.OnDialogListener() {
					@Override
					public void onDialogClick(int which, CommonDialog dialog) {
						if (1 == which) {

						} else if (0 == which) {
							getActivity().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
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

	/**
	 * Dismisses only while the popup is showing, so callbacks can call it after already closing
	 * the popup themselves.
	 */
	final void dismissPhotoPopup() {
		if (photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
	}

	/**
	 * Request code 0 marks a gallery result in onActivityResult, which reads the chosen image's
	 * Uri from the returned Intent.
	 */
	protected void pickFromGallery() {
		Intent picture = new Intent(Intent.ACTION_PICK);
		picture.setType("image/*");
		startActivityForResult(picture, 0);
	}

	protected void takePhoto() {
		// Requires mounted external storage, because the camera writes to a file under
		// UpLoadImgUtils.CAMERA_DIR named after the current millisecond count plus ".jpg". The
		// path is kept in capturePath because the camera result carries no image when EXTRA_OUTPUT
		// is set; request code 1 picks it up in onActivityResult.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String dir = UpLoadImgUtils.CAMERA_DIR;
			File cameraPath = new File(dir);
			if (!cameraPath.exists()) {
				cameraPath.mkdirs();
			}
			capturePath = UpLoadImgUtils.CAMERA_DIR + System.currentTimeMillis() + ".jpg";

			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
			captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(captureIntent, 1);
		} else {
			AppMethods.showToast("请确认已经插入SD卡");
		}
	}

	/**
	 * Set by takePhoto and read back in onActivityResult. It is saved in the instance state so a
	 * recreated fragment can still find the captured file.
	 */
	private String capturePath = null;

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Log.i("yyy", "onSaveInstanceState");
		// Only a non-empty path is saved; onViewStateRestored likewise keeps the current value
		// when the saved one is missing or empty.
		if (!TextUtils.isEmpty(capturePath)) {
			savedInstanceState.putString("capturePath", capturePath);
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

	/**
	 * Record which slot the next upload fills; selectPhotoType keeps at most one of them true.
	 */
	boolean capturingRealPhoto = false;
	boolean capturingFrontPhoto = false;
	boolean capturingBackPhoto = false;
	boolean capturingLicensePhoto = false;

	private void selectPhotoType(int type) {
		// Clears all four flags first, so exactly one is set for types 1 to 4 (real photo, ID
		// front, ID back, licence) and none for any other value. uploadPhoto maps the flags back
		// to the same numbers.
		capturingBackPhoto = false;
		capturingFrontPhoto = false;
		capturingRealPhoto = false;
		capturingLicensePhoto = false;

		switch (type) {
			case 1:
				capturingRealPhoto = true;
				break;

			case 2:
				capturingFrontPhoto = true;
				break;

			case 3:
				capturingBackPhoto = true;
				break;

			case 4:
				capturingLicensePhoto = true;
				break;
		}
	}

	/**
	 * Current gender choice, true until a loaded record or a tap changes it.
	 */
	boolean isMale = true;

	/**
	 * Server path and type for each photo, empty until loaded or uploaded. The validators test
	 * only the paths, and every submit call sends the path and type pairs as they stand.
	 */
	String realPhotoPath = "";
	String frontPhotoPath = "";
	String backPhotoPath = "";
	String realPhotoType = "";
	String frontPhotoType = "";
	String backPhotoType = "";

	String licensePhotoPath = "";
	String licensePhotoType = "";

	/**
	 * Selected location. It starts empty, is filled from the loaded record, or is replaced whole
	 * by the address picker's result.
	 */
	DataAddressInfo address = new DataAddressInfo();

	/**
	 * Becomes true after any successful upload and is never reset; only the password-recovery
	 * submission sends it.
	 */
	boolean photoUploaded = false;

	/**
	 * Filled from the launch arguments and used only on the FROM_VERIFY success path.
	 */
	String carId;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled pick or capture leaves every field as
		// it was.
		if (resultCode == Activity.RESULT_OK) {
			// If the photo is picked from the gallery

			if (requestCode == 0 && data != null) {
				uploadPhoto(data.getData());
			}

			// If the photo is taken with the camera
			if (requestCode == 1) {
				// The camera result is located through capturePath, not the returned Intent, so
				// data may be null here.
				if (!TextUtils.isEmpty(capturePath)) {
					uploadPhoto(Uri.fromFile(new File(capturePath)));

				} else {
					Log.e("ERROR", "photo path is null");
				}
			}

			if (requestCode == REQUEST_ADDRESS && data != null) {
				// The whole address object is replaced by the picker's, and the label shows
				// province, city and address joined by spaces.
				address = (DataAddressInfo) data.getSerializableExtra("address");
				cabCity.setRightText(address.getProvinceName() + " " + address.getCityName() + " " + address.getAddress());
			}

			if (requestCode == REQUEST_ROUTE && data != null) {
				routeData = (DataRoute) data.getSerializableExtra("dataRoute");
				// An empty list from the route picker is stored as null, so validateFullForm
				// reports the route as missing and buildRoutesJson is never reached with it.
				if (routeData == null || routeData.getList().size() == 0) {
					routeData = null;
					cabRoute.setRightText("");
				} else {
					cabRoute.setRightText(routeData.getList().get(0).toString());
				}
			}
		}
	}

	@OnClick(R.id.cab_route)
	void route() {
		// Passes the loaded record's route description and the current routeData; the picker's
		// answer comes back with REQUEST_ROUTE. It reads loadedCertification, which is set only
		// once a load has been applied.
		RouteFragment.start(this, loadedCertification.getOftenRouteLineDesc(), routeData, REQUEST_ROUTE, true);
	}

	@OnClick(R.id.cab_city)
	void address() {
		AddressSelectionFragment.start(this, "", REQUEST_ADDRESS);
	}

	@OnClick(R.id.rl_real_photo)
	void realPhoto() {
		// Each photo handler fixes the target slot first, then opens the chooser. The order
		// matters because uploadPhoto reads the slot flags when the image arrives.
		selectPhotoType(1);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_id_number_positive)
	void fron() {
		selectPhotoType(2);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_id_number_negative)
	void back() {
		selectPhotoType(3);
		showPhotoPopup();
	}

	@OnClick(R.id.rl_jiashizheng_photo)
	void jiashizheng() {
		selectPhotoType(4);
		showPhotoPopup();
	}


	@OnClick(R.id.rl_woman)
	void woman() {
		// Changes only the local choice and the icons; nothing is sent until submission.
		isMale = false;
		updateGenderIcons();
	}

	@OnClick(R.id.rl_man)
	void man() {
		isMale = true;
		updateGenderIcons();
	}

	@OnClick(R.id.tv_certification)
	void certification() {

		// The branches are separate ifs on mode, so one runs for each mode from 1 to 5. Each
		// branch that sends a request disables the submit button while the request is in flight
		// and re-enables it on error. On success the button is re-enabled, except in password
		// recovery, which leaves it disabled and finishes when the dialog is tapped.
		if (mode == FROM_PERSONAL) {
			if (!validateBasicForm()) {
				return;
			}

			tvCertification.setEnabled(false);
			// Sex is sent as 0 for male and 1 for female. Only the name, the ID number and both ID
			// photos go into this basic submission.
			ApiRequestFactory.submitCertificateBasic(this, cebName.getRightContent(), isMale ? 0 : 1, cebIdNumber.getRightContent(), frontPhotoPath, frontPhotoType, backPhotoPath, backPhotoType, new ApiRequestListener() {
				@Override
				public void onSuccess(Object response) {
					tvCertification.setEnabled(true);
					EventBus.getDefault().post(new UpdateCertification());
					getActivity().finish();
				}

				@Override
				public void onError(VolleyError error) {
					tvCertification.setEnabled(true);
					if (error instanceof ApiError) {
						ApiError apiError = (ApiError) error;
						showToast(apiError.getMessage());
					}
				}
			});
		}

		if (mode == FROM_APPLICATION) {

			// An already certified user applying to a company skips the form and sends only
			// companyId. Otherwise the full form is validated and submitted together with
			// companyId.
			if (certificationData != null && TextUtils.equals("20", certificationData.getCertificateStatus())) {
				tvCertification.setEnabled(false);
				ApiRequestFactory.applyCompany(this, companyId, "", new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						tvCertification.setEnabled(true);
						EventBus.getDefault().post(new UpdateAppRefresh());
						getActivity().finish();
					}

					@Override
					public void onError(VolleyError error) {
						tvCertification.setEnabled(true);
					}
				});

			} else if (validateFullForm()) {
				tvCertification.setEnabled(false);

				ApiRequestFactory.submitDriverCertificate(this, cebName.getRightContent(), isMale ? 0 : 1, cebIdNumber.getRightContent(), cebDriverLicense.getRightContent(), realPhotoPath, realPhotoType, frontPhotoPath, frontPhotoType, backPhotoPath, backPhotoType, licensePhotoPath, licensePhotoType, address.getCityId(), address.getProvinceId(), address.getId(), address.getCityName(), address.getProvinceName(), address.getAddress(), companyId, buildRoutesJson(), new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						tvCertification.setEnabled(true);
						EventBus.getDefault().post(new UpdateAppRefresh());
						//finish 掉自己
						getActivity().finish();
					}

					@Override
					public void onError(VolleyError error) {
						tvCertification.setEnabled(true);

					}
				});
			}
		}

		if (mode == FROM_VERIFY) {
			if (validateFullForm()) {
				tvCertification.setEnabled(false);

				// After success the screen stays open and reloads. It then opens the car detail
				// screen with carId, or with an empty id when none was passed.
				ApiRequestFactory.submitDriverCertificate(this, cebName.getRightContent(), isMale ? 0 : 1, cebIdNumber.getRightContent(), cebDriverLicense.getRightContent(), realPhotoPath, realPhotoType, frontPhotoPath, frontPhotoType, backPhotoPath, backPhotoType, licensePhotoPath, licensePhotoType, address.getCityId(), address.getProvinceId(), address.getId(), address.getCityName(), address.getProvinceName(), address.getAddress(), companyId, buildRoutesJson(), new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						tvCertification.setEnabled(true);
						EventBus.getDefault().post(new UpdateAppRefresh());
						onRefresh();

						if (TextUtils.isEmpty(carId)) {
							CarDetailFragment.startWithId(getActivity(), 3, "");
						} else {
							CarDetailFragment.startWithId(getActivity(), 3, carId);
						}


					}

					@Override
					public void onError(VolleyError error) {
						tvCertification.setEnabled(true);
					}
				});
			}
		}

        if(mode == FROM_FIND_PASSWORD){
            if(validateFullForm()) {
				tvCertification.setEnabled(false);

				// Password recovery sends only the four photo path and type pairs plus
				// photoUploaded, although validateFullForm still requires name, ID, city and
				// route. On success a one-button dialog is shown, and tapping it closes the
				// activity.
				ApiRequestFactory.submitVerifyInfoWithPhotos(this, realPhotoPath, realPhotoType, frontPhotoPath, frontPhotoType, backPhotoPath, backPhotoType, licensePhotoPath, licensePhotoType, photoUploaded, new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						CommonDialog dialog = CommonDialog.create(getActivity(), "您的交易密码重置申请已提交，我们将在一个工作日内完成审核重置，重置结果将以短信的形式通知。重置后密码为手机的后六位", new CommonDialog.OnDialogListener() {
							@Override
							public void onDialogClick(int which, CommonDialog dialog) {
								dialog.dismiss();
								getActivity().finish();
							}
						});
						dialog.setHideLeftButton(true);
						dialog.setRightText("我知道了");
						dialog.showWithAnimation();
					}

					@Override
					public void onError(VolleyError error) {
						tvCertification.setEnabled(true);
					}
				});
			}
        }

		//认证完成后，不需要申请认证，点击查看车辆信息直接跳转到车辆详情页
		if (mode == FROM_CAR_VERIFY) {

			// A certified record skips submission. The car screen opens empty for a new car when
			// getCarId is empty, or for that car otherwise, and the activity finishes at once. The
			// status and id come from certificationData, the last loaded record.
			if (TextUtils.equals("20", certificationData.getCertificateStatus())) {
				if (TextUtils.isEmpty(certificationData.getCarId())) {
					//为空，新增车辆
					CarDetailFragment.startEditable(getActivity(), "", true);
				} else {
					//直接跳转编辑界面
					CarDetailFragment.startEditable(getActivity(), certificationData.getCarId(), false);
				}

				getActivity().finish();
			} else if (validateFullForm()) {

				tvCertification.setEnabled(false);

				ApiRequestFactory.submitDriverCertificate(this, cebName.getRightContent(), isMale ? 0 : 1, cebIdNumber.getRightContent(), cebDriverLicense.getRightContent(), realPhotoPath, realPhotoType, frontPhotoPath, frontPhotoType, backPhotoPath, backPhotoType, licensePhotoPath, licensePhotoType, address.getCityId(), address.getProvinceId(), address.getId(), address.getCityName(), address.getProvinceName(), address.getAddress(), companyId, buildRoutesJson(), new ApiRequestListener() {
					@Override
					public void onSuccess(Object response) {
						tvCertification.setEnabled(true);
						EventBus.getDefault().post(new UpdateAppRefresh());
						EventBus.getDefault().post(new UpdateMyInfo());
						onRefresh();
						// The car id is taken from certificationData, the record from the last
						// completed load.
						if (TextUtils.isEmpty(certificationData.getCarId())) {
							CarDetailFragment.startWithId(getActivity(), 3, "");
						} else {
							CarDetailFragment.startWithId(getActivity(), 3, certificationData.getCarId());
						}
					}

					@Override
					public void onError(VolleyError error) {
						tvCertification.setEnabled(true);

					}
				});
			}
		}
	}


	/**
	 * Checks run in order and stop at the first failure, showing one toast; the method returns
	 * true only when every check passes. The sex check reads the second-to-last character of the
	 * ID number, where an odd digit means male and an even one female. For example, a number
	 * ending in "12" gives 1, which is odd, so it passes only when isMale is true. The sex check
	 * runs only after IDUtils accepts the number. The city check needs non-empty province and city
	 * ids other than "0".
	 */
	protected boolean validateFullForm() {
		if (TextUtils.isEmpty(cebName.getRightContent())) {
			showToast("请输入姓名");
		} else if (!IDUtils.isValidIdNumber(cebIdNumber.getRightContent())) {
			showToast("请输入正确身份证号");
		} else if ((Integer.valueOf(String.valueOf(cebIdNumber.getRightContent().charAt(cebIdNumber.getRightContent().length() - 2))) % 2 == 0 && isMale)
				|| (Integer.valueOf(String.valueOf(cebIdNumber.getRightContent().charAt(cebIdNumber.getRightContent().length() - 2))) % 2 == 1 && !isMale)) {
			showToast("身份证性别与选择性别不一致");
		} else if (TextUtils.isEmpty(frontPhotoPath)) {
			showToast("请上传身份证正面照");
		} else if (TextUtils.isEmpty(backPhotoPath)) {
			showToast("请上传身份证反面照");
		} else if (TextUtils.isEmpty(backPhotoPath)) {
			showToast("请上传身份证反面照");

		} else if (TextUtils.isEmpty(licensePhotoPath)) {
			showToast("驾驶证照片");
		} else if (TextUtils.isEmpty(address.getCityId()) || TextUtils.equals("0", address.getCityId())
				|| TextUtils.isEmpty(address.getProvinceId()) || TextUtils.equals("0", address.getProvinceId())) {
			showToast("请选择城市");
		} else if (routeData == null || routeData.getList().size() == 0) {
			showToast("请选择常用路线");
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Runs the same name, ID and sex checks as validateFullForm, then checks only the two ID
	 * photos. FROM_PERSONAL uses it, and its layout hides the other sections.
	 */
	protected boolean validateBasicForm() {
		if (TextUtils.isEmpty(cebName.getRightContent())) {
			showToast("请输入姓名");
		} else if (!IDUtils.isValidIdNumber(cebIdNumber.getRightContent())) {
			showToast("请输入正确身份证号");
		} else if ((Integer.valueOf(String.valueOf(cebIdNumber.getRightContent().charAt(cebIdNumber.getRightContent().length() - 2))) % 2 == 0 && isMale)
				|| (Integer.valueOf(String.valueOf(cebIdNumber.getRightContent().charAt(cebIdNumber.getRightContent().length() - 2))) % 2 == 1 && !isMale)) {
			showToast("身份证性别与选择性别不一致");
		} else if (TextUtils.isEmpty(frontPhotoPath)) {
			showToast("请上传身份证正面照");
		} else if (TextUtils.isEmpty(backPhotoPath)) {
			showToast("请上传身份证反面照");
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Resets both icons to the unselected drawable, then marks the chosen one.
	 */
	private void updateGenderIcons() {
		ivWoman.setImageResource(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
		ivMan.setImageResource(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);

		if (isMale) {
			ivMan.setImageResource(R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
		} else {
			ivWoman.setImageResource(R.drawable.nsdk_drawable_rg_space_search_parking_disabled);
		}
	}

	/**
	 * Serialises routeData as a JSON array string with one object per route, each holding an
	 * oftenStartLine and an oftenEndLine object. zoneName comes from getAddress and zoneId from
	 * getId. Every caller runs it only after validateFullForm has rejected a null or empty
	 * routeData. A JSONException drops just that route, because result.put is the last step inside
	 * the try.
	 */
	private String buildRoutesJson() {
		JSONArray result = new JSONArray();
		for (DataRoute.DataRouteItem item : routeData.getList()) {
			JSONObject route = new JSONObject();
			JSONObject start = new JSONObject();
			JSONObject end = new JSONObject();

			try {
				start.put("provinceName", item.getStartAddressInfo().getProvinceName());
				start.put("provinceId", item.getStartAddressInfo().getProvinceId());
				start.put("cityName", item.getStartAddressInfo().getCityName());
				start.put("cityId", item.getStartAddressInfo().getCityId());
				start.put("zoneName", item.getStartAddressInfo().getAddress());
				start.put("zoneId", item.getStartAddressInfo().getId());
				route.put("oftenStartLine", start);

				end.put("provinceName", item.getEndAddressInfo().getProvinceName());
				end.put("provinceId", item.getEndAddressInfo().getProvinceId());
				end.put("cityName", item.getEndAddressInfo().getCityName());
				end.put("cityId", item.getEndAddressInfo().getCityId());
				end.put("zoneName", item.getEndAddressInfo().getAddress());
				end.put("zoneId", item.getEndAddressInfo().getId());
				route.put("oftenEndLine", end);

				result.put(route);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result.toString();
	}

	private void uploadPhoto(Uri uri) {

		// The loading indicator is hidden on success, on error, and when decoding throws.
		showLoading();
		try {

			// Decodes the picked or captured image with 500 by 500 as the requested size and
			// converts it to bytes for the upload. Any exception here shows a failure toast and
			// skips the request.
			Bitmap bitmap = UpLoadImgUtils.decodeSampledBitmap(uri, 500, 500);
			byte[] compressedImage = ImageUtils.bitmapToBytes(bitmap);

			UpLoadImgUtils.logImageSize(compressedImage);

			// Maps the slot flags back to the numbers selectPhotoType uses; 0 is sent when no flag
			// is set.
			int type = 0;
			if (capturingRealPhoto) {
				type = 1;
			}
			if (capturingFrontPhoto) {
				type = 2;
			}
			if (capturingBackPhoto) {
				type = 3;
			}
			if (capturingLicensePhoto) {
				type = 4;
			}

			ApiRequestFactory.uploadCarPhoto(this, type, "", compressedImage, new ApiRequestListener() {
				@Override
				public void onSuccess(Object response) {
					hideLoading();
					photoUploaded = true;

					// The response is read as a JSON string with data.path and data.type. A parse
					// failure is only logged, and photoUploaded has already been set to true by
					// then.
					String result = (String) response;
					try {
						JSONObject data = new JSONObject(result).getJSONObject("data");

						final String path = data.getString("path");
						final String type = data.getString("type");

						// Both ImageLoader caches are cleared before display, so the new upload is
						// fetched rather than served from a cached copy.
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();

						AppInfo.getHandler().post(new Runnable() {
							@Override
							public void run() {
								// The slot flags are read when this Runnable runs, not when the
								// upload started, so the result goes to whichever slot
								// selectPhotoType chose last. The fields are assigned either way,
								// but the image is shown only when both path and type are
								// non-empty.
								if (capturingRealPhoto) {
									realPhotoPath = path;
									realPhotoType = type;

									if (!TextUtils.isEmpty(realPhotoPath) && !TextUtils.isEmpty(realPhotoType)) {
										ivRealPhoto.setVisibility(View.VISIBLE);
										ivRealPhotoDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(realPhotoType, realPhotoPath), ivRealPhoto);
									}
								}

								if (capturingFrontPhoto) {
									frontPhotoPath = path;
									frontPhotoType = type;

									if (!TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(frontPhotoType)) {
										ivFront.setVisibility(View.VISIBLE);
										ivFrontDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(frontPhotoType, frontPhotoPath), ivFront);
									}

								}

								if (capturingBackPhoto) {
									backPhotoPath = path;
									backPhotoType = type;

									if (!TextUtils.isEmpty(backPhotoPath) && !TextUtils.isEmpty(backPhotoType)) {
										ivBack.setVisibility(View.VISIBLE);
										ivBackDefault.setVisibility(View.GONE);
										ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(backPhotoType, backPhotoPath), ivBack);
									}

								}

								if (capturingLicensePhoto) {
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
			AppMethods.showToast("上传失败");
			hideLoading();
		}
	}

	@Override
	protected String getTitle() {
		// Returns the class's simple name as the title string.
		return CertificationFragment.class.getSimpleName();
	}
}
