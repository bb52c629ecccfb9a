/*
 * Shows the signed-in user's account page, with phone, name, combined balance, certification
 * badges and a list of rows that each open another screen. Views are bound in onCreateView,
 * labelled in onViewCreated, and filled from two server requests, profile info and balance, whose
 * results are applied on the main thread through a shared handler. Profile info is reloaded on
 * every resume and whenever an UpdateMyInfo event arrives, and each load ends by posting events
 * for other listeners. Logout clears the local user, starts the login screen on top of the
 * activity stack and finishes every activity.
 */
package com.talritix.driver.fragment;

import android.os.Bundle;
import android.support.design.R;
import android.view.KeyEvent;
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
import com.obvitia.androidbase.lib.ui.base.ActivityStack;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.SystemCheckActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.SmartFragment;
import com.talritix.driver.data.DataMyInfo;
import com.talritix.driver.event.UpdateIsShowAppTab;
import com.talritix.driver.event.UpdateMyInfo;
import com.talritix.driver.event.UpdateMyInfoComplete;
import com.talritix.driver.popupwindow.PopwindowQrCode;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.telrerix.update.CheckUpdateServerHelper;

import de.greenrobot.event.EventBus;

import android.content.Intent;

import org.json.JSONObject;

/**
 * @Descrip 个人中心（我的）
 */
