/*
 * Reports each resume and pause to the Umeng analytics agent and to DriverApplication, in both
 * cases after the library base class has run its own handling.
 */
package com.talritix.driver.activity;

import com.talritix.driver.DriverApplication;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends com.obvitia.androidbase.lib.ui.base.BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        DriverApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        DriverApplication.activityPaused();
    }

}
