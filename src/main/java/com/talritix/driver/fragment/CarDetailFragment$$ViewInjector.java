/*
 * Binds each view of the car detail layout to its field on a CarDetailFragment and attaches click
 * listeners that call the fragment's carType, register, driver, carTail, clickConfirm and carHead
 * handlers; reset clears the same fields again. inject must run after the layout exists and before
 * any field is read, because every field is looked up from source through the finder. Every lookup
 * is required, so a layout missing any of these ids fails while binding rather than later through
 * a null field.
 */
package com.talritix.driver.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CarDetailFragment$$ViewInjector {
  /**
   * source is the object the finder searches for each id; the quoted description passed with each
   * id is what the finder reports when that id is absent, naming the field and, for clickable
   * views, the handler method.
   */
  public static void inject(ButterKnife.Finder finder, final CarDetailFragment target, Object source) {
    // Holder reused for every view that needs both a field and a click listener, so each is looked
    // up once.
    View view;
    // This id comes from the support design library's R class, not the app's own R, so the
    // layout's top bar must carry that id.
    target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
    target.cebChejiaNumber = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_chejia_number, "field 'cebChejiaNumber'");
    target.cebCarModel = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_car_model, "field 'cebCarModel'");
    // The view is fetched once, cast into the field, then given the listener, so the field and the
    // clicked view are the same instance.
    view = finder.findRequiredView(source, R.id.cab_car_type, "field 'cabCarType' and method 'carType'");
    target.cabCarType = (com.talritix.driver.view.CommonActionBar) view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before the main thread's
    // next pass, so a fast double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.carType();
        }
      });
    target.tvRegistration = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_registration, "field 'tvRegistration'");
    target.tvDrivingLicense = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_driving_license, "field 'tvDrivingLicense'");
    target.tvCarPhoto = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_car_photo, "field 'tvCarPhoto'");
    target.ivRegisterPhoto = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_register_photo, "field 'ivRegisterPhoto'");
    target.ivDriverLicensePhoto = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_driver_license_photo, "field 'ivDriverLicensePhoto'");
    target.ivCarTailPhoto = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_car_tail_photo, "field 'ivCarTailPhoto'");
    target.ivCarHeadPhoto = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_car_head_photo, "field 'ivCarHeadPhoto'");
    target.ivRegisterPhotoDefault = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_register_photo_default, "field 'ivRegisterPhotoDefault'");
    view = finder.findRequiredView(source, R.id.rl_register_photo, "field 'rlRegisterPhoto' and method 'register'");
    target.rlRegisterPhoto = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.register();
        }
      });
    target.ivDriverLicensePhotoDefault = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_driver_license_photo_default, "field 'ivDriverLicensePhotoDefault'");
    view = finder.findRequiredView(source, R.id.rl_driver_license_photo, "field 'rlDriverLicensePhoto' and method 'driver'");
    target.rlDriverLicensePhoto = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.driver();
        }
      });
    // The cast must match the widget in the layout; a different widget type at this id throws
    // ClassCastException here, during binding.
    target.ivCarTailPhotoDefault = (android.widget.TextView) finder.findRequiredView(source, R.id.iv_car_tail_photo_default, "field 'ivCarTailPhotoDefault'");
    view = finder.findRequiredView(source, R.id.rl_car_tail_photo, "field 'rlCarTailPhoto' and method 'carTail'");
    target.rlCarTailPhoto = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.carTail();
        }
      });
    target.ivCarHeadPhotoDefault = (android.widget.TextView) finder.findRequiredView(source, R.id.iv_car_head_photo_default, "field 'ivCarHeadPhotoDefault'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'clickConfirm'");
    target.tvConfirm = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.clickConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_car_head_photo, "field 'rlCarHeadPhoto' and method 'carHead'");
    target.rlCarHeadPhoto = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.carHead();
        }
      });
    target.cebCarNumber = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_car_number, "field 'cebCarNumber'");
    target.tvFailedReason = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_failed_reason, "field 'tvFailedReason'");
    target.llStatus = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.cabStatus = (CommonActionBar) finder.findRequiredView(source, R.id.cab_status, "field 'cabStatus'");
  }

  /**
   * Clears only the fragment's references; the click listeners stay on the views. Any field added
   * to inject needs a matching line here so the fragment drops it too.
   */
  public static void reset(CarDetailFragment target) {
    target.actionBar = null;
    target.cebChejiaNumber = null;
    target.cebCarModel = null;
    target.cabCarType = null;
    target.tvRegistration = null;
    target.tvDrivingLicense = null;
    target.tvCarPhoto = null;
    target.ivRegisterPhoto = null;
    target.ivDriverLicensePhoto = null;
    target.ivCarTailPhoto = null;
    target.ivCarHeadPhoto = null;
    target.ivRegisterPhotoDefault = null;
    target.rlRegisterPhoto = null;
    target.ivDriverLicensePhotoDefault = null;
    target.rlDriverLicensePhoto = null;
    target.ivCarTailPhotoDefault = null;
    target.rlCarTailPhoto = null;
    target.ivCarHeadPhotoDefault = null;
    target.tvConfirm = null;
    target.rlCarHeadPhoto = null;
    target.cebCarNumber = null;
    target.tvFailedReason = null;
    target.llStatus = null;
    target.cabStatus = null;
  }
}
