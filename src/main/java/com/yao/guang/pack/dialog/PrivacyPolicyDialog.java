package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.idiom.R;

/**
 * The privacy consent dialog of the first start: agree or disagree.
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.start_privacy_policy_dialog);
        setCancelable(false);
    }

    public void show(Runnable onAgree, Runnable onDisagree) {
        findViewById(R.id.start_privacy_agree).setOnClickListener(v -> {
            dismiss();
            onAgree.run();
        });
        findViewById(R.id.start_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            onDisagree.run();
        });
        show();
    }
}
