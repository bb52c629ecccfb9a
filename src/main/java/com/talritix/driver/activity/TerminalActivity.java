/*
 * Adds analytics and foreground tracking to the base terminal activity: each resume and pause is
 * reported to Umeng's MobclickAgent, logged under the isAppForeground tag and passed to
 * DriverApplication.
 */
package com.talritix.driver.activity;

import android.util.Log;

import com.talritix.driver.DriverApplication;
import com.umeng.analytics.MobclickAgent;

public class TerminalActivity extends com.obvitia.androidbase.lib.ui.base.TerminalActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Log.i("isAppForeground"," onResume TerminalActivity");
        DriverApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.i("isAppForeground"," onPause TerminalActivity");
        DriverApplication.activityPaused();
    }
}
