package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.syvetor.idiom.R;

/**
 * Tells the user that the privacy policy has changed (the server's message).
 */
public class PrivacyPolicyVChangeDialog {

    private PrivacyPolicyVChangeDialog() {
    }

    public static void show(Activity activity, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.start_message_dialog);
        ((TextView) dialog.findViewById(R.id.start_message_title)).setText(R.string.start_privacy_changed_title);
        ((TextView) dialog.findViewById(R.id.start_message_text)).setText(message);
        dialog.findViewById(R.id.start_message_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.start_message_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
