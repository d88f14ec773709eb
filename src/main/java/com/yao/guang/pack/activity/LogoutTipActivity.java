package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.R;

import unnamed.AppAvailabilityManager;

/**
 * Tells the user that the account has been cancelled (the server's logout flag); OK goes on with what waited for
 * the notice.
 */
public class LogoutTipActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutTipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // the account is logged out while the app is left
    public static void logoutOperating(Activity activity) {
        ComponentManager.Companion.getInstance().getAccountService().clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_notice);
        ((TextView) findViewById(R.id.start_notice_text)).setText(R.string.start_logout_tip);
        Button ok = findViewById(R.id.start_notice_button);
        ok.setText(R.string.start_ok);
        ok.setOnClickListener(v -> {
            AppAvailabilityManager.getInstance().setNoticeShown(false);
            AppAvailabilityManager.getInstance().finishNotice(true);
            finish();
        });
    }
}
