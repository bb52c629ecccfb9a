/*
 * Decides where to send the user at launch and then finishes itself. onCreate reads optional push
 * extras into fields. If the application is initialized and address and car-config data are
 * cached, it calls dispatchPush at once; otherwise it hands off to the welcome screen after a
 * delay. dispatchPush routes to the guide, the login page, or HomeActivity with the push action
 * and bill id packed into a Bundle.
 */
package com.talritix.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvitia.androidbase.lib.ui.base.ActivityStack;
import com.talritix.driver.DriverApplication;
import com.talritix.driver.data.DataAddress;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.fragment.GuideFragment;
import com.talritix.driver.fragment.WelcomeFragment;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.SharedPreferencesUtil;

/**
 * 类描述：软件启动第一个页面
 * 功能详细描述：启动后按后台保存的用户信息判断是否已登录，以决定跳转到登陆页面还是首页
 */
public class FirstActivity extends BaseActivity {

    private static String pushAction;
    /**
     * pushBillId is static and is assigned only when push_data is present, so a launch without
     * push_data reuses the value stored by an earlier launch.
     */
    private static String pushBillId;
    private Bundle pushData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ActivityStack.getInstance().finishAll();
    }

    public static void dispatchPush(Context context, String action, String billId) {


        // The guide opens when isShowGuide() returns false; login state is checked only when it
        // returns true.
        if (SharedPreferencesUtil.getInstance().isShowGuide()) {
            if (UserInfo.getInstance().isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("billId", billId);
                HomeActivity.startWithBundle(context, bundle);
            } else {


                LoginActivity.start(context);

            }
        } else {
            GuideFragment.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushAction=getIntent().getStringExtra("push_action");
        pushData=getIntent().getBundleExtra("push_data");
        if(pushData!=null){
            pushBillId=pushData.getString("billId");
        }

        if (DriverApplication.initialized && DataAddress.hasData() && DataCarConfig.hasData()) {
            FirstActivity.dispatchPush(this,pushAction,pushBillId);
        } else {
            WelcomeFragment.startWithDelay(this, 1000L);

        }

        // Runs on every path, so this screen never stays in the back stack.
        finish();
    }

}
