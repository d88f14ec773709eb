/*
 * Stand-in for TongDun's device-fingerprint SDK entry cn.tongdun.android.shell.FMAgent (TongDun's SDK is not served
 * by any package registry). A small working replacement: the fingerprint is a SHA-256 digest of the device's own
 * id (Settings.Secure ANDROID_ID) and its build fingerprint, made on init, handed to the option's callback and
 * returned by onEvent. Nothing is sent anywhere.
 */
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {

    private static String blackBox;

    public static synchronized void init(Context context, TDOption option) {
        blackBox = makeFingerprint(context);
        if (option != null && option.callback != null) {
            option.callback.onEvent(blackBox);
        }
    }

    /** The fingerprint made by init (made now when init has not run). */
    public static synchronized String onEvent(Context context) {
        if (blackBox == null) {
            blackBox = makeFingerprint(context);
        }
        return blackBox;
    }

    private static String makeFingerprint(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + "|" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {

        private boolean production;
        private boolean installPackageListDisabled;
        private boolean sensorDisabled;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            this.installPackageListDisabled = true;
            return this;
        }

        public Builder disableSensor() {
            this.sensorDisabled = true;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackageListDisabled, sensorDisabled, callback);
        }
    }
}
