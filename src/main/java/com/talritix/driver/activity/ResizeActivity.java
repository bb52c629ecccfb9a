/*
 * Hosts one fragment whose class is named in the launching intent, with optional arguments, inside
 * a single content frame. WrapIntent builds that intent and chooses how to start it, and the
 * static helpers wrap it for a given fragment class. On create, the class is loaded by name, given
 * its arguments and swapped into the frame, and a missing or failing class makes the activity
 * finish at once. backToHome can be set from code or from the fragment's arguments and is kept
 * across recreation. When it is set, leaving while the activity stack holds at most one entry
 * starts the home screen first.
 */
package com.talritix.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.ui.base.ActivityStack;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.log.LogUtils;
import com.talritix.luodipei.driver.R;

public class ResizeActivity extends BaseFragmentActivity {
    private static final String TAG = "ResizeActivity";

    public static final String FRAGMENT_CLASS_KEY = "arg_fragment_class_name";

    private static final String FRAGMENT_ARGS_KEY = "arg_fragment_args";

    public static final String BACK_TO_HOME_KEY = "arg_bool_back_to_home";

    /**
     * Saved in onSaveInstanceState and cleared once used, so home is started at most once per
     * setting.
     */
    private boolean backToHome = false;

    public static ResizeActivity.WrapIntent createIntent(Context context, Class<? extends Fragment> clazz, Bundle args) {
        return new ResizeActivity.WrapIntent(context, clazz, args, ResizeActivity.class);
    }

    public static void start(Context context, Class<? extends Fragment> clazz, Bundle args) {
        ResizeActivity.WrapIntent wrapIntent = createIntent(context, clazz, args);

        wrapIntent.start();
    }

    public static void startForResult(Context context, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        ResizeActivity.WrapIntent wrapIntent = createIntent(context, clazz, args);

        wrapIntent.startForResult(requestCode);
    }

    public static void startForResult(Fragment f, Class<? extends Fragment> clazz, Bundle args, int requestCode) {
        ResizeActivity.WrapIntent wrapIntent = createIntent(f.getActivity(), clazz, args);

        wrapIntent.startForResult(requestCode, f);
    }

    public void setBackToHome(boolean backToHome) {
        this.backToHome = backToHome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrapper);

        // Restored before the fragment loads; loadFragment may then override it from the fragment
        // arguments.
        restoreState(savedInstanceState);

        loadFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(BACK_TO_HOME_KEY, backToHome);
    }

    @Override
    public void onBackPressed() {
        if (backToHome) {
            backToHome = false;

            // When ActivityStack holds at most one entry, home is started before the default back
            // handling closes this activity.
            if (ActivityStack.getInstance().size() <= 1) {
                com.obvitia.androidbase.lib.ui.base.HomeActivity.start(this);
            }
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();

        // finish starts home in the same way, but onBackPressed clears the flag first, so a back
        // press that leads into finish does not start home twice.
        if (backToHome) {
            backToHome = false;

            if (ActivityStack.getInstance().size() <= 1) {
                com.obvitia.androidbase.lib.ui.base.HomeActivity.start(this);
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            backToHome = savedInstanceState.getBoolean(BACK_TO_HOME_KEY, backToHome);
        }
    }

    private void loadFragment() {
        Intent intent = getIntent();
        String className = intent.getStringExtra(FRAGMENT_CLASS_KEY);

        // With no class name there is nothing to show, so the activity closes instead of staying
        // blank.
        if (TextUtils.isEmpty(className)) {
            LogUtils.debugWithTag(TAG, "invalid fragment class name");
            finish();
            return;
        }

        Fragment f;
        try {
            // newInstance needs an accessible no-argument constructor, and each of the three
            // caught failures finishes the activity.
            f = (Fragment)getClassLoader().loadClass(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            finish();

            return;
        } catch (InstantiationException e) {
            e.printStackTrace();
            finish();

            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            finish();

            return;
        }

        Bundle args = intent.getBundleExtra(FRAGMENT_ARGS_KEY);

        if (args != null) {
            f.setArguments(args);
            // The arguments bundle can also carry BACK_TO_HOME_KEY, so the caller can request the
            // home fallback through it.
            restoreState(args);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.content_frame, f);
        // commitAllowingStateLoss avoids an exception if the activity's state was already saved
        // when this runs.
        transaction.commitAllowingStateLoss();
    }

    public static class WrapIntent {
        private Intent intent = null;

        private Context context;

        public WrapIntent(Context context,  Class<? extends Fragment> cls,  Bundle args) {
            this(context, cls, args, ResizeActivity.class);
        }

        public WrapIntent(Context context, Class<? extends Fragment> cls,  Bundle args, Class<?> activityClass) {
            this(context, cls.getName(), args, activityClass);
        }

        public WrapIntent(Context context, String fragmentClassName,  Bundle args, Class<?> activityClass) {
            if (context == null) {
                // A null context falls back to AppInfo.getContext(), and start then checks whether
                // that is an Activity.
                context = AppInfo.getContext();
            }

            this.context = context;

            intent = new Intent(context, activityClass);

            intent.putExtra(FRAGMENT_CLASS_KEY, fragmentClassName);
            // args may be null, in which case loadFragment skips setArguments.
            intent.putExtra(FRAGMENT_ARGS_KEY, args);
        }

        public Intent getIntent() {
            return intent;
        }

        public void start() {
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // A context that is not an Activity cannot receive a result, so this falls back to a
            // plain start with NEW_TASK and drops requestCode.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            ((Activity)context).startActivityForResult(intent, requestCode);
        }

        public void startForResult(int requestCode, Fragment f) {
            // The result is delivered to this fragment's onActivityResult instead of only to its
            // host activity.
            f.startActivityForResult(intent, requestCode);
        }
    }
}
