/*
 * Base for the app's fragments. onCreate caches the host activity and builds a loading dialog, and
 * cancelling that dialog cancels this fragment's RequestManager requests. onStop cancels the same
 * requests. onResume and onPause report foreground and background to DriverApplication and record
 * this fragment as the current one. Subclasses get show and hide helpers for the loading dialog,
 * plus toast and permission helpers.
 */
package com.talritix.driver.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.DriverApplication;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.volley.RequestManager;

public abstract class BaseFragment extends Fragment {

    public static final int DEFAULT_STATE = 1;

    public Activity activity;

    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so activity and loadingDialog stay null until onCreate has run; showLoading
        // and hideLoading need both.
        activity = getActivity();
        loadingDialog = Methods.createLoadingDialog(activity);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RequestManager.cancelRequests(BaseFragment.this);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("isAppForeground", " onResume BaseFragment");
        DriverApplication.onForeground();
        DriverApplication.setCurrentFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("isAppForeground", " onPause BaseFragment");
        DriverApplication.onBackground();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same key as the dialog's cancel listener, so stopping the fragment and
        // cancelling the loading dialog cancel the same set of requests.
        RequestManager.cancelRequests(this);
    }


    public void showLoading() {
        Methods.showDialog(activity, loadingDialog);
    }

    public void hideLoading() {
        Methods.dismissDialog(activity, loadingDialog);
    }

    public void showToast(String msg) {
        AppMethods.showToast(msg);
    }

    protected abstract String getTitle();


    /**
     * Returns true when the permission is not granted, so callers branch on it before asking for
     * the permission.
     */
    protected boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) !=
                PackageManager.PERMISSION_GRANTED;
    }

}
