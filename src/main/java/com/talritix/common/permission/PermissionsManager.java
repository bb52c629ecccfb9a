/*
 * Checks whether all of a set of runtime permissions are held. If any are missing, it adds a
 * headless RequestFragment to the activity, which asks the system and reports the outcome to a
 * PermissionsResultAction. The singleton holds no state; each request carries its own permissions
 * and callback on a new fragment, which removes itself once the result arrives.
 */
package com.talritix.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/** 运行时权限：缺少的权限由一个不可见的 Fragment 申请并接收结果 */
public class PermissionsManager {

    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermissions(Context context, String[] permissions) {
        return hasAllPermissions(context, permissions);
    }

    public boolean checkPermissions(Context context, String[] permissions) {
        return hasAllPermissions(context, permissions);
    }

    public void requestPermissions(FragmentActivity activity, String[] permissions, PermissionsResultAction action) {
        // When all are already held, onGranted runs at once on the calling thread and no fragment
        // is added.
        if (hasAllPermissions(activity, permissions)) {
            action.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.action = action;
        // The fragment is added without a view; commitAllowingStateLoss lets the request go ahead
        // even after the activity state is saved.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionsResultAction action;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are set only on the instance built by requestPermissions; a fragment
            // recreated by the system has them null, so it removes itself without asking.
            if (action == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                // A fixed request code is enough because each fragment handles only its own single
                // request.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removed first, so the fragment is gone whatever the outcome.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int i = 0; i < permissions.length; i++) {
                // Only the first refused permission is reported before returning, so onDenied runs
                // at most once per request.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    action.onDenied(permissions[i]);
                    return;
                }
            }
            // An empty result, as when the request is interrupted, counts as refusal of the first
            // requested permission.
            if (permissions.length == 0) {
                action.onDenied(this.permissions[0]);
            } else {
                action.onGranted();
            }
        }
    }
}
