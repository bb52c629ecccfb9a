/*
 * Callback pair for a permission request: all granted, or the first permission refused.
 */
package com.talritix.common.permission;

/** PermissionsManager.requestPermissions 的结果回调 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
