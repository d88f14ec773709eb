/*
 * Builds a non-cancelable AlertDialog from the UpdateInfo held in the inherited listener field.
 * The positive button always calls download after closing the dialog, except that for a forced
 * update it clears the dialog's showing flag by reflection instead of dismissing. A neutral button
 * appears only when the update is not forced and isIgnore is true, and a negative button only when
 * it is not forced. Each button reports its click to SensorsDataAutoTrackHelper.trackDialog after
 * handling it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

public class InstallPromptDialog extends BaseAdAction {

    /**
     * Static accessor used by the click handler to read the inherited UpdateInfo.
     */
    public static UpdateInfo getConfig(InstallPromptDialog dialog) {
        return dialog.listener;
    }

    /**
     * Static bridge so the anonymous click handler can reach the private reflection helper.
     */
    public static void forceDismiss(InstallPromptDialog dialog, DialogInterface dialogInterface) {
        dialog.clearShowingFlag(dialogInterface);
    }

    @Override
    public Dialog createDialog(Activity activity) {
        // The version name and update URL from UpdateInfo are passed to String.format for the
        // message.
        String body = String.format("", listener.getVersionName(), listener.getUpdateUrl());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("\u5b89\u88c5\u5305\u5df2\u5c31\u7eea\uff0c\u662f\u5426\u5b89\u88c5\uff1f").setMessage(body).setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                UpdateInfo info = getConfig(InstallPromptDialog.this);

                // A forced update takes the reflection path, so the dialog stays on screen during
                // the download.
                if (info.isForced()) {
                    forceDismiss(InstallPromptDialog.this, dialog);
                } else {
                    SafeDialogHelper.dismissSafely((Dialog) dialog);
                }

                // download runs after either branch, so it starts whether or not the dialog
                // closed.
                InstallPromptDialog.this.download();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // The neutral button calls notifyFinish before dismissing.
        if (!listener.isForced() && listener.isIgnore()) {
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    InstallPromptDialog.this.notifyFinish();
                    SafeDialogHelper.dismissSafely((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        if (!listener.isForced()) {
            // The negative button calls notifyStart before dismissing.
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    InstallPromptDialog.this.notifyStart();
                    SafeDialogHelper.dismissSafely((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        AlertDialog result = builder.create();
        // Back key and outside taps cannot close it, so the buttons are the only exit; a forced
        // update leaves just the positive button.
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    // Marks the dialog as not showing so a button click does not close it.
    private void clearShowingFlag(DialogInterface dialogInterface) {
        try {
            // Looks up mShowing on the direct superclass of the dialog's runtime class; any
            // exception is ignored and the dialog is left as it was.
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, Boolean.FALSE);
        } catch (Exception ignored) {
        }
    }
}
