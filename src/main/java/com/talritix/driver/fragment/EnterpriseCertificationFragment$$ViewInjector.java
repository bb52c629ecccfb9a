/*
 * Binds the fragment's layout to its fields and click handlers: ButterKnife.inject in the
 * fragment's onCreateView reaches inject, which looks up each view id in the inflated tree, casts
 * it and stores it on the fragment. Four upload frames get listeners that call clickUpload with
 * the tapped view, and the certification button gets one that calls clickConfirm. reset is the
 * reverse step and drops every field reference that inject set.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class EnterpriseCertificationFragment$$ViewInjector {
    /**
     * Each findRequiredView looks the id up inside source and throws when it is absent, using the
     * quoted text to name the field or method that needed it. The cast then fixes the field's
     * type, so a layout whose view has a different class fails here. The target is final because
     * the anonymous listeners below capture it.
     */
    public static void inject(ButterKnife.Finder finder, final EnterpriseCertificationFragment target, Object source) {
        target.mCebCompanyName = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_company_name, "field 'mCebCompanyName'");
        target.mCebCompanyOwner = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_company_owner, "field 'mCebCompanyOwner'");
        target.mRbThree = (RadioButton) finder.findRequiredView(source, R.id.rb_three, "field 'mRbThree'");
        target.mRbThreeInOne = (RadioButton) finder.findRequiredView(source, R.id.rb_three_in_one, "field 'mRbThreeInOne'");
        target.mRgType = (RadioGroup) finder.findRequiredView(source, R.id.rg_type, "field 'mRgType'");
        target.mLlTypeThree = (LinearLayout) finder.findRequiredView(source, R.id.ll_type_three, "field 'mLlTypeThree'");
        target.mCebThreeInOne = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_three_in_one, "field 'mCebThreeInOne'");
        target.mCebCompanyAddress = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_company_address, "field 'mCebCompanyAddress'");
        target.mCebCompanyPhone = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_company_phone, "field 'mCebCompanyPhone'");
        target.mCebContactName = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_contact_name, "field 'mCebContactName'");
        target.mCebContactPhone = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_contact_phone, "field 'mCebContactPhone'");
        target.mCebContactEmail = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_contact_email, "field 'mCebContactEmail'");
        target.mIvUploadThreeInOne = (ImageView) finder.findRequiredView(source, R.id.iv_upload_three_in_one, "field 'mIvUploadThreeInOne'");
        // A view that is both a field and a click source is looked up once, stored in the field
        // and then given a listener. That is why the description names both the field and
        // clickUpload.
        View view = finder.findRequiredView(source, R.id.fl_upload_three_in_one, "field 'mFlUploadThreeInOne' and method 'clickUpload'");
        target.mFlUploadThreeInOne = (FrameLayout) view;
        // DebouncingOnClickListener drops a tap that arrives before the previous tap's re-enable
        // step has run on the main thread. One quick double tap therefore opens one picker or
        // sends one submission, not two.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // The clicked view is passed on so that clickUpload can switch on its id
                        // to choose which document slot is being filled.
                        target.clickUpload(v);
                    }
                });
        target.mLlUploadThree = (LinearLayout) finder.findRequiredView(source, R.id.ll_upload_three, "field 'mLlUploadThree'");
        // The same local variable is reused for each view that needs a listener. Each anonymous
        // listener captures the target, not this variable, so reassigning it is harmless.
        view = finder.findRequiredView(source, R.id.tv_certification, "field 'mTvCertification' and method 'clickConfirm'");
        target.mTvCertification = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // clickConfirm takes no argument, so the clicked view is discarded.
                        target.clickConfirm();
                    }
                });
        target.mIvBusinessLicence = (ImageView) finder.findRequiredView(source, R.id.iv_business_licence, "field 'mIvBusinessLicence'");
        // Same handler as the three-in-one frame. clickUpload tells the frames apart only by view
        // id.
        view = finder.findRequiredView(source, R.id.fl_business_licence, "field 'mFlBusinessLicence' and method 'clickUpload'");
        target.mFlBusinessLicence = (FrameLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.clickUpload(v);
                    }
                });
        target.mIvOrganizationCode = (ImageView) finder.findRequiredView(source, R.id.iv_organization_code, "field 'mIvOrganizationCode'");
        // Organization-code frame, also routed to clickUpload.
        view = finder.findRequiredView(source, R.id.fl_organization_code, "field 'mFlOrganizationCode' and method 'clickUpload'");
        target.mFlOrganizationCode = (FrameLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.clickUpload(v);
                    }
                });
        target.mIvTaxRegistration = (ImageView) finder.findRequiredView(source, R.id.iv_tax_registration, "field 'mIvTaxRegistration'");
        // Tax-registration frame, the last of the four frames routed to clickUpload.
        view = finder.findRequiredView(source, R.id.fl_tax_registration, "field 'mFlTaxRegistration' and method 'clickUpload'");
        target.mFlTaxRegistration = (FrameLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.clickUpload(v);
                    }
                });
        target.mActionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
        target.mCebBusinessLicence = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_business_licence, "field 'mCebBusinessLicence'");
        target.mCebOrganizationCode = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_organization_code, "field 'mCebOrganizationCode'");
        target.mCebTaxRegistration = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_tax_registration, "field 'mCebTaxRegistration'");
        // Lookups run in order, so if an id is missing, the exception leaves every field assigned
        // above this point set and every later one unset.
        target.tvFailedReason = (TextView) finder.findRequiredView(source, R.id.tv_failed_reason, "field 'tvFailedReason'");
    }

    /**
     * Sets each field that inject assigned back to null so the fragment no longer refers to the
     * old view tree. The click listeners stay attached to the views themselves.
     */
    public static void reset(EnterpriseCertificationFragment target) {
        target.mCebCompanyName = null;
        target.mCebCompanyOwner = null;
        target.mRbThree = null;
        target.mRbThreeInOne = null;
        target.mRgType = null;
        target.mLlTypeThree = null;
        target.mCebThreeInOne = null;
        target.mCebCompanyAddress = null;
        target.mCebCompanyPhone = null;
        target.mCebContactName = null;
        target.mCebContactPhone = null;
        target.mCebContactEmail = null;
        target.mIvUploadThreeInOne = null;
        target.mFlUploadThreeInOne = null;
        target.mLlUploadThree = null;
        target.mTvCertification = null;
        target.mIvBusinessLicence = null;
        target.mFlBusinessLicence = null;
        target.mIvOrganizationCode = null;
        target.mFlOrganizationCode = null;
        target.mIvTaxRegistration = null;
        target.mFlTaxRegistration = null;
        target.mActionBar = null;
        target.mCebBusinessLicence = null;
        target.mCebOrganizationCode = null;
        target.mCebTaxRegistration = null;
        target.tvFailedReason = null;
    }
}
