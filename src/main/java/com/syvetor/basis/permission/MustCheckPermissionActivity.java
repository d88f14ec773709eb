package com.syvetor.basis.permission;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import unnamed.SettingsOpener;
import unnamed.StoragePermissionHelper2;

/**
 * Asks for the permissions the app must have: storage, then phone state (StoragePermissionHelper2 dispatches);
 * a permission denied for good sends the user to the app's settings.
 */
@RuntimePermissions
public class MustCheckPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoragePermissionHelper2.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void checkStorageNeedPermission() {
        StoragePermissionHelper2.requestPhoneStatePermission(this);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void checkStorageNotPhoneStateNeedPermission() {
        finish();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void onStorageNotPhoneStateShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageDenied() {
        finish();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onStorageNotPhoneStateDenied() {
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        SettingsOpener.openSettings(this);
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onStorageNotPhoneStateNeverAskAgain() {
        SettingsOpener.openSettings(this);
        finish();
    }
}
