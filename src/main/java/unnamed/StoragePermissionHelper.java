package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissionHelper {
    private static final int REQUEST_CODE_STORAGE = 0;
    private static final int REQUEST_CODE_STORAGE_PHONE_STATE = 1;

    private static final String[] STORAGE_PERMISSIONS = {};
    private static final String[] STORAGE_PHONE_STATE_PERMISSIONS = {};

    private StoragePermissionHelper() {
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void requestStoragePermission(@NonNull IdiomCheckPermissionActivity target) {
        String[] permissions = STORAGE_PERMISSIONS;
        if (PermissionCheckUtils.hasPermissions(target, permissions)) {
            target.checkStorageNeedPermission();
        } else {
            if (PermissionCheckUtils.shouldShowRationale(target, permissions)) {
                target.onStorageShowRationale(new StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE_STORAGE);
            }
        }
    }

    public static void requestStoragePhoneStatePermission(@NonNull IdiomCheckPermissionActivity target) {
        String[] permissions = STORAGE_PHONE_STATE_PERMISSIONS;
        if (PermissionCheckUtils.hasPermissions(target, permissions)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else {
            if (PermissionCheckUtils.shouldShowRationale(target, permissions)) {
                target.onStorageNotPhoneStateShowRationale(new StoragePhoneStatePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE_STORAGE_PHONE_STATE);
            }
        }
    }

    public static String[] getStoragePhoneStatePermissions() {
        return STORAGE_PHONE_STATE_PERMISSIONS;
    }

    public static void onRequestPermissionsResult(@NonNull IdiomCheckPermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionCheckUtils.verifyGrantResults(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    if (!PermissionCheckUtils.shouldShowRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            case REQUEST_CODE_STORAGE_PHONE_STATE:
                if (PermissionCheckUtils.verifyGrantResults(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionCheckUtils.shouldShowRationale(target, STORAGE_PHONE_STATE_PERMISSIONS)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;

            default:
                break;
        }
    }

    public static final class StoragePermissionRequest implements PermissionCallback {
        private final WeakReference<IdiomCheckPermissionActivity> activityRef;

        private StoragePermissionRequest(@NonNull IdiomCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

    public static final class StoragePhoneStatePermissionRequest implements PermissionCallback {
        private final WeakReference<IdiomCheckPermissionActivity> activityRef;

        private StoragePhoneStatePermissionRequest(@NonNull IdiomCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PHONE_STATE_PERMISSIONS, REQUEST_CODE_STORAGE_PHONE_STATE);
        }

        @Override
        public void cancel() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageNotPhoneStateDenied();
        }
    }
}
