package com.syvetor.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.componentprovider.ComponentManager;

import unnamed.AdStateListener;
import unnamed.AppSdk;
import unnamed.PermissionCallback;
import unnamed.StartupManager;

/**
 * The launcher: asks for the privacy consent, then starts the app (once), asks for the permissions and opens
 * MainActivity.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSdk.addActivityCallback(this, new AdStateListener() {
            @Override
            public void onStateChanged(int state) {
                // 2: the user did not agree to the privacy policy
                if (state == 2) {
                    finish();
                }
            }

            @Override
            public void onFinished() {
                StartupManager.getInstance().onAgreed();
                requestPermissionThenOpenMain();
            }
        });
    }

    private void requestPermissionThenOpenMain() {
        ComponentManager.Companion.getInstance().getBusinessService().requestPermissionThen(new PermissionCallback() {
            @Override
            public void onPermissionRequesting() {
            }

            @Override
            public void onPermissionGranted() {
                openMain();
            }

            @Override
            public void onPermissionDenied() {
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
