/*
 * Runs Android runtime permission requests for two groups, storage read/write and phone state, on
 * a MustCheckPermissionActivity. Each request method either reports an existing grant, shows a
 * rationale with a callback that can restart the request, or asks the system directly. The
 * activity must forward its onRequestPermissionsResult here, where the request code picks the
 * group and the outcome is reported as granted, denied or never ask again. The rationale callbacks
 * hold the activity only weakly.
 */
package unnamed;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.permission.MustCheckPermissionActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper2 {
    /**
     * The two request codes must differ, since onRequestPermissionsResult tells the groups apart
     * only by this number.
     */
    private static final int STORAGE_REQUEST_CODE = 0;

    // 获取手机状态权限
    private static final int PHONE_STATE_REQUEST_CODE = 1;

    // 存储权限
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 手机状态权限
    private static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private StoragePermissionHelper2() {
    }

    /**
     * 获取存储权限
     *
     * @return 存储权限
     */
    public static String[] getStoragePermissions() {
        // Returns the static array itself, not a copy, so callers must not write into it; every
        // later request reads the same array.
        return STORAGE_PERMISSIONS;
    }

    public static void requestStoragePermission(@NonNull MustCheckPermissionActivity target) {
        String[] permissions = getStoragePermissions();
        // hasSelfPermissions needs every permission in the array granted; if only one of the two
        // storage permissions is held, the flow falls through to the rationale or the request.
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            // 已经授权
            target.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            // 视图层提示，由用户确认后接下来进行真正的权限请求操作
            target.onStorageShowRationale(new StoragePermissionCallback(target));
        } else {
            // 首次请求权限，或者权限被拒绝，并且勾选了不再提示
            ActivityCompat.requestPermissions(target, permissions, STORAGE_REQUEST_CODE);
        }
    }

    public static void requestPhoneStatePermission(@NonNull MustCheckPermissionActivity target) {
        // Same three-way flow as storage, but with the phone-state array and request code 1, and
        // results reported through the StorageNotPhoneState methods.
        String[] permissions = getPhoneStatePermissions();
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            // 已经授权
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            // 视图层提示，由用户确认后接下来进行真正的权限请求操作
            target.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionCallback(target));
        } else {
            // 首次请求权限，或者权限被拒绝，并且勾选了不再提示
            ActivityCompat.requestPermissions(
                    target, permissions, PHONE_STATE_REQUEST_CODE);
        }
    }

    /**
     * 获取手机状态权限
     *
     * @return 手机状态权限
     */
    public static String[] getPhoneStatePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    // 用户操作【授权】或【拒绝】后，onRequestPermissionsResult回调走这里
    public static void onRequestPermissionsResult(
            @NonNull MustCheckPermissionActivity target,
            int requestCode,
            int[] grantResults) {
        // Any request code other than 0 or 1, such as one from another helper, is ignored.
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // Grant is reported only if every entry in grantResults is granted; denying either
                // of the two storage permissions counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 同意授权
                    target.checkStorageNeedPermission();
                } else {

                    // 拒绝授权
                    // 若不再提示权限时，则PermissionUtils.shouldShowRequestPermissionRationale()方法返回false
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        // 拒绝授权 + 不再提示权限
                        target.onStorageNeverAskAgain();
                    } else {
                        // 拒绝授权
                        target.onStorageDenied();
                    }
                }
                break;
            case PHONE_STATE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 同意授权
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    // 拒绝授权
                    // 若不再提示权限时，则PermissionUtils.shouldShowRequestPermissionRationale()方法返回false
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                        // 拒绝授权 + 不再提示权限
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        // 拒绝授权
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 存储权限申请回调
    public static final class StoragePermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity in memory.
         */
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StoragePermissionCallback(@NonNull MustCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }

        // 用户操作【仍要授权】的回调
        @Override
        public void proceed() {
            // Activity只包装了一层弱引用
            MustCheckPermissionActivity target = activityRef.get();
            // If the activity has been collected, the user's choice is dropped and no request is
            // made.
            if (target == null) {
                return;
            }
            // 开始进行真正的请求
            ActivityCompat.requestPermissions(
                    target, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        // 用户操作【取消授权】回调
        @Override
        public void cancel() {
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            // Cancelling the rationale is reported as a plain denial, never as never ask again.
            target.onStorageDenied();
        }
    }


    /**
     * Same as the storage callback, but it restarts the request with request code 1 and the
     * phone-state array.
     */
    public static final class PhoneStatePermissionCallback implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private PhoneStatePermissionCallback(@NonNull MustCheckPermissionActivity target) {
            activityRef = new WeakReference<>(target);
        }

        // 用户操作【仍要授权】的回调
        @Override
        public void proceed() {
            // 只用Activity做了一层弱引用
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            // 开始进行真正的请求
            ActivityCompat.requestPermissions(
                    target, getPhoneStatePermissions(), PHONE_STATE_REQUEST_CODE);
        }

        // 用户操作【取消授权】的回调.
        @Override
        public void cancel() {
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) {
                return;
            }

            // A cancelled phone-state rationale is likewise reported as a plain denial.
            target.onStorageNotPhoneStateDenied();
        }
    }
}
