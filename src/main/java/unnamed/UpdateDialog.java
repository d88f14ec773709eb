/*
 * Builds the app-update prompt from the inherited updateInfo, showing the version name and update
 * notes. The update button is always added, the later button only for ignorable non-forced
 * updates, and the cancel button only for non-forced ones. Each button calls its base-class
 * handler, dismisses the dialog, then reports the click for analytics.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpdateDialog extends BaseDialogBuilder {

    @Override
    public Dialog createDialog(Activity activity) {
        StringBuffer sb = new StringBuffer();
        // Three line breaks separate the version name from the update notes.
        sb.append(updateInfo.getVersionName()).append("\n\n\n").append(updateInfo.getUpdateContent());
        AlertDialog.Builder builder
                = new AlertDialog.Builder(activity).setMessage(sb.toString())
                .setTitle("你有新版本需要更新")
                .setPositiveButton("", new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog1, int which) {
                        onUpdate();
                        SafeDialogHelper.dismissSafely((Dialog) dialog1);
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    }
                });
        // A forced update hides this button even when the update is marked ignorable.
        if (updateInfo.isIgnore() && !updateInfo.isForced()) {
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog12, int which) {
                    onLater();
                    SafeDialogHelper.dismissSafely((Dialog) dialog12);
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                }
            });
        }
        if (!updateInfo.isForced()) {
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog13, int which) {
                    onCancel();
                    SafeDialogHelper.dismissSafely((Dialog) dialog13);
                    SensorsDataAutoTrackHelper.trackDialog(dialog13, which);
                }
            });
        }
        // The back key and outside taps cannot close the dialog, so it closes through its buttons.
        builder.setCancelable(false);
        return builder.create();
    }
}
