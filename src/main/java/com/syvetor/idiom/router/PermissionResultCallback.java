package com.syvetor.idiom.router;

import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;

import unnamed.PermissionCallback;

/**
 * Hands the permission screen's answer on to the business service's caller.
 */
public class PermissionResultCallback implements IdiomCheckPermissionActivity.IdiomPermissionCallback {

    private final PermissionCallback permissionCallback;

    public PermissionResultCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onAllowed() {
        permissionCallback.onPermissionGranted();
    }

    @Override
    public void onRejected() {
        permissionCallback.onPermissionDenied();
    }
}
