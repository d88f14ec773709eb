package com.yao.guang.standard;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the integration checklist of a debug build (StandardDialogManager): which checks are done and which not.
 */
public class CheckStandardDialog extends AlertDialog {

    public CheckStandardDialog(Context context) {
        super(context);
    }

    public void show(String checklist) {
        setMessage(checklist);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> dismiss());
        show();
    }
}
