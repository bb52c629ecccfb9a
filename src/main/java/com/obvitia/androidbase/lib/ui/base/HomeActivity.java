/*
 * Base activity for a tabbed home screen whose subclass supplies the layout and the tab list.
 * onCreate sets the layout, adds one tab per HomeTab to the tab host, and then reads the launch
 * intent. onNewIntent reads each later intent the same way. The static start methods wrap an
 * optional Bundle under argActivityArgs, start the home class and then finish every tracked
 * activity except that class. Pressing back once shows a toast; pressing it again within three
 * seconds finishes the activity.
 */
package com.obvitia.androidbase.lib.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.obvitia.androidbase.lib.ui.view.BaseFragmentTabHost;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;

import java.util.ArrayList;

abstract public class HomeActivity extends BaseFragmentActivity {

    /**
     * Outer extra holding a Bundle; argSelectTab is read from inside that Bundle, not from the
     * intent itself.
     */
    protected static final String argActivityArgs = "arg_activity_args";
    protected static final String argSelectTab = "arg_select_tab";
    /**
     * Sentinel meaning no tab switch was requested.
     */
    private static final int noTab = -1;

    protected BaseFragmentTabHost tabHost = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTabs, because the tab host is looked up in this layout by
        // android.R.id.tabhost.
        setContentView(getLayoutId());
        initTabs();
        handleIntent(getIntent());
    }

    private void initTabs() {
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        ArrayList<HomeTab> tabs = getTabs();
        // A null or empty list leaves the host with no tabs.
        if (tabs != null && tabs.size() > 0) {
            for (HomeTab tab : tabs) {
                tabHost.addTab(tabHost.newTabSpec(tab.tag).setIndicator(tab.indicator), tab.contentClass, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a selectTab call after destruction does nothing.
        tabHost = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // First press: posts a reset after 3000 ms and sets the flag. Presses at 0 s and 2 s
        // finish the activity. Presses at 0 s and 4 s show the toast again, because the flag was
        // reset in between.
        if (exitPending) {
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 3000);
            AppMethods.showToast("连续点击退出");
            exitPending = true;
        }
    }

    boolean exitPending = false;

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            // Only values above -1 switch tabs. startWithTab(ctx, 2) leads to selectTab(2). A
            // missing Bundle or a negative index leaves the current tab unchanged.
            int selectTab = noTab;
            Bundle activityArg = intent.getBundleExtra(argActivityArgs);
            if (activityArg != null) {
                selectTab = activityArg.getInt(argSelectTab, noTab);
            }
            if (selectTab > noTab) {
                selectTab(selectTab);
            }
        }
    }

    public abstract ArrayList<HomeTab> getTabs();

    public abstract int getLayoutId();

    /**
     * Non-static inner class, so each instance needs an enclosing HomeActivity.
     */
    public class HomeTab {
        public String tag;
        public View indicator;
        public Class contentClass;
    }

    public void selectTab(int index) {
        // The index is passed on without a range check.
        if (tabHost != null)
            tabHost.setCurrentTab(index);
    }

    public static void start(Context context) {
        // No Bundle is attached, so handleIntent will not switch tabs.
        startWithBundle(context, null);
    }

    public static void startWithTab(Context context, int tabIndex) {
        Bundle arg = new Bundle();
        arg.putInt(HomeActivity.argSelectTab, tabIndex);
        startWithBundle(context, arg);
    }

    public static void startWithBundle(Context context, Bundle arg) {
        context.startActivity(createIntent(context, arg));
        // Runs right after startActivity, on whatever activities the stack holds at that moment.
        ActivityStack.getInstance().finishAllExceptClass(AppInfo.getHomeActivityClass());
    }

    private static Intent createIntent(Context context, Bundle arg) {
        Intent intent = new Intent(context, AppInfo.getHomeActivityClass());
        if (arg != null) {
            intent.putExtra(argActivityArgs, arg);
        }
        // From an Activity, CLEAR_TOP brings an existing home instance forward and closes the
        // activities above it. Other contexts need NEW_TASK to start an activity at all. setFlags
        // replaces any flags the intent already had.
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

}
