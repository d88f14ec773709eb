/*
 * Runs two runtime permission flows for IdiomCheckPermissionActivity: storage only, and storage
 * plus phone state. Each request method calls the activity's success callback when everything is
 * already granted; when a rationale should be shown, it gives the activity a PermissionRequest
 * whose proceed asks the system and whose cancel reports a denial; otherwise it asks the system at
 * once. The activity must pass its permission results back through onRequestPermissionsResult,
 * which uses the request code to call the success, never-ask-again or denied callback.
 */
package unnamed;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {
    /**
     * The two codes tell onRequestPermissionsResult which flow a result belongs to, so they must
     * stay distinct.
     */
    private static final int REQUEST_CODE_STORAGE = 0;
    private static final int REQUEST_CODE_STORAGE_PHONE_STATE = 1;

    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private StoragePermissionHelper() {
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes what later
     * requests ask for.
     */
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void requestStoragePermission(@NonNull IdiomCheckPermissionActivity target) {
        String[] permissions = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else {
            // A rationale is offered when the user refused before without choosing never ask
            // again; the activity decides when to proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onStorageNotPhoneStateShowRationale(new StoragePermissionRequest(target));
            } else {
                // The result arrives later through the activity and must be forwarded to
                // onRequestPermissionsResult with this code.
                ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE_STORAGE);
            }
        }
    }

    /**
     * Same steps as requestStoragePermission, but for the three-permission set, its own code and
     * the activity's non-NotPhoneState callbacks.
     */
    public static void requestStoragePhoneStatePermission(@NonNull IdiomCheckPermissionActivity target) {
        String[] permissions = STORAGE_PHONE_STATE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.checkStorageNeedPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onStorageShowRationale(new StoragePhoneStatePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, permissions, REQUEST_CODE_STORAGE_PHONE_STATE);
            }
        }
    }

    public static String[] getStoragePhoneStatePermissions() {
        return STORAGE_PHONE_STATE_PERMISSIONS;
    }

    /**
     * A refusal is split by asking for the rationale again: if the system no longer offers one
     * after a refusal, the user chose never ask again; otherwise it counts as a plain denial.
     */
    public static void onRequestPermissionsResult(@NonNull IdiomCheckPermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            case REQUEST_CODE_STORAGE_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PHONE_STATE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;

            // Codes from other requests are ignored, so the activity can forward every result
            // here.
            default:
                break;
        }
    }

    public static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive.
         */
        private final WeakReference<IdiomCheckPermissionActivity> activityRef;

        private StoragePermissionRequest(@NonNull IdiomCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            // If the activity has been collected the request quietly does nothing.
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            // Cancelling from the rationale reports the same denial callback as refusing the
            // system dialog.
            activity.onStorageNotPhoneStateDenied();
        }
    }

    public static final class StoragePhoneStatePermissionRequest implements PermissionRequest {
        private final WeakReference<IdiomCheckPermissionActivity> activityRef;

        private StoragePhoneStatePermissionRequest(@NonNull IdiomCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            // Re-issues the three-permission request with code 1, so the result is routed to the
            // storage and phone state branch.
            ActivityCompat.requestPermissions(activity, STORAGE_PHONE_STATE_PERMISSIONS, REQUEST_CODE_STORAGE_PHONE_STATE);
        }

        @Override
        public void cancel() {
            IdiomCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }
}
