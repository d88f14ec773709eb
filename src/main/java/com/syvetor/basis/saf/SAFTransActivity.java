package com.syvetor.basis.saf;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

/**
 * A see-through activity that asks the user for the access a RecoverableSecurityException names (its user action)
 * and runs the callback when it is granted.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class SAFTransActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    private static RecoverableSecurityException pendingException;
    private static Runnable pendingCallback;

    public static void startIntentSenderForResult(Context context, RecoverableSecurityException exception, Runnable onGranted) {
        pendingException = exception;
        pendingCallback = onGranted;
        Intent intent = new Intent(context, SAFTransActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingException == null) {
            finish();
            return;
        }
        try {
            IntentSender sender = pendingException.getUserAction().getActionIntent().getIntentSender();
            startIntentSenderForResult(sender, REQUEST_CODE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && pendingCallback != null) {
            pendingCallback.run();
        }
        pendingException = null;
        pendingCallback = null;
        finish();
    }
}
