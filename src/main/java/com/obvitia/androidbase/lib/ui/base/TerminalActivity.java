/*
 * Shows any Fragment as its own screen. Each static start method builds a
 * ResizeActivity.WrapIntent from the fragment class and its arguments, aimed at the subclass
 * registered in the manifest. It then starts it plainly, for a result to an activity, or for a
 * result to a fragment. onCreate reads the class name and arguments back from the intent and puts
 * the fragment on screen.
 */
package com.obvitia.androidbase.lib.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talritix.driver.activity.ResizeActivity;

/** 每个页面一个 Fragment 的宿主；启动的是清单里注册的子类 com.talritix.driver.activity.TerminalActivity */
public class TerminalActivity extends BaseFragmentActivity {

    private static final String FRAGMENT_ARGS_KEY = "arg_fragment_args";

    public static void startFragment(Context context, Class<? extends Fragment> clazz, Bundle args) {
        wrap(context, clazz, args).start();
    }

    public static void start(Context context, Class<? extends Fragment> clazz, Bundle args) {
        startFragment(context, clazz, args);
    }

    public static void startFragmentForResult(Activity activity, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        wrap(activity, clazz, args).startForResult(requestCode);
    }

    public static void startForResult(Fragment fragment, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        // The result goes to the given fragment; fragment.getActivity() must not be null, so call
        // this only while the fragment is attached.
        wrap(fragment.getActivity(), clazz, args).startForResult(requestCode, fragment);
    }

    private static ResizeActivity.WrapIntent wrap(Context context, Class<? extends Fragment> clazz, Bundle args) {
        return new ResizeActivity.WrapIntent(context, clazz, args, com.talritix.driver.activity.TerminalActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a duplicate over it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // The intent must carry the fragment class name under
            // ResizeActivity.FRAGMENT_CLASS_KEY; a missing arguments Bundle yields a fragment with
            // no arguments.
            Fragment fragment = Fragment.instantiate(this, intent.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY),
                    intent.getBundleExtra(FRAGMENT_ARGS_KEY));
            // Replacing android.R.id.content makes the fragment fill the activity without any
            // layout file.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
