/*
 * Runs a one-screen runtime permission request that always asks for storage access, adds
 * phone-state access when isNotNeedImeiPermission returns false, and reports the outcome through a
 * static callback. A caller hands a callback to requestPermission, which starts the activity.
 * onCreate either rejects at once because of a denial saved within the last day, or shows the
 * statement layout and starts the request through StoragePermissionHelper. The annotated handlers
 * for grant, rationale, denial and never-ask-again each end in allowAndFinish or rejectAndFinish.
 * The static checks needRequestPermission and hasPermission let callers decide beforehand whether
 * starting the activity is worthwhile.
 */
package com.syvetor.idiom.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.idiom.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import unnamed.OrientationFixer;
import unnamed.StringDecoder;
import unnamed.EventTracker;
import unnamed.StoragePermissionHelper;
import unnamed.SharedPrefs;
import unnamed.AppStateManager;
import unnamed.AppHelper;

/**
 * PermissionsDispatcher pairs the annotated methods below by their permission lists, giving two
 * flows: the three-permission list with phone state and the two-permission list without it.
 */
@RuntimePermissions
public class IdiomCheckPermissionActivity extends AppCompatActivity {

    /**
     * Static so requestPermission can set it before the activity exists; the intent carries no
     * extras, and the field keeps its value after finish until the next requestPermission call,
     * with null meaning outcomes are dropped.
     */
    public static IdiomPermissionCallback mIdiomPermissionCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationFixer.fixOrientation(this);
        // A recent denial ends the activity with onRejected before any layout or dialog, and the
        // return keeps the rest of onCreate from running on a finishing activity.
        if (hasDenied()) {
            rejectAndFinish();
            return;
        }
        setContentView(R.layout.permission_statement);
        TextView permissionStorage = findViewById(R.id.permission_storage);
        // The bold span covers the first five characters and is applied only when the text is that
        // long, because setSpan throws when the span end passes the text length.
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (spannableString.length() >= 5) { // the hidden text comes out empty
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        permissionStorage.setText(spannableString);
        TextView permissionPhitstate = findViewById(R.id.permission_phonestate);
        // Same guard as above, with an eight-character bold span.
        SpannableString spannablePhitstate = new SpannableString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (spannablePhitstate.length() >= 8) { // the hidden text comes out empty
            spannablePhitstate.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        permissionPhitstate.setText(spannablePhitstate);

        // The storage-only path hides the phone-state line and reports stage two-one only, while
        // the other path requests both groups and reports both stages.
        if (isNotNeedImeiPermission()) {
            permissionPhitstate.setVisibility(View.GONE);
            StoragePermissionHelper.requestStoragePermission(this);
            EventTracker.reportStageTwoOne();
        } else {
            StoragePermissionHelper.requestStoragePhoneStatePermission(this);
            EventTracker.reportStageTwoOne();
            EventTracker.reportStageTwoTwo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed to StoragePermissionHelper together with
        // this activity, the same helper that started the request in onCreate.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // The phone state permission is only requested below Android Q and when the app state asks for it
    private static boolean isNotNeedImeiPermission() {
        // Example: on API 28 with isImeiRequired true this gives false, so phone state is
        // requested; on API 29 or later it gives true whatever the app state says.
        boolean isNotNeed = !(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && AppStateManager.getInstance().isImeiRequired());
        if (isNotNeed) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return isNotNeed;
    }

    /**
     * The callback must be stored before the activity starts, because onCreate can finish and call
     * it straight away.
     */
    public static void requestPermission(IdiomPermissionCallback permissionCallback) {
        mIdiomPermissionCallback = permissionCallback;
        Intent intent = new Intent(AppHelper.getApplication(), IdiomCheckPermissionActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Runs once all three permissions are granted; both consent stages are reported true before
     * finishing with onAllowed.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void checkStorageNeedPermission() {
        EventTracker.reportConsentStage211(true);
        EventTracker.reportConsentStage221(true);
        allowAndFinish();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void checkStorageNotPhoneStateNeedPermission() {
        EventTracker.reportConsentStage211(true);
        allowAndFinish();
    }

    /**
     * Both rationale handlers proceed at once, so the request is repeated without any explanation
     * step.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void onStorageShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void onStorageDenied() {
        // Saving the time blocks new requests for a day through hasDenied; the reports then check
        // which groups are really held, since a partial denial can leave one group granted.
        saveDenied();
        EventTracker.reportConsentStage211(hasStoragePermission());
        EventTracker.reportConsentStage221(hasPhoneStatePermission());
        rejectAndFinish();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateDenied() {
        saveDenied();
        // With only storage requested, a denial means storage is not held, so false is reported
        // directly.
        EventTracker.reportConsentStage211(false);
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void onStorageNeverAskAgain() {
        // No denial is saved on this path, so needRequestPermission can still return true
        // afterwards.
        EventTracker.reportConsentStage211(hasStoragePermission());
        EventTracker.reportConsentStage221(hasPhoneStatePermission());
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateNeverAskAgain() {
        EventTracker.reportConsentStage211(false);
        rejectAndFinish();
    }

    public void allowAndFinish(){
        // finish runs before the callback, and because finish is overridden, every exit through
        // here also reports stage three.
        finish();
        if (mIdiomPermissionCallback != null) {
            mIdiomPermissionCallback.onAllowed();
        }
    }

    public void rejectAndFinish(){
        finish();
        if (mIdiomPermissionCallback != null) {
            mIdiomPermissionCallback.onRejected();
        }
    }

    @Override
    public void finish() {
        // Stage three is reported as true on every finish, allowed or rejected, and
        // overridePendingTransition(0, 0) after super.finish removes the closing animation.
        EventTracker.reportOptInStageThree(true);
        super.finish();
        overridePendingTransition(0, 0);
    }

    // A denial is remembered for one day
    private static boolean hasDenied() {
        SharedPrefs sharedPrefs = SharedPrefs.openFirst(AppHelper.getApplication());
        long times = sharedPrefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // Example: a time saved 23 hours ago leaves a difference below 86,400,000 ms, so true; the
        // default 0 when nothing is stored gives a difference far above a day, so false.
        return (System.currentTimeMillis() - times) < (24 * 3600 * 1000L);
    }

    private static void saveDenied() {
        SharedPrefs sharedPrefs = SharedPrefs.openFirst(AppHelper.getApplication());
        sharedPrefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        // The write is not awaited, so a hasDenied call made right away may still read the old
        // value.
        sharedPrefs.commitAsync();
    }

    public static boolean needRequestPermission(Context context) {
        // Callers use this to skip the activity when permissions are already held or a denial is
        // less than a day old.
        return !hasPermission(context) && !hasDenied();
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPermission(Context context) {
        // The names checked follow the same branch as onCreate: two on the storage-only path,
        // three otherwise.
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            return PermissionUtils.hasSelfPermissions(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Implemented by the caller of requestPermission and called after the activity has finished;
     * the onCreate early exit and the handlers above call one of the two.
     */
    public interface IdiomPermissionCallback {
        void onAllowed();

        void onRejected();
    }
}
