package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvetor.idiom.R;

/**
 * Asks whether the user withdraws the consent to the privacy policy.
 */
public class RevokePrivacyPolicyDialog {

    private RevokePrivacyPolicyDialog() {
    }

    public static void show(Activity activity, Runnable onCancel, Runnable onConfirm) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.start_message_dialog);
        ((TextView) dialog.findViewById(R.id.start_message_title)).setText(R.string.start_revoke_title);
        dialog.findViewById(R.id.start_message_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.start_message_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            onCancel.run();
        });
        Button confirm = dialog.findViewById(R.id.start_message_ok);
        confirm.setText(R.string.start_revoke_confirm);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.run();
        });
        dialog.show();
    }
}