public class UserPageFragment extends SmartFragment {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_phone)
    TextView tvPhone;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_money)
    TextView tvMoney;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_name)
    TextView tvName;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_my_car)
    CommonActionBar cabMyCar;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_my_driver)
    CommonActionBar cabMyDriver;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_tab_car_service)
    CommonActionBar cabTabCarService;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_enterprise)
    CommonActionBar cabEnterprise;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_check)
    CommonActionBar cabCheck;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_about)
    CommonActionBar cabAbout;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_out)
    CommonActionBar cabOut;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_app_info)
    CommonActionBar cabAppInfo;


    @InjectView(com.talritix.luodipei.driver.R.id.authentication)
    ImageView authentication;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_car_owner_certificate)
    ImageView ivCarOwnerCertificate;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_qr_code)
    ImageView ivQrCode;

    @InjectView(com.talritix.luodipei.driver.R.id.ll_my_car)
    LinearLayout llMyCar;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_my_driver)
    LinearLayout llMyDriver;
    /**
     * Created in initViews and shown under the action bar by qrCode; onKeyDown also closes it with
     * a key press.
     */
    private PopwindowQrCode qrCodePopup;


    /**
     * Kept so onDestroyView can dismiss the dialog if it is still open when the view goes away.
     */
    private CommonDialog confirmDialog;

    @OnClick(com.talritix.luodipei.driver.R.id.cab_my_car)
    void jumpToMyCar() {
        CarFragment.start(getActivity());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_my_driver)
    void jumpToMyDriver() {
        MyDriverListFragment.start(getActivity());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_tab_car_service)
    void jumpCarService() {
        CarServiceFragment.start(getActivity());

    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_enterprise)
    void jumpEnterprise() {
        EnterpriseCertificationFragment.start(getActivity());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_check)
    void jumpCheck() {
        SystemCheckActivity.start(getActivity());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_app_info)
    void jumpApppInfo() {
        CheckUpdateServerHelper.getInstance().checkUpdate(getActivity(), true);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_about)
    void jumpAbout() {
        TerminalActivity.startFragment(getActivity(), AboutUsFragment.class, null);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.cab_out)
    void out() {
        // The dialog listener gets a button position: 1 only dismisses, 0 runs the logout, and any
        // other value does nothing.
        confirmDialog = CommonDialog.create(getActivity(), "", new CommonDialog.OnDialogListener() {
            @Override
            public void onDialogClick(int position, final CommonDialog dialog) {
                if (1 == position) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (0 == position) {
                    // The right button is turned off while the logout request is in flight, and
                    // either request callback turns it back on.
                    dialog.getRightTextView().setEnabled(false);
                    // The first argument is the enclosing dialog listener instance, not the
                    // fragment.
                    ApiRequestFactory.logout(this, new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            dialog.getRightTextView().setEnabled(true);
                        }

                        @Override
                        public void onError(VolleyError error) {
                            dialog.getRightTextView().setEnabled(true);
                        }
                    });
                    // Local logout and navigation run right after the request is sent, without
                    // waiting for its success or error callback.
                    UserInfo.getInstance().logout(getActivity());
                    // The login intent is built from and started by the current top activity of
                    // the stack, before finishAll closes every tracked activity.
                    Intent intentLogin = new Intent(ActivityStack.getInstance().getTop(), LoginActivity.class);
                    ActivityStack.getInstance().getTop().startActivity(intentLogin);
                    ActivityStack.getInstance().finishAll();
                    getActivity().finish();
                }
            }
        });
        confirmDialog.setContent("是否确定退出？");
        confirmDialog.setLeftText("取消");
        confirmDialog.setRightText("确定");
        confirmDialog.showWithAnimation();
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_qr_code)
    void qrCode() {
        // Relies on initViews having created the popup; clicks can only arrive after onViewCreated
        // has run, so the field is set by then.
        qrCodePopup.showAsDropDown(actionBar);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_money)
    void money() {
        WalletFragment.launch(getActivity());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_certificate)
    void certificate() {
        // Opens the certification screen with a fixed mode value and two empty strings.
        CertificationFragment.start(getActivity(), 1, "", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_user_page, container, false);
        // Binding must come before initViews, which reads the injected fields; registering here
        // pairs with the unregister in onDestroyView.
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Runs on the main thread when any component posts UpdateMyInfo, so an edit elsewhere
     * refreshes this page without waiting for a resume.
     */
    public void onEventMainThread(UpdateMyInfo updateMyCar) {
        loadMyInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels and the QR popup are set up before any load, since both load callbacks write into
        // the same injected views.
        initViews();
        loadBalance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first display onViewCreated and onResume both run, so the balance is requested
        // twice, and the profile again on each return to the page.
        loadMyInfo();
        loadBalance();
    }


    private void loadMyInfo() {
        // The request callback can arrive off the main thread, so the result is handed to the
        // shared handler before any view is touched.
        ApiRequestFactory.getMyInfo(this, new ApiRequestListener() {

            @Override
            public void onSuccess(final Object data) {

                AppInfo.getHandler().post(new Runnable() {

                    @Override
                    public void run() {

                        DataMyInfo info = (DataMyInfo) data;
                        // Status "0" hides the owner badge, "1" shows one image, and any other
                        // value, including null, shows the other image.
                        if ("0".equals(info.getStatus())) {
                            ivCarOwnerCertificate.setVisibility(View.GONE);
                        } else if ("1".equals(info.getStatus())) {
                            ivCarOwnerCertificate.setVisibility(View.VISIBLE);
                            ivCarOwnerCertificate.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s);
                        } else {
                            ivCarOwnerCertificate.setVisibility(View.VISIBLE);
                            ivCarOwnerCertificate.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_right);
                        }

                        // Any value other than "1", including null, selects the second image.
                        if ("1".equals(info.getIsCertificated())) { //是否实名认证
                            authentication.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj);
                        } else {
                            authentication.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
                        }

                        //是否展示'我的车辆'选项
                        llMyCar.setVisibility("1".equals(info.getIsShowMyCar()) ? View.VISIBLE : View.GONE);
                        //是否展示'我的司机'选项
                        llMyDriver.setVisibility("1".equals(info.getIsShowMyDriver()) ? View.VISIBLE : View.GONE);
                        //保存是否完善个人信息字段
                        SharedPreferencesUtil.getInstance().setPersonInfoComplete(info.isPersonInfoComplete());

                        //是否展示我的应用
                        EventBus.getDefault().post(new UpdateIsShowAppTab(info.isShowApplication()));

                        // Posted last, so receivers of UpdateMyInfoComplete see the saved
                        // person-info flag and the app-tab event already sent.
                        EventBus.getDefault().post(new UpdateMyInfoComplete());
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Fills the rows from local data only: phone and name come from the stored user, and the row
     * captions, icons and version text are fixed here.
     */
    protected void initViews() {

        tvPhone.setText(UserInfo.getInstance().getPhone());
        tvName.setText(UserInfo.getInstance().getName());

        cabMyCar.updateBar("我的车辆", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_ring_s, 0);

        cabMyDriver.updateBar("我的司机", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_start, 0);

        cabTabCarService.updateBar("车辆服务", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight, 0);

        cabEnterprise.updateBar("企业认证", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo, 0);

        cabCheck.updateBar("功能检测", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_dest, 0);

        cabAppInfo.updateBar("版本信息", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_side, -1);
        // The version row shows the installed app version on its right side.
        cabAppInfo.setRightText(AppInfo.versionName);
        cabAbout.updateBar("关于我们", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow, 0);

        // The logout row has no left caption or icon and shows only a centred text.
        cabOut.updateBar("", "", -1, -1);
        cabOut.setMiddleText("退出登录");

        qrCodePopup = new PopwindowQrCode(getActivity());
    }

    private void loadBalance() {
        ApiRequestFactory.getBalance(this, new ApiRequestListener() {
            @Override
            public void onSuccess(final Object response) {
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Both values start at zero, but any parse failure returns before the text
                        // is set, so tvMoney keeps its previous value.
                        Float balance = 0.0f;
                        Float unsettledAmount = 0.0f;
                        try {
                            // The response is expected as a JSON string whose balance and
                            // unsettledAmount fields are number strings; a missing field or
                            // non-numeric text throws and lands in the catch.
                            JSONObject jsonObject = new JSONObject((String) response);
                            balance = Float.valueOf(jsonObject.getString("balance"));
                            unsettledAmount = Float.valueOf(jsonObject.getString("unsettledAmount"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Shows the sum of both amounts, for example "12.5" and "3" give 15.5,
                        // passed to formatMoney.
                        tvMoney.setText(CommonUtils.formatMoney(balance + unsettledAmount));
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the QR popup is open, any key closes it and the event is marked handled; otherwise
        // the base class decides.
        if (qrCodePopup != null && qrCodePopup.isShowing()) {
            qrCodePopup.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getTitle() {
        return UserPageFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        // Closes the logout dialog so it does not stay on screen after the view is destroyed;
        // unregistering here stops event delivery to a fragment whose views are gone.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
